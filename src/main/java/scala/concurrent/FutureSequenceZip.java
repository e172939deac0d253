/*
 * Takes two Futures and passes them, together with the ExecutionContext fixed at construction, to
 * a static helper on Future$ that returns a Future.
 */
package scala.concurrent;

import scala.Function2;
import scala.Serializable;

public final class FutureSequenceZip implements Function2, Serializable, java.io.Serializable {
   public final ExecutionContext executor;

   public FutureSequenceZip(final ExecutionContext executor) {
      this.executor = executor;
   }

   @Override
   public final Object apply(final Object a, final Object b) {
      // Both arguments must be Futures or null; anything else fails these casts.
      return Future$.$anonfun$sequence$1(this.executor, (Future) a, (Future) b);
   }

   public final Future apply(final Future a, final Future b) {
      return (Future) apply((Object) a, (Object) b);
   }
}
