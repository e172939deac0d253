/*
 * Stateless serializable two-argument function that forwards a SeqSplitter and an untyped second
 * value to an adapted static helper on SeqSplitter.Taken.
 */
package scala.collection.parallel;

import scala.Function2;
import scala.Serializable;

public final class SeqSplitterTakenSplitFunction implements Function2,
        Serializable, java.io.Serializable {
    public SeqSplitterTakenSplitFunction() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Only the first argument is cast, and the second reaches the helper still typed as
        // Object.
        return SeqSplitter.Taken.$anonfun$psplit$1$adapted((SeqSplitter) obj, obj2);
    }

    /* Typed overload delegating to the erased apply. */
    public final SeqSplitter apply(SeqSplitter seqSplitter, Object obj) {
        return (SeqSplitter) apply((Object) seqSplitter, obj);
    }
}
