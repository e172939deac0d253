/*
 * Holds a java.util.Iterator and its converter as a serializable Scala Function0, and apply
 * performs the conversion to a Scala Iterator.
 */
package scala.collection.convert;

import java.util.Iterator;

import scala.Function0;
import scala.Serializable;

public final class AsScalaIteratorSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Iterator iterator;

   public AsScalaIteratorSupplier(final DecorateAsScala converter, final Iterator iterator) {
      this.converter = converter;
      this.iterator = iterator;
   }

   @Override
   public final scala.collection.Iterator apply() {
      // The result comes straight from the static helper and is recomputed on each call.
      return DecorateAsScala.$anonfun$asScalaIteratorConverter$1(this.converter, this.iterator);
   }
}
