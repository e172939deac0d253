/*
 * Stateless serializable one-argument function that casts its argument to Tuple2 and returns the
 * SeqSplitter.Zipped that a static helper builds from it.
 */
package scala.collection.parallel;

import scala.Function1;
import scala.Serializable;
import scala.Tuple2;

public final class SeqSplitterZippedSplitFunction implements Function1,
        Serializable,
        java.io.Serializable {
    /**
     * No fields are held, so every instance behaves the same as any other.
     */
    public SeqSplitterZippedSplitFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return SeqSplitter.Zipped.$anonfun$psplit$8((Tuple2) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final SeqSplitter.Zipped apply(Tuple2 tuple2) {
        return (SeqSplitter.Zipped) apply((Object) tuple2);
    }
}
