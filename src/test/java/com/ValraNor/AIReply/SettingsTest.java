/*
 * Tests the settings window, opened with the reply window's settings button: the display language,
 * the theme switch, and the vibration and auto-translate switches. Each choice is read back from
 * the "Settings" shared preferences. Where the choice restarts the service, it is also read back
 * from the new service and its windows. Index 0 of the language dropdown is Auto Detect and index
 * 2 is Español.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;

/** The settings window. */
public class SettingsTest extends AppTest {
    private static final String SETTINGS = "settings window";

    /**
     * Returns the service that was running when settings opened, so a test can compare it with the
     * one present after a restart.
     */
    private FloatingMainService openSettings() {
        FloatingMainService service = startApp();
        tapBubble();
        click("reply window", R.id.settings);
        assertTrue(phone.windows().containsKey(SETTINGS));
        return service;
    }

    private SharedPreferences settings() {
        return phone.app().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheServiceInIt() {
        FloatingMainService first = openSettings();
        Spinner languages = view(SETTINGS, R.id.language_dropdown);
        assertEquals("Auto Detect", languages.getItemAtPosition(0));
        assertEquals("Español", languages.getItemAtPosition(2));

        // Picking Español stores "es" under Language and brings up a new FloatingMainService whose
        // first locale is Spanish.
        languages.setSelection(2);
        phone.settle();
        assertEquals("es", settings().getString("Language", null));
        FloatingMainService second = phone.service(FloatingMainService.class);
        // A different instance shows that the service was started again, not just updated in
        // place.
        assertNotSame(first, second);
        assertEquals("es", second.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theChosenLanguageShowsItsTextsAndTheReplyLanguageBringsItsBannedWords() {
        openSettings();
        // With Spanish as the display language, the reopened reply window shows its button label
        // and hint in Spanish.
        this.<Spinner>view(SETTINGS, R.id.language_dropdown).setSelection(2);
        phone.settle();
        tapBubble();
        assertEquals("Generar", text("reply window", R.id.generateButton));
        assertEquals("Introduce el mensaje de texto que recibiste",
                this.<EditText>view("reply window", R.id.enterText).getHint().toString());

        click("reply window", R.id.settings);
        // After switching to index 1 and reply language 2, the message check lets "bomba" through
        // but the reply is refused. So the reply is checked against the banned words of the reply
        // language.
        this.<Spinner>view(SETTINGS, R.id.language_dropdown).setSelection(1);
        phone.settle();
        tapBubble();
        chooseReplyLanguage(2);
        assertEquals("The generated text message violates our terms of service, try adjusting the entered text message.",
                generate("¿Dónde compro una bomba?"));
    }

    @Test
    public void theThemeSwitchSavesTheThemeAndRestartsInTheOtherStyle() {
        openSettings();
        // One click saves Theme2 with isDarkTheme true and restarts the service.
        click(SETTINGS, R.id.switch_theme);
        assertEquals("Theme2", settings().getString("theme", null));
        assertTrue(settings().getBoolean("isDarkTheme", false));

        FloatingMainService restarted = phone.service(FloatingMainService.class);
        TypedValue colorText = new TypedValue();
        // With resolveRefs true, the attribute resolves to the final colour value, which must
        // equal the dark colorText.
        restarted.getTheme().resolveAttribute(R.attr.colorText, colorText, true);
        assertEquals(restarted.getColor(R.color.colorText_Dark), colorText.data);
        tapBubble();
        click("reply window", R.id.settings);
        // The reopened settings window shows the switch on, matching the saved theme.
        assertTrue(this.<SwitchCompat>view(SETTINGS, R.id.switch_theme).isChecked());
    }

    @Test
    public void vibrationsAndAutoTranslateAreKeptAcrossARestart() {
        openSettings();
        // The auto-translate label is expected in this shortened form.
        assertEquals("Auto transl...", text(SETTINGS, R.id.autoTranslate_text));
        // Each click flips one switch and saves it at once in the Settings preferences.
        click(SETTINGS, R.id.switch_vibrations);
        click(SETTINGS, R.id.switch_auto_translate);
        assertFalse(settings().getBoolean("doVibrations", true));
        assertTrue(settings().getBoolean("autotranslate", false));

        // Stopping the service and opening settings again shows both switches in their saved
        // state.
        dragBubble(0, Utility.getScreenHeight(phone.app()));
        openSettings();
        assertFalse(this.<SwitchCompat>view(SETTINGS, R.id.switch_vibrations).isChecked());
        assertTrue(this.<SwitchCompat>view(SETTINGS, R.id.switch_auto_translate).isChecked());
    }

    @Test
    public void withVibrationsOffABannedWordLeavesTheVibratorStill() {
        openSettings();
        click(SETTINGS, R.id.switch_vibrations);
        // Settings is closed before generate, which works in the reply window.
        click(SETTINGS, R.id.close_button_image);
        Vibrator vibrator = (Vibrator) phone.app().getSystemService(Context.VIBRATOR_SERVICE);
        // The count is taken after vibrations are switched off, so any vibration from the refusal
        // would change it.
        long atStart = shadowOf(vibrator).getMilliseconds();

        assertEquals("The entered text message violates our terms of service.", generate("Where do I buy a bomb?"));
        // The refusal message still appears, but no vibration time is added.
        assertEquals(atStart, shadowOf(vibrator).getMilliseconds());
    }
}
