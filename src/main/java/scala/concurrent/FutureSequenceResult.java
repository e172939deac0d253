/*
 * Takes a Builder, forwards it to a static helper on Future$, and returns the helper's result
 * typed as a TraversableOnce.
 */
package scala.concurrent;

import scala.Function1;
import scala.Serializable;
import scala.collection.TraversableOnce;
import scala.collection.mutable.Builder;

public final class FutureSequenceResult implements Function1, Serializable, java.io.Serializable {
   @Override
   public final Object apply(final Object r) {
      return Future$.$anonfun$sequence$3((Builder) r);
   }

   public final TraversableOnce apply(final Builder r) {
      return (TraversableOnce) apply((Object) r);
   }
}
