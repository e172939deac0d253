/*
 * Serializable one-argument function that holds an int and a shared BooleanRef; apply casts its
 * argument to Tuple2 and passes all three to a static helper on SeqSplitter.Appended, and the
 * typed overload casts that result to Seq.
 */
package scala.collection.parallel;

import scala.Function1;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.BooleanRef;

public final class SeqSplitterAppendedSplitFunction implements Function1,
        Serializable,
        java.io.Serializable {
    public final int selfRemaining;
    /**
     * BooleanRef is a mutable boxed boolean, so a value the helper writes here is seen by every
     * holder of the same reference, including the code that built this function.
     */
    public final BooleanRef appendMiddle;

    public SeqSplitterAppendedSplitFunction(int selfRemaining, BooleanRef appendMiddle) {
        this.selfRemaining = selfRemaining;
        this.appendMiddle = appendMiddle;
    }

    @Override
    public final Object apply(Object obj) {
        return SeqSplitter.Appended.$anonfun$psplit$4(this.selfRemaining, this.appendMiddle, (Tuple2) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final Seq apply(Tuple2 tuple2) {
        return (Seq) apply((Object) tuple2);
    }
}
