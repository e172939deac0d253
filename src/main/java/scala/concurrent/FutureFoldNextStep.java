/*
 * Captures an Iterator, a Function2, a starting value and an ExecutionContext, and hands them with
 * each incoming value to a static helper on Future$, which returns a Future. Only an Object-typed
 * apply exists, so no cast is applied to the argument here.
 */
package scala.concurrent;

import scala.Function1;
import scala.Function2;
import scala.Serializable;
import scala.collection.Iterator;

public final class FutureFoldNextStep implements Function1, Serializable, java.io.Serializable {
   public final Iterator iterator;
   public final Function2 foldFun;
   /**
    * Passed through unchanged on every call; this object never replaces it.
    */
   public final Object zero;
   public final ExecutionContext context;

   public FutureFoldNextStep(final Iterator iterator, final Function2 foldFun, final Object zero, final ExecutionContext context) {
      this.iterator = iterator;
      this.foldFun = foldFun;
      this.zero = zero;
      this.context = context;
   }

   @Override
   public final Future apply(final Object v) {
      return (Future) Future$.$anonfun$foldNext$1(this.iterator, this.foldFun, this.zero, this.context, v);
   }
}
