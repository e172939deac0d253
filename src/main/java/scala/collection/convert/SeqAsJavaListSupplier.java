/*
 * Wraps a general Scala Seq and its DecorateAsJava converter in a serializable Function0 whose
 * apply yields a java.util.List.
 */
package scala.collection.convert;

import java.util.List;

import scala.Function0;
import scala.Serializable;
import scala.collection.Seq;

public final class SeqAsJavaListSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Seq seq;

   public SeqAsJavaListSupplier(final DecorateAsJava converter, final Seq seq) {
      this.converter = converter;
      this.seq = seq;
   }

   @Override
   public final List apply() {
      // Every call re-invokes the static helper, and results are not stored.
      return DecorateAsJava.$anonfun$seqAsJavaListConverter$1(this.converter, this.seq);
   }
}
