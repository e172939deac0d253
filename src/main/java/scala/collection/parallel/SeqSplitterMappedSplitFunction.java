package scala.collection.parallel;

import scala.Function1;
import scala.Serializable;

public final /* synthetic */ class SeqSplitter$Mapped$$ExternalSyntheticLambda0 implements Function1,
        Serializable,
        java.io.Serializable {
    public final /* synthetic */ SeqSplitter.Mapped f$0;

    public /* synthetic */ SeqSplitter$Mapped$$ExternalSyntheticLambda0(SeqSplitter.Mapped mapped) {
        this.f$0 = mapped;
    }

    @Override
    public final Object apply(Object obj) {
        // Each splitter is passed along with the one captured Mapped instance; the typed overload
        // casts the result to Mapped, so the callee must return one.
        return SeqSplitter.Mapped.$anonfun$psplit$2(this.f$0, (SeqSplitter) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final SeqSplitter.Mapped apply(SeqSplitter seqSplitter) {
        return (SeqSplitter.Mapped) apply((Object) seqSplitter);
    }
}
