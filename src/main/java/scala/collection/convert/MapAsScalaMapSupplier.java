/*
 * Captures a java.util.Map and its converter as a serializable zero-argument Scala function, and
 * apply yields a Scala mutable Map.
 */
package scala.collection.convert;

import java.util.Map;

import scala.Function0;
import scala.Serializable;

public final class MapAsScalaMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Map map;

   /**
    * Stores both arguments unchanged and checks neither of them for null.
    */
   public MapAsScalaMapSupplier(final DecorateAsScala converter, final Map map) {
      this.converter = converter;
      this.map = map;
   }

   @Override
   public final scala.collection.mutable.Map apply() {
      return DecorateAsScala.$anonfun$mapAsScalaMapConverter$1(this.converter, this.map);
   }
}
