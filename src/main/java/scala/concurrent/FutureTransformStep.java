/*
 * Captures two Function1 values and forwards them in constructor order, with each Try result, to a
 * static Future helper that returns a Try.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.util.Try;

public final class FutureTransformStep implements Function1, Serializable, java.io.Serializable {
   public final Function1 s;
   public final Function1 f;

   public FutureTransformStep(final Function1 s, final Function1 f) {
      this.s = s;
      this.f = f;
   }

   @Override
   public final Object apply(final Object result) {
      return Future.$anonfun$transform$1(this.s, this.f, (Try) result);
   }

   public final Try apply(final Try result) {
      // The Object cast picks the override, which avoids recursion.
      return (Try) apply((Object) result);
   }
}
