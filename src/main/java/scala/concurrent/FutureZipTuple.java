/*
 * Fixes a first value at construction, then passes it and each call's argument to a static Future
 * helper that returns a Tuple2.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.Tuple2;

public final class FutureZipTuple implements Function1, Serializable, java.io.Serializable {
   public final Object r1;

   public FutureZipTuple(final Object r1) {
      this.r1 = r1;
   }

   @Override
   public final Tuple2 apply(final Object r2) {
      return (Tuple2) Future.$anonfun$zip$2(this.r1, r2);
   }
}
