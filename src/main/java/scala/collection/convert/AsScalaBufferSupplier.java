/*
 * Captures a java.util.List and a DecorateAsScala converter so that the conversion to a Scala
 * mutable Buffer runs later, when apply is invoked.
 */
package scala.collection.convert;

import java.util.List;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Buffer;

public final class AsScalaBufferSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final List list;

   public AsScalaBufferSupplier(final DecorateAsScala converter, final List list) {
      this.converter = converter;
      this.list = list;
   }

   @Override
   public final Buffer apply() {
      // Each invocation delegates afresh to the static helper with the stored converter and list.
      return DecorateAsScala.$anonfun$asScalaBufferConverter$1(this.converter, this.list);
   }
}
