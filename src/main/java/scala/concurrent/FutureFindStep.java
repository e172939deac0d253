/*
 * Holds a Future$ instance, a Function1, an Iterator and an ExecutionContext, and on each Try
 * result forwards all four plus that result to a static helper on Future$, returning the Future it
 * yields. The same Iterator object is passed on every call, so any advance made through it carries
 * over to later calls.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.collection.Iterator;
import scala.util.Try;

public final class FutureFindStep implements Function1, Serializable, java.io.Serializable {
   public final Future$ futureObject;
   public final Function1 function;
   public final Iterator iterator;
   public final ExecutionContext context;

   public FutureFindStep(final Future$ futureObject, final Function1 function, final Iterator iterator, final ExecutionContext context) {
      this.futureObject = futureObject;
      this.function = function;
      this.iterator = iterator;
      this.context = context;
   }

   @Override
   public final Object apply(final Object v) {
      // The helper is static, so the captured Future$ instance is passed explicitly as its first
      // argument.
      return Future$.$anonfun$find$3(this.futureObject, this.function, this.iterator, this.context, (Try) v);
   }

   public final Future apply(final Try v) {
      return (Future) apply((Object) v);
   }
}
