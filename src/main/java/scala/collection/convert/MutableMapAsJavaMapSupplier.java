/*
 * Holds a Scala mutable Map and a DecorateAsJava converter, deferring the conversion to
 * java.util.Map until apply is called.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Map;

public final class MutableMapAsJavaMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Map map;

   public MutableMapAsJavaMapSupplier(final DecorateAsJava converter, final Map map) {
      this.converter = converter;
      this.map = map;
   }

   @Override
   public final java.util.Map apply() {
      // Re-runs the static helper on every call, and no result is kept between calls.
      return DecorateAsJava.$anonfun$mutableMapAsJavaMapConverter$1(this.converter, this.map);
   }
}
