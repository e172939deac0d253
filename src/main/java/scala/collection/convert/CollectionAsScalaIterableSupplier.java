/*
 * Stores a java.util.Collection with a DecorateAsScala converter, and calling apply hands both to
 * a static helper that returns a Scala Iterable.
 */
package scala.collection.convert;

import java.util.Collection;

import scala.Function0;
import scala.Serializable;

public final class CollectionAsScalaIterableSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Collection collection;

   /**
    * Both arguments are stored as given, with no null checks.
    */
   public CollectionAsScalaIterableSupplier(final DecorateAsScala converter, final Collection collection) {
      this.converter = converter;
      this.collection = collection;
   }

   @Override
   public final scala.collection.Iterable apply() {
      return DecorateAsScala.$anonfun$collectionAsScalaIterableConverter$1(this.converter, this.collection);
   }
}
