/*
 * A serializable Function0 that defers converting a general Scala Map to a java.util.Map until
 * apply runs.
 */
package scala.collection.convert;

import scala.Function0;
import scala.Serializable;
import scala.collection.Map;

public final class MapAsJavaMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Map map;

   public MapAsJavaMapSupplier(final DecorateAsJava converter, final Map map) {
      this.converter = converter;
      this.map = map;
   }

   @Override
   public final java.util.Map apply() {
      // The static helper computes the result anew on each call.
      return DecorateAsJava.$anonfun$mapAsJavaMapConverter$1(this.converter, this.map);
   }
}
