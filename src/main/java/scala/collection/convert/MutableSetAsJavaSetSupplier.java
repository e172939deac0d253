/*
 * A serializable zero-argument Scala function that holds a Scala mutable Set and its converter,
 * and apply returns the java.util.Set conversion.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Set;

public final class MutableSetAsJavaSetSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Set set;

   public MutableSetAsJavaSetSupplier(final DecorateAsJava converter, final Set set) {
      this.converter = converter;
      this.set = set;
   }

   @Override
   public final java.util.Set apply() {
      // Nothing is cached between calls, so the helper runs every time apply is called.
      return DecorateAsJava.$anonfun$mutableSetAsJavaSetConverter$1(this.converter, this.set);
   }
}
