/*
 * A stateless function that hands each Try result to a static Future helper; the typed overload
 * routes through the Object override.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.util.Try;

public final class FutureFailedStep implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object result) {
      // An argument that is not a Try fails this cast with ClassCastException.
      return Future.$anonfun$failed$1((Try) result);
   }

   public final Try apply(final Try result) {
      return (Try) apply((Object) result);
   }
}
