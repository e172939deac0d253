/*
 * Pairs a java.util.concurrent.ConcurrentMap with a DecorateAsScala converter so that apply can
 * produce a Scala concurrent Map on demand.
 */
package scala.collection.convert;

import java.util.concurrent.ConcurrentMap;

import scala.Function0;
import scala.Serializable;
import scala.collection.concurrent.Map;

public final class MapAsScalaConcurrentMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final ConcurrentMap map;

   public MapAsScalaConcurrentMapSupplier(final DecorateAsScala converter, final ConcurrentMap map) {
      this.converter = converter;
      this.map = map;
   }

   @Override
   public final Map apply() {
      // Nothing is cached, and every call reaches the static helper with the stored converter and
      // map.
      return DecorateAsScala.$anonfun$mapAsScalaConcurrentMapConverter$1(this.converter, this.map);
   }
}
