/*
 * Wraps a single Function1 and, for each Try result, passes it with that result to a static Future
 * helper, returning a Try.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.util.Try;

public final class FutureMapFunction implements Function1, Serializable, java.io.Serializable {
   public final Function1 f;

   public FutureMapFunction(final Function1 f) {
      this.f = f;
   }

   @Override
   public final Object apply(final Object v) {
      return Future.$anonfun$map$1(this.f, (Try) v);
   }

   public final Try apply(final Try v) {
      // Casting to Object stops this overload from calling itself.
      return (Try) apply((Object) v);
   }
}
