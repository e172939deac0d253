/*
 * Wraps an Iterable and its DecorateAsScala converter in a serializable Function0 that produces a
 * Scala Iterable when applied.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;

public final class IterableAsScalaIterableSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Iterable iterable;

   public IterableAsScalaIterableSupplier(final DecorateAsScala converter, final Iterable iterable) {
      this.converter = converter;
      this.iterable = iterable;
   }

   @Override
   public final scala.collection.Iterable apply() {
      // Delegates every call to the static helper with both stored references, so no result is
      // cached.
      return DecorateAsScala.$anonfun$iterableAsScalaIterableConverter$1(this.converter, this.iterable);
   }
}
