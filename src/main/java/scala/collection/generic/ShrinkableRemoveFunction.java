/*
 * A one-argument function bound to one Shrinkable, which forwards that Shrinkable and each element
 * to a static helper on Shrinkable.
 */
package scala.collection.generic;

import scala.Function1;
import scala.Serializable;

public final class ShrinkableRemoveFunction implements Function1, Serializable, java.io.Serializable {
   public final Shrinkable shrinkable;

   public ShrinkableRemoveFunction(final Shrinkable shrinkable) {
      this.shrinkable = shrinkable;
   }

   @Override
   public final Shrinkable apply(final Object elem) {
      // The cast throws ClassCastException if the helper returns something that is not a
      // Shrinkable.
      return (Shrinkable) Shrinkable.$anonfun$$minus$minus$eq$1(this.shrinkable, elem);
   }
}
