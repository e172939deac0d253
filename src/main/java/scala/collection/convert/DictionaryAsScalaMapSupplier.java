/*
 * Bundles a java.util.Dictionary with its converter as a serializable zero-argument Scala function
 * that yields a Scala mutable Map when apply is called.
 */
package scala.collection.convert;

import java.util.Dictionary;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Map;

public final class DictionaryAsScalaMapSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsScala converter;
   public final Dictionary dictionary;

   public DictionaryAsScalaMapSupplier(final DecorateAsScala converter, final Dictionary dictionary) {
      this.converter = converter;
      this.dictionary = dictionary;
   }

   @Override
   public final Map apply() {
      // The static helper recomputes the result on every call, using the stored converter and
      // dictionary.
      return DecorateAsScala.$anonfun$dictionaryAsScalaMapConverter$1(this.converter, this.dictionary);
   }
}
