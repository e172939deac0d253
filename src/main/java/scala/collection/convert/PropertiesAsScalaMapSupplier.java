/*
 * Keeps a java.util.Properties object with a DecorateAsScala converter so that the conversion to a
 * Scala mutable Map happens only when apply is invoked.
 */
package scala.collection.convert;

import java.util.Properties;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Map;

public final class PropertiesAsScalaMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Properties properties;

   public PropertiesAsScalaMapSupplier(final DecorateAsScala converter, final Properties properties) {
      this.converter = converter;
      this.properties = properties;
   }

   @Override
   public final Map apply() {
      // Delegates to the static helper afresh on each call.
      return DecorateAsScala.$anonfun$propertiesAsScalaMapConverter$1(this.converter, this.properties);
   }
}
