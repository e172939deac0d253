/*
 * A stateless function over Try values that forwards each result to a static helper on Future.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.util.Try;

public final class FutureAndThenIdentity implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object result) {
      return Future.$anonfun$andThen$2((Try) result);
   }

   public final Try apply(final Try result) {
      // Casting to Object selects the override above; without the cast, overload resolution would
      // pick this method and it would recurse.
      return (Try) apply((Object) result);
   }
}
