/*
 * Holds an Iterator, a Function2 and an ExecutionContext, and forwards them with each value to a
 * static helper on Future$, returning the Future it produces. The Iterator is the same object on
 * every call, so its position carries over between calls.
 */
package scala.concurrent;

import scala.Function1;
import scala.Function2;
import scala.Serializable;
import scala.collection.Iterator;

public final class FutureReduceLeftStep implements Function1, Serializable, java.io.Serializable {
   public final Iterator iterator;
   public final Function2 function;
   public final ExecutionContext context;

   public FutureReduceLeftStep(final Iterator iterator, final Function2 function, final ExecutionContext context) {
      this.iterator = iterator;
      this.function = function;
      this.context = context;
   }

   @Override
   public final Future apply(final Object v) {
      return (Future) Future$.$anonfun$reduceLeft$1(this.iterator, this.function, this.context, v);
   }
}
