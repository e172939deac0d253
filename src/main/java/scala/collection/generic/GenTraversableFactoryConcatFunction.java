/*
 * Wraps a captured Builder as a serializable one-argument function: each apply casts its argument
 * to Traversable and passes it, with the builder, to a static helper on GenTraversableFactory,
 * returning that helper's result.
 */
package scala.collection.generic;

import scala.Function1;
import scala.Serializable;
import scala.collection.Traversable;
import scala.collection.mutable.Builder;

public final class GenTraversableFactoryConcatFunction implements Function1,
        Serializable,
        java.io.Serializable {
    public final Builder builder;

    public GenTraversableFactoryConcatFunction(Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-Traversable argument makes this cast throw ClassCastException, and the typed
        // overload below casts the helper's result to Builder.
        return GenTraversableFactory.$anonfun$concat$3(this.builder, (Traversable) obj);
    }

    /* Typed overload delegating to the erased apply. */
    public final Builder apply(Traversable traversable) {
        return (Builder) apply((Object) traversable);
    }
}
