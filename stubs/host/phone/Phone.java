/*
 * Stand-in for the phone: Robolectric is the host, and this does the part Android plays around the
 * app. It launches activities, runs each service and activity the app itself starts (intents from
 * the app's context), ends a service that stopped itself and an activity that finished, lets the
 * main looper deliver what is posted and broadcast, and tells which overlay windows are showing.
 * The start (phone.Start) and the tests use it.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ValraNor.AIReply.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

public final class Phone {
    private static final Duration STEP = Duration.ofMillis(100);
    private static final long NETWORK_WAIT_MILLIS = 10000;
    /** An overlay window is named by a view that only its layout has. */
    private static final Map<Integer, String> WINDOWS = new LinkedHashMap<>();

    static {
        WINDOWS.put(R.id.icon_button, "floating bubble");
        WINDOWS.put(R.id.close, "close target");
        WINDOWS.put(R.id.generateButton, "reply window");
        WINDOWS.put(R.id.settings_headline_text, "settings window");
        WINDOWS.put(R.id.grid_money_bags, "store window");
        WINDOWS.put(R.id.buy_button, "buy window");
        WINDOWS.put(R.id.not_enough_tokens, "need-more-tokens window");
        WINDOWS.put(R.id.rewarded_tokens, "reward window");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Screens of the system that the app opened (overlay settings, permission requests). */
    private final List<Intent> systemScreens = new ArrayList<>();

    /** A phone that has, or has not, given this app the overlay permission. */
    public Phone(boolean overlayPermission) {
        useStandInServer();
        ShadowSettings.setCanDrawOverlays(overlayPermission);
    }

    /**
     * Points the app's server and the chat service at a stand-in server in this JVM, unless the
     * settings already point somewhere.
     */
    public static synchronized void useStandInServer() {
        if (System.getProperty(StandInServer.APP_SERVER_SETTING) != null) {
            return;
        }
        try {
            StandInServer standIn = new StandInServer(0);
            standIn.start();
            System.setProperty(StandInServer.APP_SERVER_SETTING, standIn.url());
            System.setProperty(StandInServer.CHAT_SERVER_SETTING, standIn.url() + "/");
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in server did not start", e);
        }
    }

    public Application app() {
        return app;
    }

    /** Taps the app's icon: starts the activity and whatever it starts. */
    public <T extends Activity> T launch(Class<T> activityClass) {
        startActivity(new Intent(app, activityClass));
        settle();
        return activity(activityClass);
    }

    /** The live activity of that class, or null. */
    public <T extends Activity> T activity(Class<T> activityClass) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (activityClass.isInstance(controller.get())) {
                return activityClass.cast(controller.get());
            }
        }
        return null;
    }

    /** The running service of that class, or null. */
    public <T extends Service> T service(Class<T> serviceClass) {
        for (ServiceController<? extends Service> controller : services) {
            if (serviceClass.isInstance(controller.get())) {
                return serviceClass.cast(controller.get());
            }
        }
        return null;
    }

    /** The actions of the system screens the app has opened, oldest first. */
    public List<String> systemScreens() {
        List<String> actions = new ArrayList<>();
        systemScreens.forEach(intent -> actions.add(intent.getAction()));
        return actions;
    }

    /** The user comes back from the overlay settings screen, having granted the permission or not. */
    public void returnFromOverlaySettings(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
        for (Intent screen : systemScreens) {
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(screen.getAction())) {
                Activity requester = activities.get(activities.size() - 1).get();
                shadowOf(requester).receiveResult(screen, Activity.RESULT_OK, null);
            }
        }
        settle();
    }

    /** Delivers everything that is due now, until nothing more happens. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (ServiceController<? extends Service> controller : new ArrayList<>(services)) {
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    services.remove(controller);
                    controller.destroy();
                    changed = true;
                }
            }
            Intent intent;
            while ((intent = shadowApp.getNextStartedService()) != null) {
                startService(intent);
                changed = true;
            }
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                startActivity(intent);
                changed = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    activities.remove(controller);
                    controller.pause().stop().destroy();
                    changed = true;
                }
            }
        }
    }

    /** Lets time pass on the main looper, delivering what falls due. */
    public void advance(Duration time) {
        for (Duration passed = Duration.ZERO; passed.compareTo(time) < 0; passed = passed.plus(STEP)) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            settle();
        }
    }

    /** Waits for answers from the network (other threads) until the condition holds; false if it never does. */
    public boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + NETWORK_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The root view of the overlay window of that name (see WINDOWS), showing or not; null if none is added. */
    public View window(String name) {
        for (View root : overlayRoots()) {
            if (windowName(root).equals(name)) {
                return root;
            }
        }
        return null;
    }

    /** The overlay windows that are showing, each with the texts on it. */
    public Map<String, List<String>> windows() {
        Map<String, List<String>> showing = new LinkedHashMap<>();
        for (View root : overlayRoots()) {
            if (root.getVisibility() == View.VISIBLE) {
                List<String> texts = new ArrayList<>();
                collectTexts(root, texts);
                showing.put(windowName(root), texts);
            }
        }
        return showing;
    }

    /** Prints what the screen shows: the overlay windows, the activity in front, the service's notification. */
    public void print(PrintStream out) {
        windows().forEach((name, texts) -> out.println("[window] " + name + ": " + texts));
        if (!activities.isEmpty()) {
            Activity front = activities.get(activities.size() - 1).get();
            List<String> texts = new ArrayList<>();
            collectTexts(front.getWindow().getDecorView(), texts);
            out.println("[activity] " + front.getClass().getSimpleName() + ": " + texts);
        }
        for (ServiceController<? extends Service> controller : services) {
            if (shadowOf(controller.get()).getLastForegroundNotification() != null) {
                out.println("[notification] " + controller.get().getClass().getSimpleName() + ": "
                        + shadowOf(controller.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
            }
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        for (ServiceController<? extends Service> controller : services) {
            if (controller.get().getClass().getName().equals(name)) {
                controller.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        ServiceController<? extends Service> controller = Robolectric.buildService(classOf(name, Service.class), intent);
        services.add(controller);
        controller.create().startCommand(0, 1);
    }

    private void startActivity(Intent intent) {
        if (intent.getComponent() == null) {
            systemScreens.add(intent);
            return;
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(classOf(intent.getComponent().getClassName(), Activity.class), intent);
        activities.add(controller);
        controller.setup();
    }

    private static <T> Class<? extends T> classOf(String name, Class<T> kind) {
        try {
            return Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No such component: " + name, e);
        }
    }

    private List<View> overlayRoots() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(root);
            }
        }
        return overlays;
    }

    private static String windowName(View root) {
        for (Map.Entry<Integer, String> window : WINDOWS.entrySet()) {
            if (root.findViewById(window.getKey()) != null) {
                return window.getValue();
            }
        }
        return "window";
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 || !(view instanceof EditText) ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
