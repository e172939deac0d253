/*
 * Base class for the app's Robolectric tests. Before each test a new Phone with overlay permission
 * is made, and subclasses drive the app through helpers that find a view by window name and id,
 * click, tap or drag the bubble, pick reply-language menu entries and run a full generate round.
 * Most helpers call phone.settle() after acting, so the next assertion sees the result. Tests that
 * need the permission refused replace the phone field themselves before starting the app.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import phone.Phone;

/** The app on a phone with the overlay permission; each test starts the app itself. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Phone phone;

    /**
     * Runs before every test, so no test sees windows, services or files left by another.
     * LaunchTest overwrites this field when it needs a different Phone.
     */
    @Before
    public void givePhone() {
        phone = new Phone(true);
    }

    /**
     * Launching MainActivity must leave FloatingMainService running. The assertion stops the test
     * here if it is absent, before any window helper looks for views.
     */
    protected FloatingMainService startApp() {
        phone.launch(MainActivity.class);
        FloatingMainService service = phone.service(FloatingMainService.class);
        assertNotNull("the floating service runs", service);
        return service;
    }

    /**
     * T is inferred at the call site, so asking for the wrong view type fails with
     * ClassCastException in the caller, not inside this method.
     */
    protected <T extends View> T view(String window, int id) {
        return phone.window(window).findViewById(id);
    }

    protected void click(String window, int id) {
        view(window, id).performClick();
        phone.settle();
    }

    /**
     * A tap is a drag of zero distance: DOWN and UP at the same point, with no MOVE between them.
     */
    protected void tapBubble() {
        dragBubble(0, 0);
    }

    /** Puts a finger on the bubble, moves it by (dx, dy) and lifts it. */
    protected void dragBubble(float dx, float dy) {
        // Every gesture starts at (10,10) inside the bubble. For example, dragBubble(0, 400) sends
        // DOWN at (10,10), MOVE at (10,410) and UP at (10,410).
        View bubble = view("floating bubble", R.id.root_container);
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        if (dx != 0 || dy != 0) {
            touch(bubble, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        }
        touch(bubble, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        phone.settle();
    }

    /** Picks entry {@code index} of the reply window's reply-language menu. */
    protected void chooseReplyLanguage(int index) {
        click("reply window", R.id.reply_language_dropdown);
        // Clicking the dropdown shows a PopupMenu. The entry is then chosen by calling that menu's
        // click listener through its shadow, not by tapping a view.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(index));
    }

    /** Types the message, chooses tone 1 and mood 1, presses Generate and waits for the answer. */
    protected String generate(String message) {
        this.<EditText>view("reply window", R.id.enterText).setText(message);
        this.<Spinner>view("reply window", R.id.tone_spinner).setSelection(1);
        this.<Spinner>view("reply window", R.id.mood_spinner).setSelection(1);
        phone.settle();
        Button generate = view("reply window", R.id.generateButton);
        generate.performClick();
        // The button label returning to "Generate" marks the end of the request. Only then is the
        // reply box read, and if await returns false the test fails.
        assertTrue(phone.await(() -> generate.getText().toString().equals("Generate")));
        return text("reply window", R.id.replyBox);
    }

    protected String text(String window, int id) {
        return this.<TextView>view(window, id).getText().toString();
    }

    protected static void touch(View view, int action, float x, float y) {
        // The down time, event time and meta state are all 0. The event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
