/*
 * A two-argument function that passes a Builder and an element to a static helper on Future$ and
 * returns the helper's result as a Builder.
 */
package scala.concurrent;

import scala.Function2;
import scala.Serializable;
import scala.collection.mutable.Builder;

public final class FutureSequenceFold implements Function2, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object b, final Object a) {
      return Future$.$anonfun$sequence$2((Builder) b, a);
   }

   public final Builder apply(final Builder b, final Object a) {
      return (Builder) apply((Object) b, a);
   }
}
