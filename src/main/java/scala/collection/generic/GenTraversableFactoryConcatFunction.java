package scala.collection.generic;

import scala.Function1;
import scala.Serializable;
import scala.collection.Traversable;
import scala.collection.mutable.Builder;

public final /* synthetic */ class GenTraversableFactory$$ExternalSyntheticLambda1 implements Function1,
        Serializable,
        java.io.Serializable {
    public final /* synthetic */ Builder f$0;

    public /* synthetic */ GenTraversableFactory$$ExternalSyntheticLambda1(Builder builder) {
        this.f$0 = builder;
    }

    @Override
    public final Object apply(Object obj) {
        // Every call reuses the one builder captured at construction, so all Traversables passed
        // in go to the same builder; a non-Traversable argument throws ClassCastException here.
        return GenTraversableFactory.$anonfun$concat$3(this.f$0, (Traversable) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final Builder apply(Traversable traversable) {
        return (Builder) apply((Object) traversable);
    }
}
