/*
 * Wraps a Scala Iterable and its converter as a serializable zero-argument Scala function that
 * runs the conversion when applied.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;

public final class AsJavaIterableSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final scala.collection.Iterable iterable;

   public AsJavaIterableSupplier(final DecorateAsJava converter, final scala.collection.Iterable iterable) {
      this.converter = converter;
      this.iterable = iterable;
   }

   @Override
   public final Iterable apply() {
      // Every call re-runs the static helper with the stored pair, and no result is cached.
      return DecorateAsJava.$anonfun$asJavaIterableConverter$1(this.converter, this.iterable);
   }
}
