/*
 * A stateless function whose apply passes any value to a static Future helper and casts the
 * helper's return to Nothing$.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.runtime.Nothing$;

public final class FutureCollectFallback implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Nothing$ apply(final Object v) {
      return (Nothing$) Future.$anonfun$collect$2(v);
   }
}
