/*
 * Bound to one Future, it forwards that Future and a Throwable to a static Future helper and
 * returns a Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;

public final class FutureRecoverWithFallback implements Function1, Serializable, java.io.Serializable {
   public final Future future;

   public FutureRecoverWithFallback(final Future future) {
      this.future = future;
   }

   @Override
   public final Object apply(final Object t) {
      // An argument that is not a Throwable fails this cast with ClassCastException before the
      // helper runs.
      return Future.$anonfun$recoverWith$2(this.future, (Throwable) t);
   }

   public final Future apply(final Throwable t) {
      return (Future) apply((Object) t);
   }
}
