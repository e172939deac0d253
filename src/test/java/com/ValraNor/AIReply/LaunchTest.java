/*
 * Tests the app's start with and without overlay permission, the bubble's tap and drag behaviour,
 * and the token balance kept in the file "data". Each test gets a new Phone from AppTest. The
 * permission tests replace it with one built with false before launching. Token text is checked
 * both as shown in the windows and through Utility.writeTokensAsString directly.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/** Launch, the floating bubble, and tokens kept in the file "data". */
public class LaunchTest extends AppTest {

    @Test
    public void withOverlayPermissionTheServiceRunsInTheForegroundAndTheActivityEnds() {
        FloatingMainService service = startApp();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // 2 is the id used for the foreground notification. Once the service runs, the activity
        // must be gone and a permission-request screen must have been opened.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        assertNull(phone.activity(MainActivity.class));
        assertTrue(phone.systemScreens().contains(PackageManager.ACTION_REQUEST_PERMISSIONS));
        assertTrue(phone.windows().containsKey("floating bubble"));
    }

    @Test
    public void withoutOverlayPermissionCancelToastsAndFinishes() {
        // Replaces the Phone made in givePhone before anything launches, so MainActivity starts
        // without the permission and shows its dialog.
        phone = new Phone(false);
        MainActivity activity = phone.launch(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The negative button is the cancel choice. The settle call lets the toast and the
        // activity's finish happen before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        phone.settle();
        assertEquals("Overlay permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(phone.service(FloatingMainService.class));
    }

    @Test
    public void allowOpensOverlaySettingsAndTheGrantedPermissionStartsTheService() {
        phone = new Phone(false);
        phone.launch(MainActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertTrue(phone.systemScreens().contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));

        // Returns from the settings screen with the permission now granted. The service must then
        // be running and MainActivity gone.
        phone.returnFromOverlaySettings(true);
        assertNotNull(phone.service(FloatingMainService.class));
        assertNull(phone.activity(MainActivity.class));
    }

    @Test
    public void tappingTheBubbleTogglesTheReplyWindow() {
        startApp();
        tapBubble();
        assertTrue(phone.windows().containsKey("reply window"));
        View window = view("reply window", R.id.root_container);
        // on its padding, so no child takes the touch
        touch(window, MotionEvent.ACTION_DOWN, 3, 3);
        touch(window, MotionEvent.ACTION_MOVE, 9, 3);
        // The window moved by the drag distance: 9 - 3 = 6 pixels along x, written into its window
        // layout params.
        assertEquals(6, ((WindowManager.LayoutParams) window.getRootView().getLayoutParams()).x);
        // A second tap on the bubble removes the reply window again.
        tapBubble();
        assertFalse(phone.windows().containsKey("reply window"));
    }

    @Test
    public void draggingTheBubbleShowsTheCloseTargetAndReleasingItLowStopsTheService() {
        startApp();
        int screenHeight = Utility.getScreenHeight(phone.app());
        // Dropping at half the screen height does not stop the service. No reply window opens, and
        // the close target's window is hidden again.
        dragBubble(0, screenHeight / 2f);
        assertNotNull(phone.service(FloatingMainService.class));
        assertFalse(phone.windows().containsKey("reply window"));
        assertEquals(View.GONE, view("close target", R.id.close).getRootView().getVisibility());

        // A drag of a full screen height ends low enough to stop the service, and every window is
        // removed.
        dragBubble(0, screenHeight);
        assertNull(phone.service(FloatingMainService.class));
        assertTrue(phone.windows().isEmpty());
    }

    @Test
    public void aFirstStartGivesThreeThousandTokensAndKeepsThemInTheFile() {
        startApp();
        // With no file present, the first start writes 3000. The reply window shows it with a
        // grouping comma.
        assertEquals("3000", Utility.readFromFile(phone.app(), "data").trim());
        assertEquals("3,000", text("reply window", R.id.tokensText));
    }

    @Test
    public void aBalanceInTheFileIsShown() {
        Utility.writeToFile(phone.app(), "data", "1234567");
        startApp();
        // A balance already in the file is used at start. For example, 1234567 shows in the store
        // window as 1,234,567.
        assertEquals("1,234,567", text("store window", R.id.token_count_text));
    }

    @Test
    public void tokenCountsAreWrittenShort() {
        // 999 and 1,234,567 are written in full with grouping, 12,345,678 becomes 12.3M,
        // 100,000,000 becomes 100M with no decimal, and 1,000,000,000 becomes the infinity sign.
        assertEquals("999", Utility.writeTokensAsString(999));
        assertEquals("1,234,567", Utility.writeTokensAsString(1_234_567));
        assertEquals("12.3M", Utility.writeTokensAsString(12_345_678));
        assertEquals("100M", Utility.writeTokensAsString(100_000_000));
        assertEquals("∞", Utility.writeTokensAsString(1_000_000_000));
    }
}
