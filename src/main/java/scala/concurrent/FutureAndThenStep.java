/*
 * Binds a PartialFunction and an ExecutionContext at construction, then passes both with each Try
 * result to a static helper on Future; the typed overload routes through the Object override.
 */
package scala.concurrent;

import scala.Function1;
import scala.PartialFunction;
import scala.Serializable;
import scala.util.Try;

public final class FutureAndThenStep implements Function1, Serializable, java.io.Serializable {
   public final PartialFunction f;
   public final ExecutionContext executor;

   public FutureAndThenStep(final PartialFunction f, final ExecutionContext executor) {
      this.f = f;
      this.executor = executor;
   }

   @Override
   public final Object apply(final Object result) {
      return Future.$anonfun$andThen$1(this.f, this.executor, (Try) result);
   }

   public final Try apply(final Try result) {
      // The Object cast steers overload resolution to the override, which avoids self-recursion.
      return (Try) apply((Object) result);
   }
}
