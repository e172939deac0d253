/*
 * Defers converting a Scala Set to a java.util.Set, storing the set with its converter in a
 * serializable Function0.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;
import scala.collection.Set;

public final class SetAsJavaSetSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Set set;

   public SetAsJavaSetSupplier(final DecorateAsJava converter, final Set set) {
      this.converter = converter;
      this.set = set;
   }

   @Override
   public final java.util.Set apply() {
      // Recomputed through the static helper on each call, using the stored converter and set.
      return DecorateAsJava.$anonfun$setAsJavaSetConverter$1(this.converter, this.set);
   }
}
