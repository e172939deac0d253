/*
 * Captures a Future and a PartialFunction and passes both with each Try result to a static Future
 * helper; the typed overload casts that helper's result to Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.PartialFunction;
import scala.Serializable;
import scala.util.Try;

public final class FutureRecoverWithStep implements Function1, Serializable, java.io.Serializable {
   public final Future future;
   public final PartialFunction pf;

   public FutureRecoverWithStep(final Future future, final PartialFunction pf) {
      this.future = future;
      this.pf = pf;
   }

   @Override
   public final Object apply(final Object fut) {
      return Future.$anonfun$recoverWith$1(this.future, this.pf, (Try) fut);
   }

   public final Future apply(final Try fut) {
      // The Object cast sends the call to the override rather than back into this method.
      return (Future) apply((Object) fut);
   }
}
