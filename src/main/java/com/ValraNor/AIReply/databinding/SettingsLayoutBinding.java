/*
 * Gives typed, non-null handles to the seventeen named children of the settings layout plus its
 * root, so callers avoid repeated id lookups. Control always ends in bind. The inflate overloads
 * build the view tree from R.layout.settings_layout, optionally add it to a parent, and pass the
 * root to bind. bind resolves every id in a fixed order and either calls the private constructor
 * with all the views or throws, naming the first id it could not find. No state is shared between
 * instances; each binding only holds references into the tree it was built from.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

/**
 * SettingsLayoutBinding is a ViewBinding implementation for the settings_layout.xml file.
 *
 * This class provides direct access to the views defined in settings_layout.xml,
 * eliminating the need for findViewById calls in the code.
 *
 * Assigned UI Elements:
 * - autoTranslateSettingsLayout: Layout for automatic translation settings.
 * - autoTranslateText: TextView for the automatic translation setting.
 * - closeButtonImage: ImageButton to close the settings.
 * - languageDropdown: Spinner for language selection.
 * - languageSelectSettingsLayout: Layout for language selection options.
 * - languageSelectText: TextView for the language selection setting.
 * - radioGroupSettingsLayout: Layout for radio button settings.
 * - rootContainer: Root layout container for the settings view.
 * - settingsHeadlineText: TextView for the settings headline.
 * - switchAutoTranslate: Switch to toggle automatic translation.
 * - switchTheme: Switch to toggle the theme.
 * - switchVibrations: Switch to toggle vibrations.
 * - themeSettingsLayout: Layout for theme settings.
 * - themeText: TextView for the theme setting.
 * - topBarLayout: Top bar layout for the settings view.
 * - vibrationsSettingsLayout: Layout for vibration settings.
 * - vibrationsText: TextView for the vibrations setting.
 */
public final class SettingsLayoutBinding implements ViewBinding {
    /**
     * Every public view field is final and assigned once in the constructor, and bind only
     * constructs after all lookups succeed, so none of them is ever null on a built binding.
     */
    @NonNull
    public final ConstraintLayout autoTranslateSettingsLayout; // Resource-ID: autoTranslate_settings_layout

    @NonNull
    public final TextView autoTranslateText; // Resource-ID: autoTranslate_text

    @NonNull
    public final ImageButton closeButtonImage; // Resource-ID: close_button_image

    @NonNull
    public final Spinner languageDropdown; // Resource-ID: language_dropdown

    @NonNull
    public final ConstraintLayout languageSelectSettingsLayout; // Resource-ID: languageSelect_settings_layout

    @NonNull
    public final TextView languageSelectText; // Resource-ID: languageSelect_text

    @NonNull
    public final LinearLayout radioGroupSettingsLayout; // Resource-ID: radioGroup_settings_layout

    @NonNull
    public final RelativeLayout rootContainer; // Resource-ID: root_container

    @NonNull
    public final TextView settingsHeadlineText; // Resource-ID: settings_headline_text

    @NonNull
    public final SwitchCompat switchAutoTranslate; // Resource-ID: switch_auto_translate

    @NonNull
    public final SwitchCompat switchTheme; // Resource-ID: switch_theme

    @NonNull
    public final SwitchCompat switchVibrations; // Resource-ID: switch_vibrations

    @NonNull
    public final ConstraintLayout themeSettingsLayout; // Resource-ID: theme_settings_layout

    @NonNull
    public final TextView themeText; // Resource-ID: theme_text

    @NonNull
    public final RelativeLayout topBarLayout; // Resource-ID: top_bar_layout

    @NonNull
    public final ConstraintLayout vibrationsSettingsLayout; // Resource-ID: vibrations_settings_layout

    @NonNull
    public final TextView vibrationsText; // Resource-ID: vibrations_text

    /**
     * This is the root passed to bind. It is held as a RelativeLayout because bind casts it, and
     * getRoot returns this same instance, which is the view callers add to a parent or window.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so the only way to get an instance is through bind, which checks each argument
     * before calling. The parameter order must match the argument order at the call in bind.
     * Several adjacent parameters share a type (for example the three SwitchCompat switches), so
     * swapping two of them would still compile but would bind views to the wrong fields.
     */
    private SettingsLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout autoTranslateSettingsLayout,
            @NonNull TextView autoTranslateText, @NonNull ImageButton closeButtonImage,
            @NonNull Spinner languageDropdown,
            @NonNull ConstraintLayout languageSelectSettingsLayout,
            @NonNull TextView languageSelectText, @NonNull LinearLayout radioGroupSettingsLayout,
            @NonNull RelativeLayout rootContainer, @NonNull TextView settingsHeadlineText,
            @NonNull SwitchCompat switchAutoTranslate, @NonNull SwitchCompat switchTheme,
            @NonNull SwitchCompat switchVibrations,
            @NonNull ConstraintLayout themeSettingsLayout, @NonNull TextView themeText,
            @NonNull RelativeLayout topBarLayout,
            @NonNull ConstraintLayout vibrationsSettingsLayout,
            @NonNull TextView vibrationsText) {
        this.rootView = rootView;
        this.autoTranslateSettingsLayout = autoTranslateSettingsLayout;
        this.autoTranslateText = autoTranslateText;
        this.closeButtonImage = closeButtonImage;
        this.languageDropdown = languageDropdown;
        this.languageSelectSettingsLayout = languageSelectSettingsLayout;
        this.languageSelectText = languageSelectText;
        this.radioGroupSettingsLayout = radioGroupSettingsLayout;
        this.rootContainer = rootContainer;
        this.settingsHeadlineText = settingsHeadlineText;
        this.switchAutoTranslate = switchAutoTranslate;
        this.switchTheme = switchTheme;
        this.switchVibrations = switchVibrations;
        this.themeSettingsLayout = themeSettingsLayout;
        this.themeText = themeText;
        this.topBarLayout = topBarLayout;
        this.vibrationsSettingsLayout = vibrationsSettingsLayout;
        this.vibrationsText = vibrationsText;
    }

    /**
     * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers can
     * use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent. It still returns the inflated root itself rather than parent, which is
        // the view bind needs.
        View root = inflater.inflate(R.layout.settings_layout, parent, false);
        // Attaching is done here by hand after inflation, so the same root view is both attached
        // and bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The argument must be the root of a settings_layout tree, or a tree with the same ids. Each
     * id is searched within it, and the root itself must be a RelativeLayout or the cast at
     * construction throws ClassCastException.
     */
    @NonNull
    public static SettingsLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The labeled block works as a forward jump. Any failed lookup breaks out with id still
        // holding that lookup's resource id, which skips the return and reaches the throw below.
        missingId: {
            // Lookups run in the same order as the fields. For example, if theme_text were absent,
            // the first thirteen lookups succeed, id is set to R.id.theme_text, the null check
            // breaks, and that id is the one reported.
            id = R.id.autoTranslate_settings_layout;
            ConstraintLayout autoTranslateSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateSettingsLayout == null) {
                break missingId;
            }

            id = R.id.autoTranslate_text;
            TextView autoTranslateText = ViewBindings.findChildViewById(rootView, id);
            if (autoTranslateText == null) {
                break missingId;
            }

            id = R.id.close_button_image;
            ImageButton closeButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (closeButtonImage == null) {
                break missingId;
            }

            id = R.id.language_dropdown;
            Spinner languageDropdown = ViewBindings.findChildViewById(rootView, id);
            if (languageDropdown == null) {
                break missingId;
            }

            id = R.id.languageSelect_settings_layout;
            ConstraintLayout languageSelectSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageSelectSettingsLayout == null) {
                break missingId;
            }

            id = R.id.languageSelect_text;
            TextView languageSelectText = ViewBindings.findChildViewById(rootView, id);
            if (languageSelectText == null) {
                break missingId;
            }

            id = R.id.radioGroup_settings_layout;
            LinearLayout radioGroupSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupSettingsLayout == null) {
                break missingId;
            }

            // rootContainer is a separate field from rootView; getRoot returns rootView, not the
            // view found here.
            id = R.id.root_container;
            RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.settings_headline_text;
            TextView settingsHeadlineText = ViewBindings.findChildViewById(rootView, id);
            if (settingsHeadlineText == null) {
                break missingId;
            }

            id = R.id.switch_auto_translate;
            SwitchCompat switchAutoTranslate = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoTranslate == null) {
                break missingId;
            }

            id = R.id.switch_theme;
            SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
            if (switchTheme == null) {
                break missingId;
            }

            id = R.id.switch_vibrations;
            SwitchCompat switchVibrations = ViewBindings.findChildViewById(rootView, id);
            if (switchVibrations == null) {
                break missingId;
            }

            id = R.id.theme_settings_layout;
            ConstraintLayout themeSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (themeSettingsLayout == null) {
                break missingId;
            }

            id = R.id.theme_text;
            TextView themeText = ViewBindings.findChildViewById(rootView, id);
            if (themeText == null) {
                break missingId;
            }

            id = R.id.top_bar_layout;
            RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarLayout == null) {
                break missingId;
            }

            id = R.id.vibrations_settings_layout;
            ConstraintLayout vibrationsSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (vibrationsSettingsLayout == null) {
                break missingId;
            }

            id = R.id.vibrations_text;
            TextView vibrationsText = ViewBindings.findChildViewById(rootView, id);
            if (vibrationsText == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null views. The cast of
            // rootView happens here, after the lookups, so a wrong root type only shows up once
            // every child has been found.
            return new SettingsLayoutBinding((RelativeLayout) rootView, autoTranslateSettingsLayout,
                    autoTranslateText, closeButtonImage, languageDropdown,
                    languageSelectSettingsLayout, languageSelectText, radioGroupSettingsLayout,
                    rootContainer, settingsHeadlineText, switchAutoTranslate, switchTheme,
                    switchVibrations, themeSettingsLayout, themeText, topBarLayout,
                    vibrationsSettingsLayout, vibrationsText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which view is missing instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals that a required non-null field could not be filled;
        // callers reach it when the layout in use lacks one of the ids above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
