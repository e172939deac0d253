/*
 * Runs a foreground service that draws a draggable floating button and a set of overlay panels
 * through WindowManager: the reply composer, settings, store, purchase, need-more-tokens and
 * reward panels. It turns the entered message and the spinner choices into a prompt that
 * Utility.getFromGPT handles on a background thread. Every panel is inflated and added once in
 * onCreate and is then shown or hidden only by changing its visibility, while the panels that
 * share paramsMain move together when dragged. A token balance is read from the "data" file,
 * charged by an estimate after each reply, and topped up by consumed in-app purchases or by ad and
 * payment results that arrive as broadcasts. Theme, language, ad and payment changes take effect
 * by restarting the service, so anything that must survive is kept in the "main", "Settings",
 * "RewardPrefs" and "PaymentPrefs" preferences and read back in onCreate.
 */
package com.ValraNor.AIReply;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class FloatingMainService extends Service {

    private static final String TAG = "SwitchState";
    /**
     * Each of these views is inflated once in onCreate and added to the window manager as its own
     * overlay window. Moving between them is done only by switching visibility; views are removed
     * only in cleanup or onDestroy.
     */
    private View mainFloatingView, floatingButton, closingFloatingView, settingsView, storeView, needMoreTokensView, rewardView, buyTokensView;
    private WindowManager mWindowManager;
    private EditText enterTextBox;
    private LinearLayout specificationsLayout, additionalOptionsLayout;
    private EditText replyBox;
    private Vibrator vibrator;
    private ImageView settingsButton;
    /**
     * paramsMain places the top-anchored panels and is shared by four of them, so dragging one
     * moves them all. paramsMainCenter places the smaller need-more-tokens and reward dialogs, and
     * its y is recomputed to centre them on the main panel. paramsButton and paramsClosing hold
     * the floating button and the bottom close target.
     */
    private WindowManager.LayoutParams paramsMain, paramsMainCenter, paramsButton, paramsClosing;
    /**
     * Last prompt inputs, copied in generateResponse just before the background thread starts.
     */
    String originalMessage, relationship, tone, mood, position, shorthand, language;
    Handler mainHandler;
    private Spinner languageDropdown, positionSpinner, relationshipSpinner, textingAbbreviationsSpinner, moodSpinner, toneSpinner;
    private Button generateButton, buy50K, buy150K, buy250K, buy500K, buy1M;
    /**
     * Resources context for the saved UI language, built by getSavedLocale or setLocale. It is
     * null until getSavedLocale runs, which is why startMyOwnForeground and the seek bar listener
     * fall back to the application context.
     */
    private Context updatedContext;
    private ImageView viewInUILanguageShadow;
    private ImageView viewMessageInUILanguageShadow;
    private ImageButton back, closeSettingsButton, close, buyTokens, watchAdNeedMoreView, watchAdStoreView, viewInUILanguage, viewMessageInUILanguage;
    /**
     * UI language code as stored under "Language" in the "Settings" preferences; translations of
     * messages and replies target this code.
     */
    private String currentLanguage;
    private SwitchCompat switchTheme, switchVibrations, switchAutoTranslate;
    private boolean isDarkTheme, doVibrations, autoTranslate; // Default to light theme
    /**
     * Requested reply length, set from the seek bar progress plus 50; the default progress of 200
     * gives the initial 250.
     */
    int messageTokens = 250;
    private TextView tokensTextMainView, tokensTextStoreView;
    /**
     * Current token balance. It is changed through updateTokens so both balance labels and the
     * "data" file stay in step with it.
     */
    private int tokens = 0;
    /**
     * Label width used by formatText: a longer label is cut to 11 characters plus "...".
     */
    private final static int MAX_CHARS_PER_LINE = 14;
    /**
     * startMain is true when the next tap on the floating button should open the main panel, and
     * it flips on each tap. loadSettings makes the settings language selector get built only once.
     * loadLanguageSpinner makes that selector ignore its first, automatic selection callback.
     */
    private boolean startMain=true, loadSettings=true, loadLanguageSpinner=true;
    private final int RESPONSE_HISTORY_LIMIT = 5;
    /**
     * Shown replies, oldest first; the last element is the reply in replyBox. generateResponse
     * drops the head once the deque holds RESPONSE_HISTORY_LIMIT - 1 or more, so after a new reply
     * is appended it holds at most five.
     */
    private Deque<MessageResponse> responseHistory = new ArrayDeque<>(RESPONSE_HISTORY_LIMIT);
    /**
     * Replies removed by undo, restored last-in-first-out by redo, and replaced by an empty stack
     * whenever a new reply is accepted.
     */
    private Stack<MessageResponse> forwardStack = new Stack<>();
    /**
     * Entered message plus its optional translation into the UI language. Its texts are mirrored
     * under "inputMessageOriginal" and "inputMessageTranslated" in the "main" preferences so they
     * survive a restart.
     */
    private MessageResponse inputMessage = new MessageResponse("");
    /**
     * Index into reply_language_names of the chosen reply language, or -1 until onCreate loads it
     * from preferences or showPopupMenu defaults it to 0.
     */
    private int selectedItemIndex = -1;
    private String replyLanguage;


    private BillingClient billingClient;
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
    };


    // Define the BroadcastReceiver
    private final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reward is not added to the balance here. It is parked under "pendingPayment" and
            // the service restarts; the new instance's onCreate credits it through
            // handlePendingPayment and then removes the key. A missing extra gives 0, which the
            // new instance treats as nothing pending.
            if (intent.getAction() != null && intent.getAction().equals("com.ValraNor.AIReply.BroadcastPaymentCompleted")) {
                // Retrieve the data from the intent
                int reward = intent.getIntExtra("reward", 0);

                Log.d("Billing Client", "Data received from activity: " + reward);
                SharedPreferences prefs = context.getSharedPreferences("PaymentPrefs", MODE_PRIVATE);
                prefs.edit().putInt("pendingPayment", reward).apply();

                // Restart the service so the pending payment is applied
                FloatingMainService.this.restartService(context);
            }
        }
    };

    // Define the BroadcastReceiver
    private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ad rewards take the same route as payments: the value is parked under
            // "pendingReward", the service restarts, and the next onCreate credits it through
            // handlePendingReward.
            if (intent.getAction() != null && intent.getAction().equals("com.ValraNor.AIReply.BroadcastAdCompleted")) {
                // Retrieve the data from the intent
                int reward = intent.getIntExtra("reward", 0);

                Log.d("ADS", "Data received from activity: " + reward);
                SharedPreferences prefs = context.getSharedPreferences("RewardPrefs", MODE_PRIVATE);
                prefs.edit().putInt("pendingReward", reward).apply();

                // Restart the service so the pending reward is applied
                FloatingMainService.this.restartService(context);
            }
        }
    };

    /**
     * This is a started service only; binding is refused by returning null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public FloatingMainService() {
    }

    /**
     * Builds the whole overlay in a fixed order: theme, foreground notification, saved locale,
     * billing connection, inflation, listeners, window placement, and finally pending rewards and
     * saved inputs. Later steps rely on fields set by earlier ones. For example, the pending
     * handlers need rewardView and paramsMainCenter to exist already, and the views must be
     * attached before updateViewLayout is called on them.
     */
    @Override
    public void onCreate() {
        // Log this method has been called
        Log.d("FloatingMainService", "onCreate called");

        // Retrieve the correct theme style ID
        int layoutStyleID = ThemeUtils.getThemeId(ThemeUtils.getThemePreference(this));
        Log.d("FloatingMainService", "Current theme ID: " + layoutStyleID);

        // Apply the theme to the context
        setTheme(layoutStyleID);
        // The theme is set on the service context as well as on the inflater's wrapper below. This
        // way, the later getTheme().resolveAttribute calls in onCreate and showPopupMenu read the
        // colours of the chosen light or dark style.
        getTheme().applyStyle(layoutStyleID, true);
        Log.d("FloatingMainService", "Theme applied: " + (layoutStyleID == R.style.Theme_TextAutoReply_Light ? "Light" : "Dark"));

        mainHandler = new Handler(getMainLooper());

        // The service is promoted to the foreground before any heavy work because restartService
        // launches it with startForegroundService. This call runs before getSavedLocale, so the
        // notification is built with the application context.
        startMyOwnForeground();
        super.onCreate();
        getSavedLocale();

        // Initializing the BillingClient
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection result is not awaited. Instead, the floating button's tap handler checks
        // isReady() before querying purchases, so no query is made until setup has finished.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Create a ContextThemeWrapper with your theme
        Context contextThemeWrapper = new ContextThemeWrapper(this, layoutStyleID);

        // Inflate the view using the themed context
        LayoutInflater inflater = LayoutInflater.from(contextThemeWrapper);
        Log.d("FloatingMainService", "LayoutInflater obtained");

        // An inflation failure is only logged here; the null checks that follow just record in the
        // log which layouts were created.
        try {
            // Inflate views with the themed layout inflater
            mainFloatingView = inflater.inflate(R.layout.activity_main, null);
            settingsView = inflater.inflate(R.layout.settings_layout, null);
            storeView = inflater.inflate(R.layout.store_layout, null);
            needMoreTokensView = inflater.inflate(R.layout.need_more_tokens_layout, null);
            rewardView = inflater.inflate(R.layout.ad_reward, null);
            buyTokensView = inflater.inflate(R.layout.buy_layout, null);
            floatingButton = inflater.inflate(R.layout.overlay_layout, null);
            closingFloatingView = inflater.inflate(R.layout.close_layout, null);
            Log.d("FloatingMainService", "Layouts inflated successfully");
        } catch (Exception e) {
            Log.e("FloatingMainService", "Error inflating layouts: " + e.getMessage());
        }
        if (mainFloatingView != null) {
            Log.d("FloatingMainService", "mainFloatingView set correctly");
        } else {
            Log.d("FloatingMainService", "mainFloatingView is null");
        }

        if (settingsView != null) {
            Log.d("FloatingMainService", "settingsView set correctly");
        } else {
            Log.d("FloatingMainService", "settingsView is null");
        }

        if (storeView != null) {
            Log.d("FloatingMainService", "storeView set correctly");
        } else {
            Log.d("FloatingMainService", "storeView is null");
        }

        if (needMoreTokensView != null) {
            Log.d("FloatingMainService", "needMoreTokensView set correctly");
        } else {
            Log.d("FloatingMainService", "needMoreTokensView is null");
        }

        if (rewardView != null) {
            Log.d("FloatingMainService", "rewardView set correctly");
        } else {
            Log.d("FloatingMainService", "rewardView is null");
        }

        if (buyTokensView != null) {
            Log.d("FloatingMainService", "buyTokensView set correctly");
        } else {
            Log.d("FloatingMainService", "buyTokensView is null");
        }

        if (floatingButton != null) {
            Log.d("FloatingMainService", "floatingButton set correctly");
        } else {
            Log.d("FloatingMainService", "floatingButton is null");
        }

        if (closingFloatingView != null) {
            Log.d("FloatingMainService", "closingFloatingView set correctly");
        } else {
            Log.d("FloatingMainService", "closingFloatingView is null");
        }

        enterTextBox = mainFloatingView.findViewById(R.id.enterText);
        specificationsLayout = mainFloatingView.findViewById(R.id.specifications_layout);
        additionalOptionsLayout = mainFloatingView.findViewById(R.id.additional_options_Layout);
        replyBox = mainFloatingView.findViewById(R.id.replyBox);
        toneSpinner = mainFloatingView.findViewById(R.id.tone_spinner);
        moodSpinner = mainFloatingView.findViewById(R.id.mood_spinner);
        positionSpinner = mainFloatingView.findViewById(R.id.position_spinner);
        relationshipSpinner = mainFloatingView.findViewById(R.id.relationship_spinner);
        textingAbbreviationsSpinner = mainFloatingView.findViewById(R.id.texting_abbreviations_spinner);


        // Reference to the settings button in the main view
        settingsButton = mainFloatingView.findViewById(R.id.settings);

        // Open the settings view
        settingsButton.setOnClickListener(v -> {

            // Opening settings hides every other panel. The language selector is built on the
            // first opening only, guarded by loadSettings.
            mainFloatingView.setVisibility(GONE);
            storeView.setVisibility(GONE);
            needMoreTokensView.setVisibility(GONE);
            rewardView.setVisibility(GONE);
            buyTokensView.setVisibility(GONE);
            closingFloatingView.setVisibility(GONE);
            settingsView.setVisibility(VISIBLE);

            if(loadSettings) {
                setupLanguageSelector();
            }
            loadSettings = false;

        });

        // Reads the saved theme, vibration and auto-translate flags so that the switches below can
        // start in the saved states.
        loadSettings();
        languageDropdown = settingsView.findViewById(R.id.language_dropdown);
        ImageButton replyLanguageDropdown = mainFloatingView.findViewById(R.id.reply_language_dropdown);

        switchTheme = settingsView.findViewById(R.id.switch_theme);
        String darkTextString = getString(R.string.dark);
        String lightTextString = getString(R.string.light);
        // Switch on and off labels are cut to at most five characters; for example, a seven-letter
        // word keeps its first five letters.
        String truncatedDarkTextString = darkTextString.length() > 5 ? darkTextString.substring(0, 5) : darkTextString;
        String truncatedLightTextString = lightTextString.length() > 5 ? lightTextString.substring(0, 5) : lightTextString;
        switchTheme.setTextOn(truncatedDarkTextString);
        switchTheme.setTextOff(truncatedLightTextString);

        switchVibrations = settingsView.findViewById(R.id.switch_vibrations);
        String onTextString = getString(R.string.on);
        String offTextString = getString(R.string.off);
        String truncatedOnTextString = onTextString.length() > 5 ? onTextString.substring(0, 5) : onTextString;
        String truncatedOffTextString = offTextString.length() > 5 ? offTextString.substring(0, 5) : offTextString;
        switchVibrations.setTextOn(truncatedOnTextString);
        switchVibrations.setTextOff(truncatedOffTextString);

        switchAutoTranslate = settingsView.findViewById(R.id.switch_auto_translate);
        switchAutoTranslate.setTextOn(truncatedOnTextString);
        switchAutoTranslate.setTextOff(truncatedOffTextString);


        TextView languageText = settingsView.findViewById(R.id.languageSelect_text);
        TextView themeText = settingsView.findViewById(R.id.theme_text);
        TextView vibrationsText = settingsView.findViewById(R.id.vibrations_text);
        TextView autoTranslateText = settingsView.findViewById(R.id.autoTranslate_text);

        String languageString = getString(R.string.language);
        String themeString = getString(R.string.theme);
        String vibrationsString = getString(R.string.vibrations);
        String autoTranslateString = getString(R.string.auto_translation);

        // Truncate the labels that are too long
        languageText.setText(formatText(languageString, MAX_CHARS_PER_LINE));
        // With MAX_CHARS_PER_LINE at 14, a 16-character label keeps its first 11 characters plus
        // "...", which is 14 in total. A label of 14 or fewer characters is unchanged.
        themeText.setText(formatText(themeString, MAX_CHARS_PER_LINE));
        vibrationsText.setText(formatText(vibrationsString, MAX_CHARS_PER_LINE));
        autoTranslateText.setText(formatText(autoTranslateString, MAX_CHARS_PER_LINE));


        // The switch is checked before its listener is attached, so restoring the saved state does
        // not trigger the listener, which would save the theme and restart the service.
        switchTheme.setChecked(isDarkTheme); // Set the initial state based on the saved preference
        // Toggling the theme saves both the "Settings" flag and the ThemeUtils preference that
        // onCreate reads. It then restarts the service, because every view was inflated with the
        // old theme and has to be inflated again.
        switchTheme.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Log.d(TAG, "Dark theme enabled");
                setThemeSetting(true);
                ThemeUtils.saveThemePreference(this, "Theme2");
                Toast.makeText(this, "Dark theme enabled", Toast.LENGTH_SHORT).show();
                setTheme(R.style.Theme_TextAutoReply_Dark);
            } else {
                Log.d(TAG, "Light theme enabled");
                setThemeSetting(false);
                ThemeUtils.saveThemePreference(this, "Theme1");
                Toast.makeText(this, "Light theme enabled", Toast.LENGTH_SHORT).show();
                setTheme(R.style.Theme_TextAutoReply_Light);
            }

            // Restart the service to apply the new theme
            restartService(getApplicationContext());
        });

        switchVibrations.setChecked(doVibrations); // Set the initial state based on the saved preference
        // Vibration and auto-translate changes take effect at once through their fields, with no
        // restart.
        switchVibrations.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Log.d(TAG, "Vibrations enabled");
                setVibrationSetting(true);
            } else {
                Log.d(TAG, "Vibrations disabled");
                setVibrationSetting(false);
            }
        });

        switchAutoTranslate.setChecked(autoTranslate); // Set the initial state based on the saved preference
        switchAutoTranslate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Log.d(TAG, "Auto translate enabled");
                setAutoTranslate(true);
            } else {
                Log.d(TAG, "Auto translate disabled");
                setAutoTranslate(false);
            }
        });

        watchAdStoreView = storeView.findViewById(R.id.button_watch_ad);
        buy50K = storeView.findViewById(R.id.buy50K);
        buy150K = storeView.findViewById(R.id.buy150K);
        buy250K = storeView.findViewById(R.id.buy250K);
        buy500K = storeView.findViewById(R.id.buy500K);
        buy1M = storeView.findViewById(R.id.buy1M);
        tokensTextMainView = mainFloatingView.findViewById(R.id.tokensText);
        tokensTextStoreView = storeView.findViewById(R.id.token_count_text);
        getTokensFromFile();


        // FLAG_NOT_TOUCH_MODAL passes touches outside a panel to the windows behind it. Because
        // FLAG_NOT_FOCUSABLE is not set, the panels can still take focus for typing into their
        // text boxes.
        paramsMain = new WindowManager.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        paramsMainCenter = new WindowManager.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        // The floating button and the close target use FLAG_NOT_FOCUSABLE, so they never take
        // keyboard focus.
        paramsButton = new WindowManager.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        paramsClosing = new WindowManager.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With CENTER_HORIZONTAL gravity, x is an offset from the horizontal centre, which is why
        // the drag code clamps it to plus or minus half the free width. y is measured from the top
        // and starts 350 pixels down.
        paramsMain.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        paramsMain.y = 350;

        paramsMainCenter.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        paramsButton.gravity = Gravity.TOP | Gravity.START;
        paramsButton.x = 0;
        paramsButton.y = 100;

        // With BOTTOM gravity, the y of 100 lifts the close target 100 pixels above the bottom
        // edge.
        paramsClosing.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
        paramsClosing.x = 0;
        paramsClosing.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Every window is added now and hidden right after, so later code only toggles visibility.
        // The dialogs use paramsMainCenter and all other panels share paramsMain.
        mWindowManager.addView(mainFloatingView, paramsMain);
        mWindowManager.addView(storeView, paramsMain);
        mWindowManager.addView(needMoreTokensView, paramsMainCenter);
        mWindowManager.addView(rewardView, paramsMainCenter);
        mWindowManager.addView(buyTokensView, paramsMain);
        mWindowManager.addView(floatingButton, paramsButton);
        mWindowManager.addView(closingFloatingView, paramsClosing);
        mWindowManager.addView(settingsView, paramsMain);

        mainFloatingView.setVisibility(GONE);
        storeView.setVisibility(GONE);
        needMoreTokensView.setVisibility(GONE);
        rewardView.setVisibility(GONE);
        buyTokensView.setVisibility(GONE);
        closingFloatingView.setVisibility(GONE);
        settingsView.setVisibility(GONE);

        // Create a list of items for the tone dropdown
        List<String> toneItems = new ArrayList<>();
        // The entries defined for the spinner in its layout are copied out and re-wrapped in
        // CenteredArrayAdapter, with spinner_item used for both the closed and dropdown views.
        // Items keep their order, so stored indices still point at the same entries.
        for (int i = 0; i < toneSpinner.getCount(); i++) {
            toneItems.add(toneSpinner.getAdapter().getItem(i).toString());
        }

        // Create a custom adapter
        CenteredArrayAdapter<String> toneAdapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                toneItems
        );
        toneAdapter.setDropDownViewResource(R.layout.spinner_item);
        toneSpinner.setAdapter(toneAdapter);


        toneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Only the item index is stored under "tone". generateResponse reads the selected text
            // from the spinner again, and onCreate restores the index through setSpinnerSelection.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Store the selected tone
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tone", position);
                editor.apply();

                Log.d("Spinner", "Set the user selected tone in the settings");
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Store the default tone
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("tone", 0);
                editor.apply();

                Log.d("Spinner", "Set the user selected tone in the settings");
            }

        });

        // Create a list of items for the mood dropdown
        List<String> moodItems = new ArrayList<>();
        for (int i = 0; i < moodSpinner.getCount(); i++) {
            moodItems.add(moodSpinner.getAdapter().getItem(i).toString());
        }

        // Create a custom adapter for mood Spinner
        CenteredArrayAdapter<String> moodAdapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                moodItems
        );
        moodAdapter.setDropDownViewResource(R.layout.spinner_item);
        moodSpinner.setAdapter(moodAdapter);


        moodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // As with tone, only the mood index is persisted. Index 0, stored by
            // onNothingSelected, is the first entry of the list.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Store the selected mood
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("mood", position);
                editor.apply();

                Log.d("Spinner", "Set the user selected mood in the settings");
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Store the default mood
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("mood", 0);
                editor.apply();

                Log.d("Spinner", "Set the user selected mood in the settings");
            }

        });


        // Create a list of items for the position dropdown
        List<String> positionItems = new ArrayList<>();
        for (int i = 0; i < positionSpinner.getAdapter().getCount(); i++) {
            positionItems.add(positionSpinner.getAdapter().getItem(i).toString());
        }

        // Create a custom adapter for position Spinner
        CenteredArrayAdapter<String> positionAdapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                positionItems
        );
        positionAdapter.setDropDownViewResource(R.layout.spinner_item);
        positionSpinner.setAdapter(positionAdapter);


        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Store the selected position
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("position", position);
                editor.apply();

                Log.d("Spinner", "Set the user selected position in the settings");
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Store the default position
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("position", 0);
                editor.apply();

                Log.d("Spinner", "Set the user selected position in the settings");
            }

        });


        // Create a list of items for the relationship dropdown
        List<String> relationshipItems = new ArrayList<>();
        for (int i = 0; i < relationshipSpinner.getAdapter().getCount(); i++) {
            relationshipItems.add(relationshipSpinner.getAdapter().getItem(i).toString());
        }

        // Create a custom adapter for relationship Spinner
        CenteredArrayAdapter<String> relationshipAdapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                relationshipItems
        );
        relationshipAdapter.setDropDownViewResource(R.layout.spinner_item);
        relationshipSpinner.setAdapter(relationshipAdapter);


        relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Store the selected relationship
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("relationship", position);
                editor.apply();

                Log.d("Spinner", "Set the user selected relationship in the settings");
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Store the default relationship
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("relationship", 0);
                editor.apply();

                Log.d("Spinner", "Set the user selected relationship in the settings");
            }

        });

        // Create a list of items for the texting Abbreviations dropdown
        List<String> textingAbbreviationsItems = new ArrayList<>();
        for (int i = 0; i < textingAbbreviationsSpinner.getAdapter().getCount(); i++) {
            textingAbbreviationsItems.add(textingAbbreviationsSpinner.getAdapter().getItem(i).toString());
        }

        // Create a custom adapter for texting abbreviations Spinner
        CenteredArrayAdapter<String> textingAbbreviationsAdapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                textingAbbreviationsItems
        );
        textingAbbreviationsAdapter.setDropDownViewResource(R.layout.spinner_item);
        textingAbbreviationsSpinner.setAdapter(textingAbbreviationsAdapter);


        textingAbbreviationsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Store the selected texting abbreviations option
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("textingAbbreviations", position);
                editor.apply();

                Log.d("Spinner", "Set the user selected textingAbbreviations in the settings");
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Store the default texting abbreviations option
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("textingAbbreviations", 0);
                editor.apply();

                Log.d("Spinner", "Set the user selected textingAbbreviations in the settings");
            }

        });

        // Indices for all five spinners are restored once their adapters and listeners are in
        // place; each defaults to 0, the first entry, when nothing has been saved.
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        setSpinnerSelection(toneSpinner, prefs.getInt("tone", 0));
        setSpinnerSelection(moodSpinner, prefs.getInt("mood", 0));
        setSpinnerSelection(positionSpinner, prefs.getInt("position", 0));
        setSpinnerSelection(relationshipSpinner, prefs.getInt("relationship", 0));
        setSpinnerSelection(textingAbbreviationsSpinner, prefs.getInt("textingAbbreviations", 0));

        // Modify setOnTouchListener to include where to move to on the screen
        floatingButton.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {

            // The button position and the raw touch point are captured on ACTION_DOWN. Each move
            // is computed from these starting values rather than step by step, so rounding does
            // not build up during a drag.
            private int initialX;
            private int initialY;
            int xDiff;
            int yDiff;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsButton.x;
                        initialY = paramsButton.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;

                    // On release, a movement under 10 pixels on both axes counts as a tap;
                    // anything larger was a drag.
                    case MotionEvent.ACTION_UP:
                        xDiff = (int) Math.abs(event.getRawX() - initialTouchX);
                        yDiff = (int) Math.abs(event.getRawY() - initialTouchY);

                        // Hide the close target
                        closingFloatingView.setVisibility(GONE);

                        // Dropping the button in the lowest fifth of the screen stops the service.
                        // onDestroy then saves the tokens, unregisters the receivers and removes
                        // the overlays.
                        if (isCoordinateInLowerSection(getApplicationContext(), paramsButton.y)) {
                            stopForeground(true);
                            stopSelf();
                        }

                        // A drag threshold
                        if (xDiff < 10 && yDiff < 10) {
                            Log.d("Floating Main Service", "Floating Button Clicked");
                            // Taps alternate between opening and closing the main panel, and each
                            // tap also hides the store, purchase, need-more-tokens and settings
                            // panels. When billing is ready, opening the panel also re-checks
                            // owned purchases, so a finished purchase is credited the next time
                            // the panel opens.
                            if(startMain) {
                                mainFloatingView.setVisibility(VISIBLE);
                                // Check if billingClient is initialized and ready
                                if (billingClient != null && billingClient.isReady()) {
                                    queryPurchases();
                                } else {
                                    Log.e("Billing", "Billing Client null or not ready yet");
                                }
                            } else {
                                mainFloatingView.setVisibility(GONE);
                            }

                            storeView.setVisibility(GONE);
                            needMoreTokensView.setVisibility(GONE);
                            buyTokensView.setVisibility(GONE);
                            settingsView.setVisibility(GONE);
                            startMain = !startMain;

                        }

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The new position is the start position plus the finger's travel, clamped
                        // to [0, screen width - button width]. For example, on a 1080-pixel wide
                        // screen with a 150-pixel button, x stays between 0 and 930; y is clamped
                        // the same way by height.
                        paramsButton.x = Math.max(Math.min(initialX + (int) (event.getRawX() - initialTouchX), Utility.getScreenWidth(getApplicationContext()) - v.getWidth()), 0);

                        paramsButton.y = Math.max(Math.min(initialY + (int) (event.getRawY() - initialTouchY), Utility.getScreenHeight(getApplicationContext()) - v.getHeight()), 0);

                        // The close target appears only once the finger has moved more than 10
                        // pixels on either axis, the same threshold that separates a tap from a
                        // drag on release.
                        int xDiff2 = (int) Math.abs(event.getRawX() - initialTouchX);
                        int yDiff2 = (int) Math.abs(event.getRawY() - initialTouchY);

                        // A drag threshold
                        if (xDiff2 > 10 || yDiff2 > 10) {
                            closingFloatingView.setVisibility(VISIBLE);
                        }
                        mWindowManager.updateViewLayout(floatingButton, paramsButton);
                        return true;
                }
                return false;
            }
        });

        // Modify setOnTouchListener to include where to move to on the screen
        View.OnTouchListener mainFloatingViewTouch = new View.OnTouchListener() {

            // One listener is shared by the root containers of all six panels, so dragging any of
            // them moves every panel together.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsMain.x;
                        initialY = paramsMain.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // x is clamped to plus or minus half of (screen width - view width)
                        // because of the centred gravity. For example, a 1080-pixel screen and a
                        // 900-pixel view give a range from -90 to 90. y is clamped to [0, screen
                        // height - view height].
                        paramsMain.x = Math.max(Math.min(initialX + (int) (event.getRawX() - initialTouchX), (Utility.getScreenWidth(getApplicationContext()) - v.getWidth()) / 2), -(Utility.getScreenWidth(getApplicationContext()) - v.getWidth()) / 2);

                        paramsMain.y = Math.max(Math.min(initialY + (int) (event.getRawY() - initialTouchY), Utility.getScreenHeight(getApplicationContext()) - v.getHeight()), 0);

                        // The dialogs take the same x as the panels so they stay horizontally
                        // aligned with them.
                        paramsMainCenter.x = Math.max(Math.min(initialX + (int) (event.getRawX() - initialTouchX), (Utility.getScreenWidth(getApplicationContext()) - v.getWidth()) / 2), -(Utility.getScreenWidth(getApplicationContext()) - v.getWidth()) / 2);

                        mWindowManager.updateViewLayout(mainFloatingView, paramsMain);
                        mWindowManager.updateViewLayout(settingsView, paramsMain);
                        mWindowManager.updateViewLayout(storeView, paramsMain);
                        mWindowManager.updateViewLayout(buyTokensView, paramsMain);

                        // The dialogs' y centres them on the main panel: main top + half the main
                        // height - half the dialog height, clamped to the screen. For example, the
                        // main panel at y 350 with height 1000 and a 400-pixel dialog gives 350 +
                        // 500 - 200 = 650. The need-more-tokens height is also used for the reward
                        // dialog.
                        paramsMainCenter.y = Math.max(Math.min(paramsMain.y + (mainFloatingView.getHeight()/2) - (needMoreTokensView.getHeight()/2), Utility.getScreenHeight(getApplicationContext()) - needMoreTokensView.getHeight()), 0);

                        mWindowManager.updateViewLayout(needMoreTokensView, paramsMainCenter);
                        mWindowManager.updateViewLayout(rewardView, paramsMainCenter);
                        return true;
                }
                return false;
            }
        };

        mainFloatingView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);
        storeView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);
        needMoreTokensView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);
        rewardView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);
        buyTokensView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);
        settingsView.findViewById(R.id.root_container).setOnTouchListener(mainFloatingViewTouch);

        // The balance label and the checkout icon below both swap the main panel for the store.
        RelativeLayout tokensButton = mainFloatingView.findViewById(R.id.custom_button_layout);

        // Open the store
        tokensButton.setOnClickListener(v -> {
            storeView.setVisibility(VISIBLE);
            mainFloatingView.setVisibility(GONE);
        });

        ImageView checkoutButton = mainFloatingView.findViewById(R.id.checkout);
        // Open the store
        checkoutButton.setOnClickListener(v -> {
            storeView.setVisibility(VISIBLE);
            mainFloatingView.setVisibility(GONE);
        });


        watchAdNeedMoreView = needMoreTokensView.findViewById(R.id.watch_ad_button);
        watchAdNeedMoreView.setOnClickListener(v -> watchAd());

        watchAdStoreView.setOnClickListener(v -> watchAd());

        // Closing the reward dialog only hides it and leaves the panel underneath as it was.
        rewardView.findViewById(R.id.close_button).setOnClickListener(v -> rewardView.setVisibility(GONE));

        rewardView.findViewById(R.id.watch_ad_button).setOnClickListener(v -> watchAd());

        buyTokens = needMoreTokensView.findViewById(R.id.buy_more_button);
        buyTokens.setOnClickListener(v -> {
            storeView.setVisibility(VISIBLE);
            mainFloatingView.setVisibility(GONE);
            needMoreTokensView.setVisibility(GONE);
        });


        // Set OnClickListener for the button
        buy50K.setOnClickListener(buyListener(50000));
        buy150K.setOnClickListener(buyListener(150000));
        buy250K.setOnClickListener(buyListener(250000));
        buy500K.setOnClickListener(buyListener(500000));
        buy1M.setOnClickListener(buyListener(1000000));

        // Leaving the need-more-tokens dialog brings back the main panel, where the request can be
        // changed.
        TextView needMoreCloseButton = needMoreTokensView.findViewById(R.id.close_button);
        needMoreCloseButton.setOnClickListener(v -> {
            mainFloatingView.setVisibility(VISIBLE);
            needMoreTokensView.setVisibility(GONE);
        });

        // Closing the store returns to the main panel and also hides the purchase panel, so no
        // purchase screen stays open behind it.
        close = storeView.findViewById(R.id.close_button_image);
        close.setOnClickListener(v -> {
            mainFloatingView.setVisibility(VISIBLE);
            storeView.setVisibility(GONE);
            buyTokensView.setVisibility(GONE);
        });

        back = buyTokensView.findViewById(R.id.back_button);
        back.setOnClickListener(v -> {
            storeView.setVisibility(VISIBLE);
            buyTokensView.setVisibility(GONE);
        });

        closeSettingsButton = settingsView.findViewById(R.id.close_button_image);
        closeSettingsButton.setOnClickListener(v -> {
            mainFloatingView.setVisibility(VISIBLE);
            settingsView.setVisibility(GONE);
        });

        viewInUILanguage = mainFloatingView.findViewById(R.id.view_language_as_ui_language);
        viewInUILanguageShadow = mainFloatingView.findViewById(R.id.view_language_shadow);

        // Both language toggles start with the pressed images, which this code uses while the
        // original text is shown. The unpressed images mark that a translation is on screen.
        viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
        viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);

        // Toggles the newest reply between its original and its translation: the flag flips and
        // replyBox shows getResponse at once. If the stored translation is an empty string, which
        // generateResponse sets when the reply language matches the UI language, a translation
        // into the UI language is requested. The box then shows a translating message until the
        // translation arrives.
        viewInUILanguage.setOnClickListener(v -> {
            Log.d("VIEW IN UI LANGUAGE", "VIEW IN UI LANGUAGE BUTTON CLICKED");
            if (responseHistory.peekLast() != null) {
                responseHistory.peekLast().setShowTranslatedResponse(!responseHistory.peekLast().isShowTranslatedResponse());
                replyBox.setText(responseHistory.peekLast().getResponse());
                Log.d("VIEW IN UI LANGUAGE", "PEEK LAST TRANSLATED RESPONSE IS: " + responseHistory.peekLast().getTranslatedResponse());

                if (responseHistory.peekLast().isShowTranslatedResponse()) {
                    viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                    viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow);
                } else {
                    viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
                    viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
                }

                if (responseHistory.peekLast().getTranslatedResponse() != null && responseHistory.peekLast().getTranslatedResponse().isEmpty()) {

                    String translatedLangCode = currentLanguage;
                    // The code "in" is passed to the translator as "id". currentLanguage itself is
                    // left unchanged and is what gets recorded as the translation language.
                    if (currentLanguage.equals("in")) {
                        translatedLangCode = "id";
                    }

                    MessageResponse lastResponse = responseHistory.peekLast();
                    // The translator's callback updates the captured reply directly and posts
                    // every view change through mainHandler. Capturing lastResponse ties the
                    // result to the reply that was shown when the request was made, even if the
                    // history changes in the meantime.
                    Utility.translateText(lastResponse.getOriginalResponse(), "auto", translatedLangCode, translatedText -> {
                        Log.d("TRANSLATOR", "Translated text: " + translatedText);
                        if (translatedText != null) {
                            lastResponse.setTranslatedResponse(translatedText);
                            lastResponse.setTranslatedLanguageCode(currentLanguage);
                            lastResponse.setShowTranslatedResponse(true);
                            mainHandler.post(() -> {
                                replyBox.setText(lastResponse.getResponse());
                                viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                                viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow);
                            });
                        } else {
                            // On failure the reply goes back to its original text, and the box
                            // shows an error message in place of the reply.
                            lastResponse.setShowTranslatedResponse(false);
                            mainHandler.post(() -> {
                                replyBox.setText(R.string.couldnt_translate_message);
                                viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
                                viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
                            });

                        }
                    });
                    replyBox.setText(R.string.translating_message);
                    Log.d("TRANSLATING", "Translating Generated Response...");
                }
            }
        });


        viewMessageInUILanguage = mainFloatingView.findViewById(R.id.view_message_as_ui_language);
        viewMessageInUILanguageShadow = mainFloatingView.findViewById(R.id.view_message_shadow);

        viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
        viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);

        // Toggles the entered message between original and translation. A stored translation is
        // reused only while the box still shows what inputMessage would show, or while the
        // translation is displayed. Otherwise the box text is taken as a new original and
        // translated afresh.
        viewMessageInUILanguage.setOnClickListener(v -> {
            Log.d("VIEW INPUT MESSAGE IN UI LANGUAGE", "VIEW INPUT MESSAGE IN UI LANGUAGE BUTTON CLICKED. INPUT MESSAGE: " + inputMessage.getOriginalResponse() + " TRANSLATED: " + inputMessage.getTranslatedResponse() + " SHOW TRANSLATED? " + inputMessage.isShowTranslatedResponse());

            // An empty box does nothing, so an empty string is never sent for translation.
            if (enterTextBox.getText().toString().isEmpty()) {
                return;
            }

            enterTextBox.setHint(updatedContext.getResources().getString(R.string.enter_text_message));

            if (inputMessage.getTranslatedResponse() != null && !inputMessage.getTranslatedResponse().isEmpty() && (enterTextBox.getText().toString().equals(inputMessage.getResponse()) || inputMessage.isShowTranslatedResponse())) {
                inputMessage.setShowTranslatedResponse(!inputMessage.isShowTranslatedResponse());
                enterTextBox.setText(inputMessage.getResponse());

                if (inputMessage.isShowTranslatedResponse()) {
                    viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                    viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow);
                } else {
                    viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
                    viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
                }
            } else {
                String originalMessage = enterTextBox.getText().toString();
                inputMessage.setOriginalResponse(originalMessage);

                String translatedLangCode = currentLanguage;
                if (currentLanguage.equals("in")) {
                    translatedLangCode = "id";
                }

                Utility.translateText(
                        originalMessage,
                        "auto",
                        translatedLangCode,
                        translatedText -> {
                            Log.d("TRANSLATOR", "Translated text: " + translatedText);
                            if (translatedText != null) {
                                inputMessage.setTranslatedResponse(translatedText);
                                inputMessage.setTranslatedLanguageCode(currentLanguage);
                                inputMessage.setShowTranslatedResponse(true);
                                mainHandler.post(() -> {
                                    enterTextBox.setText(inputMessage.getResponse());
                                    viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                                    viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow);
                                });
                            } else {
                                // If the translation fails, the message is cleared from both the
                                // model and the box, and the failure is shown as the box's hint.
                                inputMessage.setShowTranslatedResponse(false);
                                mainHandler.post(() -> {
                                    inputMessage.setOriginalResponse("");
                                    enterTextBox.setText("");
                                    enterTextBox.setHint(R.string.couldnt_translate_message);
                                    viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
                                    viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
                                });
                            }
                        }
                );
                // The placeholder is set after the request starts; the posted success or failure
                // handler later overwrites it.
                enterTextBox.setText(R.string.translating_message);
                Log.d("TRANSLATING", "Translating Entered Message...");
            }
        });


        generateButton = mainFloatingView.findViewById(R.id.generateButton);

        generateButton.setOnClickListener(v -> generateResponse());

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        SeekBar seekBar = mainFloatingView.findViewById(R.id.seekBar);
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.seekbar_color_selector);
        ColorStateList backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorText));

        // SeekBar binding
        seekBar.setThumbTintList(colorStateList);
        seekBar.setProgressTintList(colorStateList);
        seekBar.setProgressBackgroundTintList(backgroundTint);
        seekBar.getProgressDrawable().setTintMode(PorterDuff.Mode.SRC_ATOP);

        TextView textView = mainFloatingView.findViewById(R.id.valueTextView);
        textView.setText(String.format(getResources().getString(R.string.tokens_slider_text), messageTokens));

        // Set OnSeekBarChangeListener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress 0 gives 50 tokens and the default progress of 200 gives 250. The raw
            // progress, not messageTokens, is stored under "slider", and each change also gives a
            // 10 ms vibration.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Calculating adjusted progress value
                messageTokens = progress + 50;

                // getSavedLocale normally sets updatedContext before this listener can run; the
                // fallback covers a callback that comes before that.
                if (updatedContext == null) {
                    updatedContext = getApplicationContext();
                }
                // Update TextView
                textView.setText(String.format(updatedContext.getResources().getString(R.string.tokens_slider_text), messageTokens));
                SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("slider", progress);
                editor.apply();
                vibrate(10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        ImageButton copyButton = mainFloatingView.findViewById(R.id.copyButton);

        copyButton.setOnClickListener(v -> copyReplyToClipboard());

        // Returning false leaves the touch unconsumed, so the click listener still runs.
        copyButton.setOnTouchListener((v, event) -> false);

        ImageButton undoButton = mainFloatingView.findViewById(R.id.undoButton);

        // Undo acts on the press itself and needs at least two replies, so that one stays shown.
        // The newest reply moves onto forwardStack and the one before it is displayed with its
        // matching toggle images. For example, with replies A, B and C, undo shows B and
        // forwardStack holds C.
        undoButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && responseHistory.size() > 1) {
                forwardStack.add(responseHistory.pollLast());
                MessageResponse messageResponse = responseHistory.peekLast();
                if (messageResponse != null) {
                    replyBox.setText(responseHistory.peekLast().getResponse());
                    viewInUILanguage.setImageResource(responseHistory.peekLast().isShowTranslatedResponse() ? R.drawable.view_language_as_ui_language : R.drawable.view_language_as_ui_language_pressed);
                    viewInUILanguageShadow.setImageResource(responseHistory.peekLast().isShowTranslatedResponse() ? R.drawable.view_language_shadow : R.drawable.view_language_shadow_pressed);
                }
            }
            return false;
        });

        ImageButton redoButton = mainFloatingView.findViewById(R.id.redoButton);

        // Redo pops the most recently undone reply and appends it back to the history. It does
        // nothing when forwardStack is empty, which is the case after any accepted reply because
        // generateResponse replaces the stack.
        redoButton.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if (forwardStack.isEmpty()) {
                    return false;
                }
                MessageResponse messageResponse = forwardStack.pop();
                replyBox.setText(messageResponse.getResponse());
                responseHistory.add(messageResponse);
                viewInUILanguage.setImageResource(messageResponse.isShowTranslatedResponse() ? R.drawable.view_language_as_ui_language : R.drawable.view_language_as_ui_language_pressed);
                viewInUILanguageShadow.setImageResource(messageResponse.isShowTranslatedResponse() ? R.drawable.view_language_shadow : R.drawable.view_language_shadow_pressed);
            }
            return false;
        });

        // Log some information
        Log.d("MAIN SERVICE", "RAN onCreate()");

        // Add a pasteButton to paste clipboard
        TextView enterTextView = mainFloatingView.findViewById(R.id.enterText);
        ImageButton pasteButton = mainFloatingView.findViewById(R.id.pasteButton);

        // Pasting takes the first clipboard item as the new original message, saves it, and resets
        // the message toggle to the original. A translation into the UI language is requested in
        // the background and saved under "inputMessageTranslated"; it replaces the box text only
        // when auto-translate is on.
        pasteButton.setOnClickListener((View b) -> {
            // Log the button click
            Log.d("Paste Button", "Paste Button Clicked");

            // Get the clipboard manager
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            Log.d("Paste Button", "Clipboard Mangager = " + clipboardManager.toString());

            // Check if the clipboard has data
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    // A clip item without text, such as a URI, yields null text and is ignored.
                    if (item != null && item.getText() != null) {
                        enterTextView.setText(item.getText().toString());
                        inputMessage.setOriginalResponse(item.getText().toString());
                        SharedPreferences.Editor editor = getSharedPreferences("main", MODE_PRIVATE).edit();
                        editor.putString("inputMessageOriginal", inputMessage.getOriginalResponse());
                        editor.apply();

                        String translatedLangCode = currentLanguage;
                        if (currentLanguage.equals("in")) {
                            translatedLangCode = "id";
                        }

                        Log.d("TRANSLATOR", "UI LANGUAGE CODE: " + translatedLangCode);

                        viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
                        viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
                        inputMessage.setShowTranslatedResponse(false);

                        Utility.translateText(
                                item.getText().toString(),
                                "auto",
                                translatedLangCode,
                                translatedText -> {
                                    Log.d("TRANSLATOR", "Translated text: " + translatedText);
                                    if (translatedText != null) {
                                        inputMessage.setTranslatedResponse(translatedText);
                                        inputMessage.setTranslatedLanguageCode(currentLanguage);
                                        editor.putString("inputMessageTranslated", inputMessage.getTranslatedResponse());
                                        editor.apply();

                                        if (autoTranslate) {
                                            inputMessage.setShowTranslatedResponse(true);
                                            mainHandler.post(() -> {
                                                enterTextView.setText(inputMessage.getResponse());
                                                viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                                                viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow);
                                            });
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        });

        pasteButton.setOnTouchListener((v, event) -> false);

        ImageButton clearButton = mainFloatingView.findViewById(R.id.clearButton);

        // Clearing resets the message model and its stored copies, every spinner to its first
        // entry, the length slider to 200 (250 tokens) and the reply box, and it empties the reply
        // history.
        clearButton.setOnClickListener((View c) -> {
            inputMessage = new MessageResponse("");
            enterTextView.setText("");
            SharedPreferences.Editor editor = getSharedPreferences("main", MODE_PRIVATE).edit();
            editor.putString("inputMessageOriginal", "");
            editor.putString("inputMessageTranslated", "");
            editor.apply();

            viewMessageInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
            viewMessageInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);
            viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);
            viewInUILanguageShadow.setImageResource(R.drawable.view_language_shadow_pressed);

            toneSpinner.setSelection(0);
            moodSpinner.setSelection(0);
            positionSpinner.setSelection(0);
            textingAbbreviationsSpinner.setSelection(0);
            relationshipSpinner.setSelection(0);
            seekBar.setProgress(200, true);
            replyBox.setHint(updatedContext.getString(R.string.ReplyBoxDefaultHint));
            replyBox.setText("");

            // pop on a Deque removes from the head, so this loop empties the history oldest first.
            while (!responseHistory.isEmpty()) {
                responseHistory.pop();
            }
        });

        clearButton.setOnTouchListener((v, event) -> false);


        // Adjust visual appearance on touch:
        // Change color or alpha on ACTION_DOWN and revert on ACTION_UP/ACTION_CANCEL.

        // Get theme colors
        TypedValue typedColorValue = new TypedValue();
        // colorSecondary and colorSecondaryDark come from the theme set at the start of onCreate.
        // They give the released and pressed tints of the reply-language button.
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.colorSecondary, typedColorValue, true);
        @ColorInt int colorSecondary = typedColorValue.data;

        theme = getTheme();
        theme.resolveAttribute(R.attr.colorSecondaryDark, typedColorValue, true);
        @ColorInt int colorSecondaryDark = typedColorValue.data;


        // The stored reply-language index is loaded only if nothing has set it yet. The default 0
        // is the first entry, which generateResponse treats as auto-detect.
        if (selectedItemIndex == -1) {
            // Retrieve the index of the item that was last selected
            selectedItemIndex = prefs.getInt("replyLanguage", 0);
            replyLanguage = getResources().getStringArray(R.array.reply_language_names)[selectedItemIndex];
        }

        // Add a click listener to the ImageButton
        replyLanguageDropdown.setOnClickListener(this::showPopupMenu);

        // Add a touch listener to the ImageButton
        replyLanguageDropdown.setOnTouchListener((v, event) -> {
            // The button swaps its image and tint while pressed, and opens the popup on release or
            // cancel. Returning true consumes the whole gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Change the image and color when the button is pressed
                    replyLanguageDropdown.setImageResource(R.drawable.reply_language_dropdown_button_pressed);
                    replyLanguageDropdown.setColorFilter(colorSecondaryDark, PorterDuff.Mode.SRC_IN);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Revert the image and color when the button is released or the touch is cancelled
                    replyLanguageDropdown.setImageResource(R.drawable.reply_language_dropdown_button);
                    replyLanguageDropdown.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_IN);
                    // Show the popup menu
                    showPopupMenu(v);
                    break;
            }
            return true;
        });

        // Both receivers are registered as not exported, so other apps cannot send them these
        // actions. They are registered before the pending values below are checked.
        IntentFilter adFilter = new IntentFilter("com.ValraNor.AIReply.BroadcastAdCompleted");
        IntentFilter paymentFilter = new IntentFilter("com.ValraNor.AIReply.BroadcastPaymentCompleted");
        ContextCompat.registerReceiver(this, adReceiver, adFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, paymentReceiver, paymentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Check if there is a pending reward
        SharedPreferences adPrefs = getSharedPreferences("RewardPrefs", MODE_PRIVATE);
        int pendingReward = adPrefs.getInt("pendingReward", 0);

        // Check if there is a pending purchase
        SharedPreferences paymentPrefs = getSharedPreferences("PaymentPrefs", MODE_PRIVATE);
        int pendingPayment = paymentPrefs.getInt("pendingPayment", 0);

        // Rewards and payments parked by the receivers of the previous instance are credited now.
        // Each handler removes its key afterwards, so a later restart does not credit the same
        // amount again.
        if (pendingReward != 0) {
            handlePendingReward(this);
        }
        if (pendingPayment != 0) {
            handlePendingPayment(this);
        }

        // Retrieve saved values
        inputMessage.setOriginalResponse(prefs.getString("inputMessageOriginal", ""));
        // The saved message and its translation come back, but the box shows the original and the
        // toggle keeps its original-text images.
        inputMessage.setTranslatedResponse(prefs.getString("inputMessageTranslated", ""));
        enterTextBox.setText(inputMessage.getOriginalResponse());
        // messageTokens is set here by the same progress + 50 rule that the seek bar listener
        // uses, so it matches the restored slider value.
        int progress = prefs.getInt("slider", 200);  // Default to 200 if no value is stored
        messageTokens = progress + 50;
        seekBar.setProgress(progress);
    }

    /**
     * Builds a themed popup that lists reply_language_names, with item ids equal to their indices.
     * The current choice is coloured with colorPrimary and the rest with colorText. On selection,
     * the index is stored under "replyLanguage" and the title kept in replyLanguage. toString
     * drops the colour span, so the title still equals the array entry that generateResponse
     * compares against.
     */
    private void showPopupMenu(View v) {
        int layoutStyleID = ThemeUtils.getThemeId(ThemeUtils.getThemePreference(FloatingMainService.this));


        TypedValue typedColorValue = new TypedValue();
        TypedValue typedColorText = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedColorValue, true);
        @ColorInt int colorPrimary = typedColorValue.data;

        theme = getTheme();
        theme.resolveAttribute(R.attr.colorText, typedColorText, true);
        @ColorInt int colorText = typedColorText.data;


        // Wrap the original context with the theme
        Context contextThemeWrapper = new ContextThemeWrapper(FloatingMainService.this, layoutStyleID);
        // The popup is built on a wrapper of the saved theme, so its menu styling follows the
        // light or dark choice.
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, v);

        // Get the list of reply languages
        String[] replyLanguages = getResources().getStringArray(R.array.reply_language_names);

        // Add the reply languages to the popup menu
        for (int i = 0; i < replyLanguages.length; i++) {
            popupMenu.getMenu().add(0, i, i, replyLanguages[i]);
        }

        // Set the initial item number
        if (selectedItemIndex == -1) {
            // A popup opened before any index was loaded highlights the first entry.
            selectedItemIndex = 0;
        }

        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            MenuItem menuItem = popupMenu.getMenu().getItem(i);
            SpannableString spanString = new SpannableString(menuItem.getTitle());
            if (i == selectedItemIndex) { // Check if this is the selected item
                spanString.setSpan(new ForegroundColorSpan(colorPrimary), 0, spanString.length(), 0);
            } else {
                spanString.setSpan(new ForegroundColorSpan(colorText), 0, spanString.length(), 0);
            }
            menuItem.setTitle(spanString);
        }

        // Set an OnMenuItemClickListener to handle the selection
        popupMenu.setOnMenuItemClickListener(item -> {
            // Handle the selected reply language
            replyLanguage = item.getTitle().toString();
            Log.d("Reply Language Selected", "Reply Language Selected: " + replyLanguage);
            selectedItemIndex = item.getItemId(); // Update the selected item number

            // Store the user selected reply language in the application settings
            SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("replyLanguage", selectedItemIndex);
            editor.apply();

            return true;
        });

        // Show the popup menu
        popupMenu.show();
    }

    /**
     * Vibrates once for the given number of milliseconds at default amplitude. The call is skipped
     * when vibrations are off or the device has no vibrator; the seek bar uses 10 ms per step and
     * a banned-word hit uses 300 ms.
     */
    private void vibrate(long duration) {
        if(doVibrations) {
            if (vibrator != null && vibrator.hasVibrator()) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            }
        }
    }


    /**
     * Fills the settings language spinner. The names come from ui_language_names except entry 0,
     * which is taken from reply_language_names. Position p selects both language_codes[p] and
     * reply_language_names[p], so the three arrays must stay aligned by index.
     */
    private void setupLanguageSelector() {
        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
        String[] uiLanguageNames = getResources().getStringArray(R.array.ui_language_names);
        String[] replyLanguageNames = getResources().getStringArray(R.array.reply_language_names);

        String[] languageNames = new String[uiLanguageNames.length];

        languageNames[0] = replyLanguageNames[0];
        System.arraycopy(uiLanguageNames, 1, languageNames, 1, uiLanguageNames.length - 1);

        List<String> languageList = Arrays.asList(languageNames);

        // Create a custom adapter
        CenteredArrayAdapter<String> adapter = new CenteredArrayAdapter<>(
                this,
                R.layout.spinner_item,
                languageList
        );
        adapter.setDropDownViewResource(R.layout.spinner_item);

        languageDropdown.setAdapter(adapter);

        languageDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Setting the adapter makes the spinner report its initial selection. That first
            // callback is skipped through loadLanguageSpinner, so opening settings does not change
            // the locale and restart the service.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skip the initial selection made when the spinner is set up
                if(loadLanguageSpinner == false) {
                    String languageCode = languageCodes[position];
                    replyLanguage = getResources().getStringArray(R.array.reply_language_names)[position];
                    Log.d("Language Selected", languageCode);
                    setLocale(languageCode);
                }
                loadLanguageSpinner = false;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }

        });

    }

    /**
     * Applies a new UI language by switching the default locale and the service's resources. The
     * previous code is read into currentLanguage before the new one is saved under "Language". The
     * service then restarts so every view is inflated again with the new strings, and the new
     * instance reads the saved code in getSavedLocale.
     */
    private void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        currentLanguage = prefs.getString("Language", "en");
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);

        // Apply the configuration changes
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        updatedContext = createConfigurationContext(config);



        String replyBoxDefaultHint = getResources().getString(R.string.ReplyBoxDefaultHint);
        Log.d("CURRENT_LANGUAGE", "Current language: " + currentLanguage);
        Log.d("CURRENT_LANGUAGE", "ReplyBoxDefaultHint: " + replyBoxDefaultHint);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", languageCode);
        editor.apply();


        Log.d("LANGUAGE", "LANGUAGE WAS CHANGED TO: " + languageCode);
        restartService(updatedContext);
    }


    /**
     * Reads the stored UI language, "en" when none is stored, into currentLanguage. It applies the
     * language both to the service resources used by getString and to updatedContext, which some
     * label updates use.
     */
    private void getSavedLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        currentLanguage = prefs.getString("Language", "en"); // Default to "en" if not found
        Configuration config = getResources().getConfiguration();
        config.setLocale(new Locale(currentLanguage));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        updatedContext = createConfigurationContext(config);
    }

    /**
     * Defaults when nothing is stored: light theme, vibrations on, auto-translate off.
     */
    private void loadSettings() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        isDarkTheme = prefs.getBoolean("isDarkTheme", false); // Default to light theme
        doVibrations = prefs.getBoolean("doVibrations", true); // Default to vibrations on
        autoTranslate = prefs.getBoolean("autotranslate", false);
    }

    /**
     * Each of these setters updates its field and saves the value in "Settings", so it survives
     * the restarts used for theme and language changes.
     */
    private void setThemeSetting(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDarkTheme", isDarkTheme);
        editor.apply();

        Log.d("SETTINGS", "isDarkTheme WAS CHANGED TO: " + isDarkTheme);
    }

    private void setVibrationSetting(boolean doVibrations) {
        this.doVibrations = doVibrations;
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("doVibrations", doVibrations);
        editor.apply();

        Log.d("SETTINGS", "doVibrations WAS CHANGED TO: " + doVibrations);
    }

    private void setAutoTranslate(boolean autoTranslate) {
        this.autoTranslate = autoTranslate;
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("autotranslate", autoTranslate);
        editor.apply();

        Log.d("SETTINGS", "autotranslate WAS CHANGED TO: " + autoTranslate);
    }

    /**
     * Restarts the overlay from scratch. Views are removed first, this instance stops itself, and
     * a new instance is started as a foreground service. MainActivity is started in a fresh task,
     * and any app task whose base activity is AdActivity or BillingActivity is finished and
     * removed. The new instance's onCreate reapplies theme, locale and pending rewards.
     */
    private void restartService(Context context) {
        Log.d("RestartService", "restartService called");

        // Perform cleanup
        cleanup();

        // Stop the current service
        Log.d("RestartService", "Stopping service");
        stopSelf();

        // Start the service with the new context
        Intent intent = new Intent(context, FloatingMainService.class);
        // startForegroundService is matched by the new instance calling startForeground early in
        // its onCreate, through startMyOwnForeground.
        context.startForegroundService(intent);
        Log.d("RestartService", "Foreground Service Started");

        // Start the main activity in a fresh task
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context, and
        // FLAG_ACTIVITY_CLEAR_TASK replaces any existing task for MainActivity.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Log.d("RestartService", "Starting MainActivity");
        context.startActivity(mainActivityIntent);

        // Close any remaining ad or billing tasks
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                // Tasks whose base activity is unknown are left in place.
                String baseActivity = (taskInfo.baseActivity != null) ? taskInfo.baseActivity.getClassName() : null;
                if (baseActivity != null && (baseActivity.equals(AdActivity.class.getName()) || baseActivity.equals(BillingActivity.class.getName()))) {
                    appTask.finishAndRemoveTask();
                    Log.d("RestartService", "Finishing and removing task: " + baseActivity);
                }
            }
        }


    }

    /**
     * Removes all eight overlays from the window manager before a restart. Any exception is logged
     * so that the restart still continues.
     */
    private void cleanup() {
        Log.d("Cleanup", "cleanup called");
        try {
            if (mWindowManager != null) {
                removeViewIfAttached(mainFloatingView, "mainFloatingView");
                removeViewIfAttached(settingsView, "settingsView");
                removeViewIfAttached(storeView, "storeView");
                removeViewIfAttached(needMoreTokensView, "needMoreTokensView");
                removeViewIfAttached(rewardView, "rewardView");
                removeViewIfAttached(buyTokensView, "buyTokensView");
                removeViewIfAttached(floatingButton, "floatingButton");
                removeViewIfAttached(closingFloatingView, "closingFloatingView");
            } else {
                Log.d("Cleanup", "mWindowManager was null");
            }
        } catch (Exception e) {
            Log.e("Cleanup", "Error during cleanup: ", e);
        }
    }

    /**
     * Removes a view only while it is attached, because WindowManager.removeView throws for a view
     * it does not hold. This lets cleanup and onDestroy both run over the same views.
     */
    private void removeViewIfAttached(View view, String viewName) {
        if (view != null) {
            if (view.isAttachedToWindow()) {
                mWindowManager.removeView(view);
                Log.d("Cleanup", viewName + " removed");
            } else {
                Log.d("Cleanup", viewName + " not attached");
            }
        } else {
            Log.d("Cleanup", viewName + " was null");
        }
    }



    /**
     * Asks for owned one-time products and passes each one to handlePurchase; a non-OK result is
     * only logged. It runs each time the main panel is opened, so a purchase finished in
     * BillingActivity is picked up then.
     */
    private void queryPurchases() {
        // Create a QueryPurchasesParams object
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP) // Set the product type to 'BillingClient.ProductType.INAPP' for in-app products.
                .build();

        // Query the user's purchases
        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            Log.d("Billing Client", "" + purchase);
                            handlePurchase(purchase);
                        }
                    } else {
                        // Handle failure to query purchases
                        Log.e("Billing", "Failed to query purchases, response code: " + billingResult.getResponseCode());
                    }
                }
        );
    }


    /**
     * Only purchases in the PURCHASED state are handled. The purchase is consumed so the product
     * can be bought again, and its first product id is credited through processPurchase on the
     * main thread, since that method changes views. The credit is posted right after the consume
     * request, without waiting for its result.
     */
    private void handlePurchase(Purchase purchase) {
        Log.d("Billing Client", "Current Token: " + purchase.getPurchaseToken());

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Purchase is successful. Grant entitlement to the user.
            Log.d("Billing Client", "Product ID: " + purchase.getProducts().get(0));
            // Then, consume the product
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, outToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Log that the purchase was successfully consumed
                    Log.d("Billing Client", "Purchase was successfully consumed. " + purchase);
                }
            };
            billingClient.consumeAsync(consumeParams, listener);

            // The purchased product
            String productId = purchase.getProducts().get(0);

            Handler handler = new Handler(getMainLooper());

            // Start processing the purchase
            handler.post(() -> processPurchase(productId));
        }
    }

    /**
     * Maps a product id to its token amount, adds it to the balance, and shows the reward dialog
     * without the watch-ad offer. An unknown id maps to 0: the balance is rewritten unchanged and
     * the dialog is hidden. For example, "150k_tokens" with a balance of 2000 gives 152000 and a
     * dialog showing "+150,000".
     */
    private void processPurchase(String productId) {
        int pendingReward = 0;
        // Map the product to its token amount
        switch (productId) {
            case "50k_tokens":
                pendingReward = 50000;
                break;
            case "150k_tokens":
                pendingReward = 150000;
                break;
            case "250k_tokens":
                pendingReward = 250000;
                break;
            case "500k_tokens":
                pendingReward = 500000;
                break;
            case "1m_tokens":
                pendingReward = 1000000;
                break;
            default:
                break;
        }

        Log.d("Billing Client", "Data received from pending payment: " + pendingReward);
        updateTokens(tokens + pendingReward);

        if (pendingReward != 0) {
            Log.d("Billing Client", "Showing the reward screen.");


            // Update the UI to show the rewardView
            TextView rewardedTokensText = rewardView.findViewById(R.id.rewarded_tokens);
            rewardedTokensText.setText(String.format("+%,d", pendingReward));


            // Hide the watch-ad button and text
            View adButton = rewardView.findViewById(R.id.watch_ad_button);
            View adText = rewardView.findViewById(R.id.watch_ad_text);

            adButton.setVisibility(GONE);
            adText.setVisibility(GONE);

            // The dialog is re-centred on the main panel before it is shown, using the same
            // formula as the drag handler.
            paramsMainCenter.y = Math.max(Math.min(paramsMain.y + (mainFloatingView.getHeight() / 2) - (needMoreTokensView.getHeight() / 2), Utility.getScreenHeight(getApplicationContext()) - needMoreTokensView.getHeight()), 0);

            mWindowManager.updateViewLayout(rewardView, paramsMainCenter);

            // Set the rewardView to be visible
            rewardView.setVisibility(VISIBLE);
        } else {
            rewardView.setVisibility(GONE);
        }


    }

    /**
     * Each package button gets its own listener that captures its amount, so the five buttons
     * share one code path.
     */
    private View.OnClickListener buyListener(int amount) {
        return v -> {
            // Call the buyTokens method with the corresponding amount
            buyTokens(amount);
        };
    }

    /**
     * Shows the purchase panel for one package: the current balance, the amount with grouping in
     * the default locale (for example, 150000 as "150,000"), and the price from
     * TokenPricingCalculator with two decimals. The buy button's listener is replaced on each
     * call, so it always buys the package shown last.
     */
    private void buyTokens(int tokenAmount){
        buyTokensView.setVisibility(VISIBLE);

        storeView.setVisibility(GONE);
        needMoreTokensView.setVisibility(GONE);

        TextView amount = buyTokensView.findViewById(R.id.amount);
        TextView price = buyTokensView.findViewById(R.id.price);
        TextView buyTokensViewTokensCount = buyTokensView.findViewById(R.id.token_count_text);
        Button buyButton = buyTokensView.findViewById(R.id.buy_button);

        buyTokensViewTokensCount.setText(Utility.writeTokensAsString(tokens));

        TokenPricingCalculator priceCalculator = new TokenPricingCalculator();

        double finalPrice = priceCalculator.calculatePrice(tokenAmount);

        amount.setText(String.format("%,d", tokenAmount));
        price.setText(String.format("$%.2f", finalPrice));

        // Set click listener for the buy button
        buyButton.setOnClickListener(v -> {
            // Run the billing flow
            initiateBillingFlow(tokenAmount);
        });
    }

    /**
     * Hides every overlay, including the floating button, and resets startMain so the next tap
     * opens the main panel. It then launches BillingActivity in a new task with the amount as the
     * "tokens" extra. The outcome comes back as a payment broadcast, whose restart brings the
     * button back.
     */
    private void initiateBillingFlow(int tokenAmount) {
        storeView.setVisibility(GONE);
        buyTokensView.setVisibility(GONE);
        mainFloatingView.setVisibility(GONE);
        needMoreTokensView.setVisibility(GONE);
        floatingButton.setVisibility(GONE);
        startMain = true;

        Intent intent = new Intent(this, BillingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tokens", tokenAmount);
        startActivity(intent);
    }

    /**
     * Loads the balance from the "data" file, trimming the content before parsing. A missing file
     * gives a starting balance of 3000, which updateTokens writes straight back.
     */
    private void getTokensFromFile() {
        // Get the file
        String fileContents = Utility.readFromFile(getApplicationContext(), "data");
        Log.d("Tokens", "Read " + fileContents + " from file.");
        if (fileContents == null) {
            Utility.writeToFile(getApplicationContext(), "data", "");
            fileContents = "3000";
        }
        tokens = Integer.parseInt(fileContents.trim()); // Update the value in variable

        updateTokens(tokens);
    }

    /**
     * Stores the balance as decimal text, overwriting the file.
     */
    private void setTokensInFile(long numberOfTokens) {
        Log.d("Tokens", "Writing " + numberOfTokens + " to file.");
        Utility.writeToFile(getApplicationContext(), "data", Long.toString(numberOfTokens));
    }

    /**
     * Sets the balance, refreshes both balance labels and saves it, so every caller keeps field,
     * screen and file in step.
     */
    private void updateTokens(int numberOfTokens) {
        tokens = numberOfTokens;
        tokensTextMainView.setText(Utility.writeTokensAsString(tokens));
        tokensTextStoreView.setText(Utility.writeTokensAsString(tokens));
        setTokensInFile(tokens);
    }

    /**
     * Credits an ad reward parked by adReceiver before the restart. It shows the reward dialog
     * with the watch-ad offer visible so another ad can be watched, opens the main panel if it is
     * hidden, and sets startMain to false so the next tap closes it. The key is removed whatever
     * its value was.
     */
    private void handlePendingReward(Context context) {
        // Retrieve the reward data from SharedPreferences
        SharedPreferences prefs = context.getSharedPreferences("RewardPrefs", MODE_PRIVATE);
        int pendingReward = prefs.getInt("pendingReward", 0);
        Log.d("TOKENS", "Tokens Were Updated " + pendingReward);


        if (pendingReward != 0) {
            updateTokens(tokens + pendingReward);
            Log.d("TOKENS", "Tokens Were Updated");


            // Update the UI to show the rewardView
            TextView rewardedTokensText = rewardView.findViewById(R.id.rewarded_tokens);
            rewardedTokensText.setText(String.format("+%,d", pendingReward));


            // Show the watch-ad button and text
            View adButton = rewardView.findViewById(R.id.watch_ad_button);
            View adText = rewardView.findViewById(R.id.watch_ad_text);

            adButton.setVisibility(VISIBLE);
            adText.setVisibility(VISIBLE);

            // Set the rewardView to be visible
            paramsMainCenter.y = Math.max(Math.min(paramsMain.y + (mainFloatingView.getHeight() / 2) - (needMoreTokensView.getHeight() / 2), Utility.getScreenHeight(getApplicationContext()) - needMoreTokensView.getHeight()), 0);
            // Called from onCreate, this may run before the views are laid out, when getHeight
            // still returns 0. The dialog's y then equals paramsMain.y, for example 350.
            mWindowManager.updateViewLayout(rewardView, paramsMainCenter);
            rewardView.setVisibility(VISIBLE);

            if (mainFloatingView.getVisibility() != VISIBLE) {
                mainFloatingView.setVisibility(VISIBLE);
                startMain = false;
            }
        } else {
            rewardView.setVisibility(GONE);
        }

        // Clear the pending reward
        prefs.edit().remove("pendingReward").apply();
    }

    /**
     * Works like handlePendingReward for a purchase parked by paymentReceiver, except that the
     * watch-ad offer is hidden and the balance is rewritten even when the amount is 0.
     */
    private void handlePendingPayment(Context context) {
        // Retrieve the payment data from SharedPreferences
        SharedPreferences prefs = context.getSharedPreferences("PaymentPrefs", MODE_PRIVATE);
        int pendingReward = prefs.getInt("pendingPayment", 0);

        updateTokens(tokens + pendingReward);

        if (pendingReward != 0) {
            // Update the UI to show the rewardView
            TextView rewardedTokensText = rewardView.findViewById(R.id.rewarded_tokens);
            rewardedTokensText.setText(String.format("+%,d", pendingReward));


            // Hide the watch-ad button and text
            View adButton = rewardView.findViewById(R.id.watch_ad_button);
            View adText = rewardView.findViewById(R.id.watch_ad_text);

            adButton.setVisibility(GONE);
            adText.setVisibility(GONE);

            // Set the rewardView to be visible
            paramsMainCenter.y = Math.max(Math.min(paramsMain.y + (mainFloatingView.getHeight() / 2) - (needMoreTokensView.getHeight() / 2), Utility.getScreenHeight(getApplicationContext()) - needMoreTokensView.getHeight()), 0);
            mWindowManager.updateViewLayout(rewardView, paramsMainCenter);
            rewardView.setVisibility(VISIBLE);

            if (mainFloatingView.getVisibility() != VISIBLE) {
                mainFloatingView.setVisibility(VISIBLE);
                startMain = false;
            }
        } else {
            rewardView.setVisibility(GONE);
        }

        // Clear the pending payment
        prefs.edit().remove("pendingPayment").apply();
    }
    /**
     * Receives the text produced by Utility.getFromGPT. The implementation in generateResponse
     * treats null or a "555Error " prefix as a failure.
     */
    public interface ThreadCallback {
        void onResult(String result);
    }

    /**
     * Carries one request's prompt parts to a background thread. As an inner class, its run()
     * reads the service's messageTokens when it runs, not when the thread was built.
     */
    public class GptThread extends Thread {
        private final ThreadCallback callback;
        String originalMessage, relationship, tone, mood, position, shorthand, language;

        public GptThread(String originalMessage, String relationship, String tone, String mood, String position, String shorthand, String language, ThreadCallback callback) {
            this.callback = callback;
            this.originalMessage = originalMessage;
            this.relationship = relationship;
            this.tone = tone;
            this.mood = mood;
            this.position = position;
            this.shorthand = shorthand;
            this.language = language;
        }

        @Override
        public void run() {
            // The call blocks this thread. The callback it invokes posts all of its view work to
            // mainHandler.
            Utility.getFromGPT(originalMessage, relationship, tone, mood, position, shorthand, language, messageTokens, callback);
        }
    }

    /**
     * Hides every overlay and the floating button, resets startMain, and opens AdActivity in a new
     * task. The reward comes back through the ad broadcast, whose restart restores the overlay.
     */
    private void watchAd() {
        storeView.setVisibility(GONE);
        mainFloatingView.setVisibility(GONE);
        needMoreTokensView.setVisibility(GONE);
        rewardView.setVisibility(GONE);
        startMain = true;
        floatingButton.setVisibility(GONE);

        // Start the ad activity
        Intent intent = new Intent(getApplicationContext(), AdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Returns true when y lies below four fifths of the display height; on a 2400-pixel display,
     * that means any y above 1920. The y passed in is the button's top edge.
     */
    private boolean isCoordinateInLowerSection(Context context, int yPosition) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int lowerSectionHeight = screenHeight * 4 / 5; // 4/5 of the screen height

        return yPosition > lowerSectionHeight;
    }

    /**
     * Final teardown: the balance is saved and both receivers are unregistered. The overlays still
     * attached are removed, since cleanup may already have removed them during a restart, and the
     * notification is dropped with stopForeground.
     */
    @Override
    public void onDestroy() {
        Log.d("FloatingMainService", "onDestroy called");

        // Save tokens to file
        setTokensInFile(tokens);

        // Unregister broadcast receivers
        unregisterReceiver(adReceiver);
        unregisterReceiver(paymentReceiver);

        // Remove floating views if attached
        removeViewIfAttached(floatingButton, "floatingButton");
        removeViewIfAttached(closingFloatingView, "closingFloatingView");
        removeViewIfAttached(mainFloatingView, "mainFloatingView");
        removeViewIfAttached(needMoreTokensView, "needMoreTokensView");
        removeViewIfAttached(rewardView, "rewardView");
        removeViewIfAttached(storeView, "storeView");
        removeViewIfAttached(settingsView, "settingsView");
        removeViewIfAttached(buyTokensView, "buyTokensView");

        // Stop foreground service
        stopForeground(true);

        // Call super method
        super.onDestroy();

        Log.d("FloatingMainService", "onDestroy completed");
    }


    /**
     * Creates the notification channel with no importance and promotes the service with
     * notification id 2. On Android 14 and later, the special-use foreground service type is
     * passed explicitly, because startForeground takes a type there.
     */
    private void startMyOwnForeground(){
        String NOTIFICATION_CHANNEL_ID = "com.valranor.aireply";
        String channelName = "AI Auto Reply Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        // When onCreate calls this, updatedContext is still null, so the application context
        // builds the notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(updatedContext == null ? getApplicationContext() : updatedContext, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setContentTitle("App is running in background")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            startForeground(2, notification);
        }

    }


    /**
     * Copies the newest reply's original text, never its translation; nothing is copied when no
     * reply exists.
     */
    public void copyReplyToClipboard() {
        // Log the button click
        Log.d("Copy Button", "Copy Button Clicked");

        // Get the clipboard manager
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Log.d("Copy Button", "Clipboard Mangager = " + clipboardManager.toString());

        // Copy the latest response if there is one
        if(responseHistory.peekLast() != null) {
            ClipData clip = ClipData.newPlainText("AI Response", responseHistory.peekLast().getOriginalResponse());
            clipboardManager.setPrimaryClip(clip);
        }
    }

    /**
     * Applies a stored index only when the spinner has an adapter and the index is not negative.
     */
    private void setSpinnerSelection(Spinner spinner, int position) {
        SpinnerAdapter adapter = spinner.getAdapter();

        if (adapter != null && position >= 0) {
            spinner.setSelection(position);
        }
    }


    /**
     * Builds the prompt, checks it, and starts a background request, in this order: sync
     * inputMessage with the box, save it, build the prompt parts, trim the history, validate,
     * compare the estimated cost with the balance, reject banned words, then send. The reply is
     * handled on the main thread: error check, banned-word check in the reply language, history
     * update, optional translation and token charge.
     */
    private void generateResponse() {
        int tokenCount = 0;
        int toneItemNumber = toneSpinner.getSelectedItemPosition();
        int moodItemNumber = moodSpinner.getSelectedItemPosition();
        int positionItemNumber = positionSpinner.getSelectedItemPosition();
        int emojiOrAbbvItemNumber = textingAbbreviationsSpinner.getSelectedItemPosition();
        int relationshipItemNumber = relationshipSpinner.getSelectedItemPosition();

        String tone = toneSpinner.getSelectedItem().toString();
        tone = tone.toLowerCase();
        String mood = moodSpinner.getSelectedItem().toString();
        mood = mood.toLowerCase();
        String shorthand = getString(R.string.emoji_response) + " ";

        // While the box shows the original, its content becomes the original, and a changed text
        // also drops the old translation. While the translation is shown, the stored original is
        // kept, and that original is what gets sent.
        if (!inputMessage.isShowTranslatedResponse()) {
            if (!enterTextBox.getText().toString().equals(inputMessage.getOriginalResponse())) {
                inputMessage.setTranslatedResponse(null);
            }
            inputMessage.setOriginalResponse(enterTextBox.getText().toString());
        }

        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("inputMessageOriginal", inputMessage.getOriginalResponse());
        editor.putString("inputMessageTranslated", inputMessage.getTranslatedResponse());
        editor.apply();

        String relationship;
        // Relationship indices 0 and 6 use fixed phrases; every other entry is lowercased into the
        // relationship_custom format.
        if (relationshipItemNumber == 6) {
            relationship = getResources().getString(R.string.relationship_known);
        } else if (relationshipItemNumber == 0) {
            relationship = getResources().getString(R.string.relationship_random);
        } else {
            String selectedRelationship = relationshipSpinner.getSelectedItem().toString();
            selectedRelationship = selectedRelationship.toLowerCase();
            relationship = String.format(getResources().getString(R.string.relationship_custom), selectedRelationship);
        }

        // Shorthand index 1 adds emojis, 3 adds both emojis and abbreviations, and 4 adds none.
        // Every other index, including 0 and 2, adds texting abbreviations.
        switch (emojiOrAbbvItemNumber) {
            case 1:
                shorthand += getResources().getString(R.string.emojis) + "\n";
                break;
            case 3:
                shorthand += getResources().getString(R.string.both_emojis_and_texting_abbreviations) + "\n";
                break;
            case 4:
                shorthand += getResources().getString(R.string.none) + "\n";
                break;
            default:
                shorthand += getResources().getString(R.string.texting_abbreviations) + "\n";
                break;

        }

        String position;
        // Position 0 adds nothing; any other entry becomes one line in the position_description
        // format.
        if (positionItemNumber != 0) {
            position = positionSpinner.getSelectedItem().toString();
            position = position.toLowerCase();
            position = String.format(getString(R.string.position_description), position) + "\n";
        } else {
            position = "";
        }

        if (replyLanguage == null) {
            replyLanguage = getResources().getStringArray(R.array.reply_language_names)[0];
        }

        String language;
        // The first reply-language entry asks for the language to be detected, so the
        // auto_detect_language phrase is sent instead of a language name.
        if (replyLanguage.equals(getResources().getStringArray(R.array.reply_language_names)[0])) {
            language = getString(R.string.auto_detect_language);
        } else {
            language = replyLanguage;
        }

        String instructionFormat = getResources().getString(R.string.instructions);
        // The instructions resource receives these eight arguments in this order, so its
        // placeholders must keep the same order.
        String instructions = String.format(instructionFormat, inputMessage.getOriginalResponse(), relationship, tone, mood, position, shorthand, language, messageTokens);

        // Keep the response history within its limit
        if (responseHistory.size() > RESPONSE_HISTORY_LIMIT - 1) {
            // Trimming happens before the checks below, so once five replies are stored, every
            // press drops the oldest whether or not a request follows.
            responseHistory.pollFirst();
        }


        // The first tone and mood entries are not accepted, and an empty message is refused; in
        // either case the user is asked to complete the choices.
        if (toneItemNumber < 1 || moodItemNumber < 1 || emojiOrAbbvItemNumber < 0
                || inputMessage.getOriginalResponse().isEmpty()) {
            replyBox.setHint(getResources().getString(R.string.select_all_choices));
            replyBox.setText("");
        } else {

            // Estimated GPT tokens needed for the prompt and the reply
            tokenCount += Math.ceil((double) instructions.split(" ").length * 1.75d);
            // The estimated cost is 1.75 tokens per space-separated word of the prompt, plus
            // messageTokens / 4 * 1.75 for the reply. For example, a 100-word prompt and a length
            // of 250 give 175 + (int) 109.375 = 284; the request is refused if that exceeds the
            // balance.
            int messageTokensCorrected = (int) (messageTokens / 4.0 * 1.75);
            tokenCount += messageTokensCorrected;

            // With too few tokens, the need-more-tokens dialog opens centred on the main panel,
            // and nothing is sent.
            if (tokenCount > tokens) {
                needMoreTokensView.setVisibility(VISIBLE);

                paramsMainCenter.y = Math.max(Math.min(paramsMain.y + (mainFloatingView.getHeight() / 2) - (needMoreTokensView.getHeight() / 2), Utility.getScreenHeight(getApplicationContext()) - needMoreTokensView.getHeight()), 0);
                mWindowManager.updateViewLayout(needMoreTokensView, paramsMainCenter);
                storeView.setVisibility(GONE);
                return;
            }


            String[] banWords = Utility.getBanWords(getResources().getString(R.string.banned_words));

            for (String banWord : banWords) {
                // Matching is by whole word. The lowercased message has punctuation removed
                // (digits too in the second copy) and is padded with spaces, so " word " matches
                // only a complete word; for example, "Hi, you!" becomes " hi you ".
                String replyBoxText = " " + inputMessage.getOriginalResponse().toLowerCase().replaceAll("[!@#$%^&*()_+.,/';\\\\|\\[\\]{}~=`\"\\-:<>?]", "") + " ";
                String replyBoxTextNoDelims = " " + inputMessage.getOriginalResponse().toLowerCase().replaceAll("[!@#$%^&*()_+.,0987654321/';\\\\|\\[\\]{}~=`\"\\-:<>?]", "") + " ";
                String targetWord = " " + banWord + " ";

                if (replyBoxText.contains(targetWord) || replyBoxTextNoDelims.contains(targetWord)) {
                    replyBox.setText("The entered text message violates our terms of service.");

                    Log.d("BAN WORDS", "The entered text message violates our terms of service. Banned word: " + banWord);
                    vibrate(300);
                    return;
                }
            }


            // replyIndex assumes reply_language_names and language_codes are aligned by index; it
            // is used below to look up the reply language's code.
            int replyIndex = Arrays.asList(getResources().getStringArray(R.array.reply_language_names)).indexOf(replyLanguage);

            generateButton.setText(getResources().getString(R.string.generating));
            // The callback is invoked from the request thread, so all of its work is posted to
            // mainHandler because it changes views.
            ThreadCallback callback = result -> {
                // Called when the network result is available
                Log.d("MainActivity", "Received network result: " + result);
                // Update the UI on the main thread
                mainHandler.post(() -> {
                    String[] localBanWords = banWords;
                    // A failure string that starts with "555Error " is shown without its first
                    // three characters; for example, "555Error timeout" appears as "Error
                    // timeout".
                    if (result == null || result.startsWith("555Error ")) {
                        replyBox.setText(result == null ? "There was an error generating the response." : result.substring(3));
                        generateButton.setText(updatedContext.getResources().getString(R.string.generate));
                        return;
                    }
                    Log.d("TANSLATOR", "replyIndex: " + replyIndex + "    reply language: " + replyLanguage);


                    String uiLanguageNameAtReplyIndex = getResources().getStringArray(R.array.language_codes)[replyIndex];
                    Log.d("TANSLATOR", "uiLanguageNameAtReplyIndex: " + uiLanguageNameAtReplyIndex);

                    viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language_pressed);

                    // When a specific reply language differs from the UI language, the reply is
                    // checked against that language's banned_words list instead of the UI one.
                    if (!replyLanguage.equals(getResources().getStringArray(R.array.reply_language_names)[0]) && !uiLanguageNameAtReplyIndex.equals(currentLanguage)) {
                        String newBanListResourceString = Utility.getStringFromLocale(updatedContext, R.string.banned_words, uiLanguageNameAtReplyIndex);
                        localBanWords = Utility.getBanWords(newBanListResourceString);
                    }


                    for (String banWord : localBanWords) {
                        String replyBoxText = " " + result.toLowerCase().replaceAll("[!@#$%^&*()_+.,/';\\\\|\\[\\]{}~=`\"\\-:<>?]", "") + " ";
                        String replyBoxTextNoDelims = " " + result.toLowerCase().replaceAll("[!@#$%^&*()_+.,0987654321/';\\\\|\\[\\]{}~=`\"\\-:<>?]", "") + " ";
                        String targetWord = " " + banWord + " ";

                        if (replyBoxText.toLowerCase().contains(targetWord) || replyBoxTextNoDelims.toLowerCase().contains(targetWord)) {
                            replyBox.setText("The generated text message violates our terms of service, try adjusting the entered text message.");
                            generateButton.setText(updatedContext.getResources().getString(R.string.generate));
                            Log.d("BAN WORDS", "The generated text message violates our terms of service, try adjusting the entered text message. Banned word: " + banWord);
                            vibrate(300);
                            return;
                        }
                    }

                    // Only replies that pass the check enter the history, and accepting one
                    // discards any undone replies.
                    responseHistory.addLast(new MessageResponse(result));
                    forwardStack = new Stack<>();

                    // A same-language reply gets an empty translation string, which the toggle
                    // treats as not yet translated. A reply in another language is translated into
                    // the UI language now, and with auto-translate on, the translation is shown as
                    // soon as it arrives.
                    if(!replyLanguage.equals(getResources().getStringArray(R.array.reply_language_names)[0]) && !uiLanguageNameAtReplyIndex.equals(currentLanguage)) {
                        Log.d("TRANSLATOR", "current language : " + currentLanguage);
                        String translateTo = uiLanguageNameAtReplyIndex;
                        if (uiLanguageNameAtReplyIndex.equals("in")) {
                            translateTo = "id";
                        }
                        MessageResponse messageResponse = responseHistory.peekLast();
                        // The source code is the reply language's code, with "in" passed as "id",
                        // and the target is currentLanguage. messageResponse is the entry just
                        // appended, so a late translation still lands on the right reply.
                        Utility.translateText(result, translateTo, currentLanguage, translatedText -> mainHandler.post(() -> {
                            Log.d("TRANSLATOR", "Translated text: " + translatedText);
                            if (messageResponse != null) {
                                if (translatedText != null) {
                                    messageResponse.setTranslatedResponse(translatedText);
                                    Log.d("TRANSLATOR", "MessageResponse: " + messageResponse);
                                } else {
                                    messageResponse.setTranslatedResponse("There was an error translating the response.");
                                    Log.d("TRANSLATOR", "MessageResponse: There was an error translating the response.");
                                }
                                messageResponse.setTranslatedLanguageCode(currentLanguage);
                                if (autoTranslate) {
                                    messageResponse.setShowTranslatedResponse(true);
                                    replyBox.setText(messageResponse.getTranslatedResponse());
                                    viewInUILanguage.setImageResource(R.drawable.view_language_as_ui_language);
                                }
                            }
                        }));
                    } else if (responseHistory.peekLast() != null){
                        responseHistory.peekLast().setTranslatedResponse("");
                    }

                    // The original reply is shown first; with auto-translate on, the posted
                    // translation handler replaces it later.
                    replyBox.setText(result);
                    generateButton.setText(updatedContext.getResources().getString(R.string.generate));
                    Log.d("Tokens", "Number of app tokens: " + tokens);
                    Log.d("Tokens", "Length of Instructions: " + (instructions.length() - inputMessage.getOriginalResponse().length()));
                    Log.d("Tokens", "Length of text box message: " + (inputMessage.getOriginalResponse().length()));
                    Log.d("Tokens", "Length of result: " + result.length());
                    Log.d("Tokens", "Total length: " + (instructions.length() + result.length()));
                    // The actual charge is recomputed after the reply, at 1.75 tokens per
                    // space-separated word of the prompt and reply joined together, rounded up;
                    // for example, 300 words cost 525 tokens.
                    int tokensUsed = (int) Math.ceil((double) (instructions + result).split(" ").length * 1.75d);
                    Log.d("Tokens", "Estimated total GPT tokens used: " + tokensUsed);
                    tokens -= tokensUsed;
                    Log.d("Tokens", "Number of tokens After: " + tokens);
                    updateTokens(tokens);
                });

            };

            // The prompt parts are also kept in the service fields, while the thread receives its
            // own copies through its constructor.
            originalMessage = inputMessage.getOriginalResponse();
            this.relationship = relationship;
            this.tone = tone;
            this.mood = mood;
            this.position = position;
            this.shorthand = shorthand;
            this.language = language;
            GptThread aiThread = new GptThread(originalMessage, relationship, tone, mood, position, shorthand, language, callback);
            // GptThread is itself a Thread but is wrapped in a new Thread, whose run() calls
            // GptThread.run() on the new thread.
            new Thread(aiThread).start();
        }
    }

    /**
     * Returns text of up to maxLength characters unchanged. Longer text is cut to maxLength - 3
     * characters plus "...", so the result is exactly maxLength long; maxLength must be at least
     * 3.
     */
    private String formatText(String text, int maxLength) {
        if (text.length() <= maxLength) {
            return text;
        }
        // Truncate and add an ellipsis
        return text.substring(0, maxLength - 3) + "...";
    }
}
