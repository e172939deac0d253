/*
 * A stateless two-argument function that hands a Builder and one element to a static helper on
 * Future$ and returns its result as a Builder.
 */
package scala.concurrent;

import scala.Function2;
import scala.Serializable;
import scala.collection.mutable.Builder;

public final class FutureTraverseAppend implements Function2, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object r, final Object a) {
      return Future$.$anonfun$traverse$2((Builder) r, a);
   }

   public final Builder apply(final Builder r, final Object a) {
      return (Builder) apply((Object) r, a);
   }
}
