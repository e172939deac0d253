/*
 * A stateless function that passes a Throwable to a static Future helper and returns the helper's
 * result cast back to Throwable.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;

public final class FutureOnFailureIdentity implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object e) {
      return Future.$anonfun$onFailure$2((Throwable) e);
   }

   public final Throwable apply(final Throwable e) {
      return (Throwable) apply((Object) e);
   }
}
