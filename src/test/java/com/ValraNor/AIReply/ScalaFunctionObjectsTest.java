/*
 * Calls four function-object classes directly and checks their results against scala-library
 * behaviour: mapping a Success, pairing a value into a Tuple2, viewing an ArrayBuffer as a
 * java.util.List, and removing from a mutable HashSet.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.collection.convert.SeqAsJavaListSupplier;
import scala.collection.generic.ShrinkableRemoveFunction;
import scala.collection.mutable.ArrayBuffer;
import scala.collection.mutable.HashSet;
import scala.concurrent.FutureMapFunction;
import scala.concurrent.FutureZipTuple;
import scala.util.Success;

/** The function objects of scala/ run their bodies in the real scala-library 2.12. */
public class ScalaFunctionObjectsTest {
    @Test
    public void functionObjectsApplyThroughScalaLibrary() {
        // Applying x -> x * 10 to Success(4) gives Success(40). FutureZipTuple(1) applied to "b"
        // gives the pair (1, "b").
        assertEquals(new Success<>(40), new FutureMapFunction(x -> (Integer) x * 10).apply(new Success<>(4)));
        assertEquals(new Tuple2<>(1, "b"), new FutureZipTuple(1).apply("b"));

        ArrayBuffer<Object> buffer = new ArrayBuffer<>();
        buffer.$plus$eq("a").$plus$eq("b");
        assertEquals(Arrays.asList("a", "b"), new SeqAsJavaListSupplier(JavaConverters$.MODULE$, buffer).apply());

        HashSet<Object> set = new HashSet<>();
        set.$plus$eq(1).$plus$eq(2);
        // Removing 1 from {1, 2} mutates the set in place, leaving the single element 2.
        new ShrinkableRemoveFunction(set).apply(1);
        assertEquals(1, set.size());
        assertEquals(true, set.contains(2));
    }
}
