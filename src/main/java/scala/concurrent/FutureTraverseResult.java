/*
 * Forwards a Builder to a static helper on Future$ and returns what it produces, cast to
 * TraversableOnce; it holds no state, so one instance can serve any call.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.collection.TraversableOnce;
import scala.collection.mutable.Builder;

public final class FutureTraverseResult implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object res) {
      return Future$.$anonfun$traverse$3((Builder) res);
   }

   public final TraversableOnce apply(final Builder res) {
      return (TraversableOnce) apply((Object) res);
   }
}
