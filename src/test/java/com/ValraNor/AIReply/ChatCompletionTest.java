/*
 * Runs TheOKanningTest.main with standard output captured and compares the trimmed text with the
 * reply expected from the server that Phone.useStandInServer selects. System.out is put back in
 * finally, even if main throws.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import phone.Phone;

/** TheOKanningTest sends its message through the com.theokanning client to the stand-in. */
public class ChatCompletionTest {
    @Test
    public void mainPrintsTheReplyToItsMessage() {
        Phone.useStandInServer();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so everything main prints reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            TheOKanningTest.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("You asked: \"Explain quantum computing to me in terms a java programmer would understand.\". "
                + "A stand-in model has no more to say about it.", printed.toString().trim());
    }
}
