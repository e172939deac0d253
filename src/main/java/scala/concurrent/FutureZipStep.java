/*
 * Holds a Future and the internal callback executor object, and passes both plus the incoming
 * value to a static Future helper, returning its result as a Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;

public final class FutureZipStep implements Function1, Serializable, java.io.Serializable {
   public final Future future;
   public final Future.InternalCallbackExecutor$ executor;

   public FutureZipStep(final Future future, final Future.InternalCallbackExecutor$ executor) {
      this.future = future;
      this.executor = executor;
   }

   @Override
   public final Future apply(final Object that) {
      return (Future) Future.$anonfun$zip$1(this.future, this.executor, that);
   }
}
