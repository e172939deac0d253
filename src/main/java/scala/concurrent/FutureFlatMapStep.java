/*
 * Captures a Future and a Function1, and for each Try result delegates to a static Future helper
 * with those two values, returning its outcome as a Future through the typed overload.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.util.Try;

public final class FutureFlatMapStep implements Function1, Serializable, java.io.Serializable {
   public final Future future;
   public final Function1 f;

   public FutureFlatMapStep(final Future future, final Function1 f) {
      this.future = future;
      this.f = f;
   }

   @Override
   public final Object apply(final Object v) {
      return Future.$anonfun$flatMap$1(this.future, this.f, (Try) v);
   }

   public final Future apply(final Try v) {
      // Throws ClassCastException if the helper's result is not a Future.
      return (Future) apply((Object) v);
   }
}
