/*
 * Holds one PartialFunction and forwards it, together with each Try result, to a static Future
 * helper that yields a Try.
 */
package scala.concurrent;

import scala.Function1;
import scala.PartialFunction;
import scala.Serializable;
import scala.util.Try;

public final class FutureRecoverStep implements Function1, Serializable, java.io.Serializable {
   public final PartialFunction pf;

   public FutureRecoverStep(final PartialFunction pf) {
      this.pf = pf;
   }

   @Override
   public final Object apply(final Object v) {
      // A null argument passes the cast and reaches the helper unchanged.
      return Future.$anonfun$recover$1(this.pf, (Try) v);
   }

   public final Try apply(final Try v) {
      return (Try) apply((Object) v);
   }
}
