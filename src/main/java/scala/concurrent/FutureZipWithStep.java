/*
 * Captures a Future, a Function2 and an ExecutionContext, and forwards all three plus the argument
 * given to apply to a static Future helper, casting what it returns to Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.Function2;
import scala.Serializable;

public final class FutureZipWithStep implements Function1, Serializable, java.io.Serializable {
   public final Future future;
   public final Function2 f;
   public final ExecutionContext executor;

   public FutureZipWithStep(final Future future, final Function2 f, final ExecutionContext executor) {
      this.future = future;
      this.f = f;
      this.executor = executor;
   }

   @Override
   public final Future apply(final Object that) {
      return (Future) Future.$anonfun$zipWith$1(this.future, this.f, this.executor, that);
   }
}
