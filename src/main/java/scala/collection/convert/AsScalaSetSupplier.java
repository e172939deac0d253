/*
 * A serializable Function0 that turns a captured java.util.Set into a Scala mutable Set only when
 * apply is called.
 */
package scala.collection.convert;

import java.util.Set;

import scala.Function0;
import scala.Serializable;

public final class AsScalaSetSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   /**
    * Public and final, so the constructor sets it once and apply only reads it.
    */
   public final Set set;

   public AsScalaSetSupplier(final DecorateAsScala converter, final Set set) {
      this.converter = converter;
      this.set = set;
   }

   @Override
   public final scala.collection.mutable.Set apply() {
      return DecorateAsScala.$anonfun$asScalaSetConverter$1(this.converter, this.set);
   }
}
