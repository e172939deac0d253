/*
 * Delays converting a Scala mutable Buffer to a java.util.List by storing the buffer with its
 * DecorateAsJava converter inside a serializable Function0.
 */
package scala.collection.convert;

import java.util.List;

import scala.Function0;
import scala.Serializable;
import scala.collection.mutable.Buffer;

public final class BufferAsJavaListSupplier implements Function0, Serializable, java.io.Serializable {
   public final DecorateAsJava converter;
   public final Buffer buffer;

   public BufferAsJavaListSupplier(final DecorateAsJava converter, final Buffer buffer) {
      this.converter = converter;
      this.buffer = buffer;
   }

   @Override
   public final List apply() {
      // Delegates to the static helper anew on every call, so nothing is kept between calls.
      return DecorateAsJava.$anonfun$bufferAsJavaListConverter$1(this.converter, this.buffer);
   }
}
