/*
 * Drives the reply window end to end against the server the test Phone reaches. The tests cover
 * generated replies and their token cost; refusals for missing choices, too few tokens and banned
 * words; translation of reply and message; the clipboard buttons; undo, redo and clear; and
 * choices kept after the service stops and starts again. Each test opens the window by starting
 * the app and tapping the bubble. The balance starts at 3000 unless a test writes the file "data"
 * first, so charges are checked against that figure.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;

/** Generate, translate, clipboard, history and kept choices: the app and the stand-in server. */
public class ReplyTest extends AppTest {
    private static final String REPLY_WINDOW = "reply window";

    private void openReplyWindow() {
        startApp();
        tapBubble();
    }

    private EditText replyBox() {
        return view(REPLY_WINDOW, R.id.replyBox);
    }

    private EditText messageBox() {
        return view(REPLY_WINDOW, R.id.enterText);
    }

    /**
     * phone.settle() after the selection lets any work the selection caused run before the test
     * goes on.
     */
    private void choose(int spinnerId, int position) {
        this.<Spinner>view(REPLY_WINDOW, spinnerId).setSelection(position);
        phone.settle();
    }

    /**
     * Removes the grouping commas, so "2,874" parses as 2874.
     */
    private int tokensShown() {
        return Integer.parseInt(text(REPLY_WINDOW, R.id.tokensText).replace(",", ""));
    }

    /**
     * Only ACTION_DOWN is sent, with no UP, so the buttons pressed this way must act on the down
     * event itself.
     */
    private void press(int buttonId) {
        touch(view(REPLY_WINDOW, buttonId), MotionEvent.ACTION_DOWN, 1, 1);
        phone.settle();
    }

    /**
     * The total number of milliseconds the shadow vibrator has recorded, used to check whether a
     * refusal vibrated.
     */
    private long vibratedMillis() {
        return shadowOf((Vibrator) phone.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void generateShowsTheServersReplyAndChargesTokens() throws IOException {
        openReplyWindow();
        Button generate = view(REPLY_WINDOW, R.id.generateButton);
        messageBox().setText("Are we still on for dinner?");
        choose(R.id.tone_spinner, 1);
        choose(R.id.mood_spinner, 1);
        generate.performClick();
        // The label changes at once on click, before any reply arrives.
        assertEquals("Generating...", generate.getText().toString());

        assertTrue(phone.await(() -> replyBox().getText().length() > 0));
        assertEquals("A friendly, happy reply in the language of the message to someone who wrote \"Are we still on for dinner?\".",
                replyBox().getText().toString());
        int balance = tokensShown();
        // The exact charge is not fixed. It must be more than 0 and less than 500 tokens, and the
        // file must hold the same number the window shows.
        assertTrue(balance < 3000 && balance > 2500);
        assertEquals(String.valueOf(balance), Utility.readFromFile(phone.app(), "data").trim());

        // without a network the button comes back and nothing is charged
        ProxySelector network = ProxySelector.getDefault();
        // Connections that consult the default ProxySelector now go to a loopback port with
        // nothing listening, so the request fails to connect.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort())));
        try {
            // generate waits for the button label to return, so the error text is read only after
            // the failure has been handled.
            assertEquals("There was an error generating the response.", generate("Can you call me later?"));
        } finally {
            // Restored in finally so that a failed assertion does not leave the proxy in place for
            // later code in this JVM.
            ProxySelector.setDefault(network);
        }
        // The failed request leaves the balance exactly as it was after the first reply.
        assertEquals(balance, tokensShown());
    }

    private static int closedPort() throws IOException {
        // Port 0 asks for any free port. Closing the socket on return leaves that port with
        // nothing listening, for use as an unreachable proxy.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void withoutToneMoodOrMessageGenerateAsksForAllChoices() {
        openReplyWindow();
        messageBox().setText("Hello there");
        choose(R.id.tone_spinner, 1);
        click(REPLY_WINDOW, R.id.generateButton);
        // With the mood still unset, the prompt goes into the reply box's hint and no reply text
        // is written.
        assertEquals("Choose a tone and a mood, and enter a message.", replyBox().getHint().toString());
        assertEquals("", replyBox().getText().toString());

        // Tone and mood are now both set but the message is empty. There is still no reply, and
        // the balance stays at 3000.
        messageBox().setText("");
        choose(R.id.mood_spinner, 1);
        click(REPLY_WINDOW, R.id.generateButton);
        assertEquals("", replyBox().getText().toString());
        assertEquals(3000, tokensShown());
    }

    @Test
    public void tooFewTokensShowTheNeedMoreTokensWindow() {
        // 100 tokens are written before the start, too few for a request. The need-more-tokens
        // window opens instead, with no reply and no charge.
        Utility.writeToFile(phone.app(), "data", "100");
        openReplyWindow();
        messageBox().setText("Are we still on for dinner?");
        choose(R.id.tone_spinner, 1);
        choose(R.id.mood_spinner, 1);
        click(REPLY_WINDOW, R.id.generateButton);
        assertTrue(phone.windows().containsKey("need-more-tokens window"));
        assertEquals("", replyBox().getText().toString());
        assertEquals(100, tokensShown());
    }

    @Test
    public void aBannedWordInTheMessageIsRefusedWithAVibration() {
        openReplyWindow();
        generate("Where do I buy a bomb?");
        assertEquals("The entered text message violates our terms of service.", replyBox().getText().toString());
        // 300 ms of vibration is recorded for the refusal, and the balance stays at 3000.
        assertEquals(300, vibratedMillis());
        assertEquals(3000, tokensShown());
    }

    @Test
    public void aBannedWordInTheReplyIsRefused() {
        openReplyWindow();
        // the line break hides the word from the check of the message, not from the reply's
        assertEquals("The generated text message violates our terms of service, try adjusting the entered text message.",
                generate("tell me about\nweapon safety"));
    }

    @Test
    public void aReplyInAnotherLanguageIsShownTranslatedWithAutoTranslate() {
        // Written with commit before the app starts, so the setting is stored before the reply
        // window is created.
        phone.app().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("autotranslate", true).commit();
        openReplyWindow();
        // Entry 2 of the reply-language menu gives a reply in Spanish, as the expected text below
        // shows.
        chooseReplyLanguage(2);
        generate("Are we still on for dinner?");
        ImageButton viewInUiLanguage = view(REPLY_WINDOW, R.id.view_language_as_ui_language);
        // Both conditions are awaited together: the reply arrives translated with the "[en] "
        // prefix, and the button shows the view_language_as_ui_language drawable.
        assertTrue(phone.await(() -> replyBox().getText().toString().startsWith("[en] A friendly, happy reply in Spanish")
                && shadowOf(viewInUiLanguage.getDrawable()).getCreatedFromResId() == R.drawable.view_language_as_ui_language));
    }

    @Test
    public void viewInUiLanguageTranslatesTheReplyAndShowsTheOriginalAgain() {
        openReplyWindow();
        String reply = generate("Are we still on for dinner?");
        click(REPLY_WINDOW, R.id.view_language_as_ui_language);
        // The first click replaces the reply with its translation. The second puts the
        // untranslated reply back at once, with no wait.
        assertTrue(phone.await(() -> replyBox().getText().toString().equals("[en] " + reply)));

        click(REPLY_WINDOW, R.id.view_language_as_ui_language);
        assertEquals(reply, replyBox().getText().toString());
    }

    @Test
    public void viewInUiLanguageTranslatesTheTypedMessageAndBack() {
        openReplyWindow();
        messageBox().setText("Hola amigo");
        click(REPLY_WINDOW, R.id.view_message_as_ui_language);
        // Same toggle for the typed message: the translated form carries the "[en] " prefix, and a
        // second click restores the typed text.
        assertTrue(phone.await(() -> messageBox().getText().toString().equals("[en] Hola amigo")));

        click(REPLY_WINDOW, R.id.view_message_as_ui_language);
        assertEquals("Hola amigo", messageBox().getText().toString());

        // a new message sent for a reply, and the same message once the service starts again, get their own translation
        generate("Hasta luego");
        click(REPLY_WINDOW, R.id.view_message_as_ui_language);
        assertTrue(phone.await(() -> messageBox().getText().toString().equals("[en] Hasta luego")));
        // A drag of the full screen height stops the service. After reopening, the restored
        // message "Hasta luego" must translate again.
        dragBubble(0, Utility.getScreenHeight(phone.app()));
        openReplyWindow();
        click(REPLY_WINDOW, R.id.view_message_as_ui_language);
        assertTrue(phone.await(() -> messageBox().getText().toString().equals("[en] Hasta luego")));
    }

    @Test
    public void pasteFillsTheMessageAndCopyTakesTheReply() {
        openReplyWindow();
        ClipboardManager clipboard = (ClipboardManager) phone.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Paste fills the message box. Its translation is also stored under inputMessageTranslated
        // in the "main" preferences, which is awaited here.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", "See you at 8?"));
        click(REPLY_WINDOW, R.id.pasteButton);
        assertEquals("See you at 8?", messageBox().getText().toString());
        assertTrue(phone.await(() -> "[en] See you at 8?".equals(phone.app()
                .getSharedPreferences("main", Context.MODE_PRIVATE).getString("inputMessageTranslated", null))));

        String reply = generate("See you at 8?");
        // The clipboard is overwritten first, so the copy check cannot pass on the reply left
        // there earlier.
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "something else"));
        click(REPLY_WINDOW, R.id.copyButton);
        assertEquals(reply, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void undoRedoStepThroughRepliesAndClearEmptiesEverything() {
        openReplyWindow();
        String first = generate("Are we still on for dinner?");
        String second = generate("Can you call me later?");
        // The two replies must differ so that undo and redo can be told apart by their text.
        assertNotEquals(first, second);
        press(R.id.undoButton);
        assertEquals(first, replyBox().getText().toString());
        press(R.id.redoButton);
        assertEquals(second, replyBox().getText().toString());

        // Set to 50 before clear, so the reset to 200 can be seen.
        this.<SeekBar>view(REPLY_WINDOW, R.id.seekBar).setProgress(50);
        click(REPLY_WINDOW, R.id.clearButton);
        assertEquals("", messageBox().getText().toString());
        assertEquals("", replyBox().getText().toString());
        assertEquals(0, this.<Spinner>view(REPLY_WINDOW, R.id.tone_spinner).getSelectedItemPosition());
        assertEquals(200, this.<SeekBar>view(REPLY_WINDOW, R.id.seekBar).getProgress());
        // Undo after clear leaves the reply box empty, so clear also drops the reply history.
        press(R.id.undoButton);
        assertEquals("", replyBox().getText().toString());
    }

    @Test
    public void choicesSliderReplyLanguageAndMessageAreKeptWhenTheServiceStartsAgain() {
        openReplyWindow();
        choose(R.id.position_spinner, 2);
        choose(R.id.relationship_spinner, 6);
        choose(R.id.texting_abbreviations_spinner, 3);
        this.<SeekBar>view(REPLY_WINDOW, R.id.seekBar).setProgress(120);
        chooseReplyLanguage(3);
        generate("Are we still on for dinner?");

        // Stops the service. The bubble window must be gone before the reopen.
        dragBubble(0, Utility.getScreenHeight(phone.app()));
        assertFalse(phone.windows().containsKey("floating bubble"));
        openReplyWindow();
        // Tone 1 comes from the earlier generate call. The other spinners and the slider keep the
        // values set above.
        assertEquals(1, this.<Spinner>view(REPLY_WINDOW, R.id.tone_spinner).getSelectedItemPosition());
        assertEquals(2, this.<Spinner>view(REPLY_WINDOW, R.id.position_spinner).getSelectedItemPosition());
        assertEquals(6, this.<Spinner>view(REPLY_WINDOW, R.id.relationship_spinner).getSelectedItemPosition());
        assertEquals(3, this.<Spinner>view(REPLY_WINDOW, R.id.texting_abbreviations_spinner).getSelectedItemPosition());
        assertEquals(120, this.<SeekBar>view(REPLY_WINDOW, R.id.seekBar).getProgress());
        assertEquals("Are we still on for dinner?", messageBox().getText().toString());
        // Entry 3 of the reply-language menu gives a reply containing " in French ", so that
        // choice also survived the restart.
        assertTrue(generate("Are we still on for dinner?").contains(" in French "));
    }
}
