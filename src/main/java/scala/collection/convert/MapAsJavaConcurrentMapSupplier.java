/*
 * Stores a Scala concurrent Map with its DecorateAsJava converter, and apply passes both to a
 * static helper that returns a java.util.concurrent.ConcurrentMap.
 */
package scala.collection.convert;

import java.util.concurrent.ConcurrentMap;

import scala.Function0;
import scala.Serializable;
import scala.collection.concurrent.Map;

public final class MapAsJavaConcurrentMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Map map;

   /**
    * Both fields are final, so each instance always converts the same map with the same converter.
    */
   public MapAsJavaConcurrentMapSupplier(final DecorateAsJava converter, final Map map) {
      this.converter = converter;
      this.map = map;
   }

   @Override
   public final ConcurrentMap apply() {
      return DecorateAsJava.$anonfun$mapAsJavaConcurrentMapConverter$1(this.converter, this.map);
   }
}
