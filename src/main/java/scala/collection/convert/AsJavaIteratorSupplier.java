/*
 * Packages a Scala Iterator with its DecorateAsJava converter as a serializable zero-argument
 * function that yields a java.util.Iterator when apply is called.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;
import scala.collection.Iterator;

public final class AsJavaIteratorSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Iterator iterator;

   public AsJavaIteratorSupplier(final DecorateAsJava converter, final Iterator iterator) {
      this.converter = converter;
      this.iterator = iterator;
   }

   @Override
   public final java.util.Iterator apply() {
      // Passes both stored references to the static helper on each call and caches nothing.
      return DecorateAsJava.$anonfun$asJavaIteratorConverter$1(this.converter, this.iterator);
   }
}
