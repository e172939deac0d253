package scala.collection.parallel;

import scala.Function1;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.BooleanRef;

public final /* synthetic */ class SeqSplitter$Appended$$ExternalSyntheticLambda1 implements Function1,
        Serializable,
        java.io.Serializable {
    public final /* synthetic */ int f$0;
    public final /* synthetic */ BooleanRef f$1;

    public /* synthetic */ SeqSplitter$Appended$$ExternalSyntheticLambda1(int i, BooleanRef ref) {
        this.f$0 = i;
        this.f$1 = ref;
    }

    @Override
    public final Object apply(Object obj) {
        // Every call passes the same captured int and the same BooleanRef object, so a change to
        // its flag made during one call is visible to later calls.
        return SeqSplitter.Appended.$anonfun$psplit$4(this.f$0, this.f$1, (Tuple2) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final Seq apply(Tuple2 tuple2) {
        return (Seq) apply((Object) tuple2);
    }
}
