/*
 * Binds a Function1 and an ExecutionContext, then for each accumulated Future and next element
 * calls a static helper on Future$ with all four values and returns the resulting Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.Function2;
import scala.Serializable;

public final class FutureTraverseStep implements Function2, Serializable, java.io.Serializable {
   public final Function1 function;
   public final ExecutionContext context;

   public FutureTraverseStep(final Function1 function, final ExecutionContext context) {
      this.function = function;
      this.context = context;
   }

   @Override
   public final Object apply(final Object acc, final Object a) {
      // The accumulator must be a Future or null; the element passes through without a cast.
      return Future$.$anonfun$traverse$1(this.function, this.context, (Future) acc, a);
   }

   public final Future apply(final Future acc, final Object a) {
      return (Future) apply((Object) acc, a);
   }
}
