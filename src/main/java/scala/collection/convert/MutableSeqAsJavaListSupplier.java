/*
 * Defers converting a Scala mutable Seq into a java.util.List by capturing it with its converter
 * in a serializable Function0.
 */
package scala.collection.convert;

import java.util.List;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Seq;

public final class MutableSeqAsJavaListSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Seq seq;

   public MutableSeqAsJavaListSupplier(final DecorateAsJava converter, final Seq seq) {
      this.converter = converter;
      this.seq = seq;
   }

   @Override
   public final List apply() {
      // Each call delegates to the static helper with the stored converter and seq, and nothing is
      // cached.
      return DecorateAsJava.$anonfun$mutableSeqAsJavaListConverter$1(this.converter, this.seq);
   }
}
