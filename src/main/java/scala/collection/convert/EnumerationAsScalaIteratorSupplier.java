/*
 * Keeps a java.util.Enumeration and a DecorateAsScala converter, so that converting the
 * enumeration to a Scala Iterator waits until apply is called.
 */
package scala.collection.convert;

import java.util.Enumeration;

import scala.Function0;
import scala.Serializable;
import scala.collection.Iterator;

public final class EnumerationAsScalaIteratorSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   /**
    * A public final reference that apply reads, and the constructor is its only writer.
    */
   public final Enumeration enumeration;

   public EnumerationAsScalaIteratorSupplier(final DecorateAsScala converter, final Enumeration enumeration) {
      this.converter = converter;
      this.enumeration = enumeration;
   }

   @Override
   public final Iterator apply() {
      return DecorateAsScala.$anonfun$enumerationAsScalaIteratorConverter$1(this.converter, this.enumeration);
   }
}
