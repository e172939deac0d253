/*
 * Serializable function that holds a SeqSplitter.Mapped and, for each SeqSplitter it is given,
 * returns what a static helper on SeqSplitter.Mapped produces from the two.
 */
package scala.collection.parallel;

import scala.Function1;
import scala.Serializable;

public final class SeqSplitterMappedSplitFunction implements Function1,
        Serializable,
        java.io.Serializable {
    public final SeqSplitter.Mapped mapped;

    public SeqSplitterMappedSplitFunction(SeqSplitter.Mapped mapped) {
        this.mapped = mapped;
    }

    @Override
    public final Object apply(Object obj) {
        return SeqSplitter.Mapped.$anonfun$psplit$2(this.mapped, (SeqSplitter) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final SeqSplitter.Mapped apply(SeqSplitter seqSplitter) {
        // Casting back to SeqSplitter.Mapped throws ClassCastException if the helper returns any
        // other type.
        return (SeqSplitter.Mapped) apply((Object) seqSplitter);
    }
}
