/*
 * Holds typed references to the views of the activity_main layout, so callers can use them without
 * looking up ids. inflate builds the view tree from R.layout.activity_main and passes it to bind;
 * bind can also be called on a root that was inflated elsewhere. bind finds each required view
 * under the root and hands them all to the private constructor. If any lookup finds nothing, bind
 * throws a NullPointerException naming that id instead of returning a partly filled binding, so
 * every field of a returned instance is non-null.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root itself, typed as RelativeLayout because bind casts to that type; it is
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is set once by the constructor and not reassigned. Each name is the
   * camel-case form of its view id, e.g. additional_options_Layout becomes
   * additionalOptionsLayout.
   */
  @NonNull
  public final LinearLayout additionalOptionsLayout;

  @NonNull
  public final RelativeLayout buttonGroup;

  @NonNull
  public final ImageView checkout;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final ImageButton copyButton;

  @NonNull
  public final LinearLayout copyGroup;

  @NonNull
  public final RelativeLayout customButtonLayout;

  @NonNull
  public final EditText enterText;

  @NonNull
  public final Button generateButton;

  @NonNull
  public final RelativeLayout messageViewContainer;

  @NonNull
  public final Spinner moodSpinner;

  @NonNull
  public final ImageButton pasteButton;

  @NonNull
  public final LinearLayout pasteGroup;

  @NonNull
  public final Spinner positionSpinner;

  @NonNull
  public final ImageButton redoButton;

  @NonNull
  public final Spinner relationshipSpinner;

  @NonNull
  public final ImageView replayLanguageDropdownShadow;

  @NonNull
  public final EditText replyBox;

  @NonNull
  public final ImageButton replyLanguageDropdown;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final LinearLayout specificationsLayout;

  @NonNull
  public final Spinner textingAbbreviationsSpinner;

  @NonNull
  public final TextView tokensText;

  @NonNull
  public final Spinner toneSpinner;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final TextView valueTextView;

  @NonNull
  public final ImageButton viewLanguageAsUiLanguage;

  @NonNull
  public final ImageView viewLanguageShadow;

  @NonNull
  public final ImageButton viewMessageAsUiLanguage;

  @NonNull
  public final ImageView viewMessageShadow;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate. It
   * stores each argument unchanged and does no checks of its own, relying on bind to have rejected
   * nulls.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout additionalOptionsLayout, @NonNull RelativeLayout buttonGroup,
      @NonNull ImageView checkout, @NonNull ImageButton clearButton, @NonNull ImageView coinImage,
      @NonNull ImageButton copyButton, @NonNull LinearLayout copyGroup,
      @NonNull RelativeLayout customButtonLayout, @NonNull EditText enterText,
      @NonNull Button generateButton, @NonNull RelativeLayout messageViewContainer,
      @NonNull Spinner moodSpinner, @NonNull ImageButton pasteButton,
      @NonNull LinearLayout pasteGroup, @NonNull Spinner positionSpinner,
      @NonNull ImageButton redoButton, @NonNull Spinner relationshipSpinner,
      @NonNull ImageView replayLanguageDropdownShadow, @NonNull EditText replyBox,
      @NonNull ImageButton replyLanguageDropdown, @NonNull RelativeLayout rootContainer,
      @NonNull SeekBar seekBar, @NonNull ImageView settings,
      @NonNull LinearLayout specificationsLayout, @NonNull Spinner textingAbbreviationsSpinner,
      @NonNull TextView tokensText, @NonNull Spinner toneSpinner,
      @NonNull RelativeLayout topBarLayout, @NonNull ImageButton undoButton,
      @NonNull TextView valueTextView, @NonNull ImageButton viewLanguageAsUiLanguage,
      @NonNull ImageView viewLanguageShadow, @NonNull ImageButton viewMessageAsUiLanguage,
      @NonNull ImageView viewMessageShadow) {
    this.rootView = rootView;
    this.additionalOptionsLayout = additionalOptionsLayout;
    this.buttonGroup = buttonGroup;
    this.checkout = checkout;
    this.clearButton = clearButton;
    this.coinImage = coinImage;
    this.copyButton = copyButton;
    this.copyGroup = copyGroup;
    this.customButtonLayout = customButtonLayout;
    this.enterText = enterText;
    this.generateButton = generateButton;
    this.messageViewContainer = messageViewContainer;
    this.moodSpinner = moodSpinner;
    this.pasteButton = pasteButton;
    this.pasteGroup = pasteGroup;
    this.positionSpinner = positionSpinner;
    this.redoButton = redoButton;
    this.relationshipSpinner = relationshipSpinner;
    this.replayLanguageDropdownShadow = replayLanguageDropdownShadow;
    this.replyBox = replyBox;
    this.replyLanguageDropdown = replyLanguageDropdown;
    this.rootContainer = rootContainer;
    this.seekBar = seekBar;
    this.settings = settings;
    this.specificationsLayout = specificationsLayout;
    this.textingAbbreviationsSpinner = textingAbbreviationsSpinner;
    this.tokensText = tokensText;
    this.toneSpinner = toneSpinner;
    this.topBarLayout = topBarLayout;
    this.undoButton = undoButton;
    this.valueTextView = valueTextView;
    this.viewLanguageAsUiLanguage = viewLanguageAsUiLanguage;
    this.viewLanguageShadow = viewLanguageShadow;
    this.viewMessageAsUiLanguage = viewMessageAsUiLanguage;
    this.viewMessageShadow = viewMessageShadow;
  }

  /**
   * Returns the same root view that was passed to bind, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout params declared on the root in XML are not applied
   * until the view is added to a container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params suited to it, but always with
   * attachToParent false, then adds the root itself only when asked. When attachToParent is true,
   * parent must not be null, or the addView call fails.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Looks up every required view in alphabetical id order inside the labelled missingId block.
   * Each step stores the id in id before its lookup, so when a lookup returns null the break
   * leaves id holding exactly the failing id for the error message. Only the first missing view is
   * reported.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns its result as the variable's type, so a view with this id but of
      // another class causes a ClassCastException here rather than the missing-id error.
      id = R.id.additional_options_Layout;
      LinearLayout additionalOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionsLayout == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      RelativeLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.checkout;
      ImageView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // Ids in the layout mix snake case and camel case (coin_image next to clearButton); lookups
      // use them as they are, and only the field names follow one style.
      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.copyButton;
      ImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copyGroup;
      LinearLayout copyGroup = ViewBindings.findChildViewById(rootView, id);
      if (copyGroup == null) {
        break missingId;
      }

      id = R.id.custom_button_layout;
      RelativeLayout customButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (customButtonLayout == null) {
        break missingId;
      }

      id = R.id.enterText;
      EditText enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.generateButton;
      Button generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.message_view_container;
      RelativeLayout messageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageViewContainer == null) {
        break missingId;
      }

      id = R.id.mood_spinner;
      Spinner moodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (moodSpinner == null) {
        break missingId;
      }

      id = R.id.pasteButton;
      ImageButton pasteButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteButton == null) {
        break missingId;
      }

      id = R.id.pasteGroup;
      LinearLayout pasteGroup = ViewBindings.findChildViewById(rootView, id);
      if (pasteGroup == null) {
        break missingId;
      }

      id = R.id.position_spinner;
      Spinner positionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (positionSpinner == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageButton redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.relationship_spinner;
      Spinner relationshipSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSpinner == null) {
        break missingId;
      }

      // Shadow images such as this one are required like any other view; removing one from the
      // layout makes bind throw.
      id = R.id.replay_language_dropdown_shadow;
      ImageView replayLanguageDropdownShadow = ViewBindings.findChildViewById(rootView, id);
      if (replayLanguageDropdownShadow == null) {
        break missingId;
      }

      id = R.id.replyBox;
      EditText replyBox = ViewBindings.findChildViewById(rootView, id);
      if (replyBox == null) {
        break missingId;
      }

      id = R.id.reply_language_dropdown;
      ImageButton replyLanguageDropdown = ViewBindings.findChildViewById(rootView, id);
      if (replyLanguageDropdown == null) {
        break missingId;
      }

      // root_container is a descendant of rootView, not rootView itself, because findChildViewById
      // searches only the root's children and their subtrees.
      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Adding a view to this binding means adding a field, a constructor parameter, a lookup step
      // in this block and an argument in the final constructor call, all in matching order.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.specifications_layout;
      LinearLayout specificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificationsLayout == null) {
        break missingId;
      }

      id = R.id.texting_abbreviations_spinner;
      Spinner textingAbbreviationsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (textingAbbreviationsSpinner == null) {
        break missingId;
      }

      id = R.id.tokensText;
      TextView tokensText = ViewBindings.findChildViewById(rootView, id);
      if (tokensText == null) {
        break missingId;
      }

      id = R.id.tone_spinner;
      Spinner toneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toneSpinner == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.view_language_as_ui_language;
      ImageButton viewLanguageAsUiLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguageAsUiLanguage == null) {
        break missingId;
      }

      id = R.id.view_language_shadow;
      ImageView viewLanguageShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguageShadow == null) {
        break missingId;
      }

      id = R.id.view_message_as_ui_language;
      ImageButton viewMessageAsUiLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageAsUiLanguage == null) {
        break missingId;
      }

      id = R.id.view_message_shadow;
      ImageView viewMessageShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to RelativeLayout, so a layout
      // whose top element is another type fails here with ClassCastException. Arguments must stay
      // in the constructor's parameter order, because many share a type and a swap would still
      // compile.
      return new ActivityMainBinding((RelativeLayout) rootView, additionalOptionsLayout,
          buttonGroup, checkout, clearButton, coinImage, copyButton, copyGroup, customButtonLayout,
          enterText, generateButton, messageViewContainer, moodSpinner, pasteButton, pasteGroup,
          positionSpinner, redoButton, relationshipSpinner, replayLanguageDropdownShadow, replyBox,
          replyLanguageDropdown, rootContainer, seekBar, settings, specificationsLayout,
          textingAbbreviationsSpinner, tokensText, toneSpinner, topBarLayout, undoButton,
          valueTextView, viewLanguageAsUiLanguage, viewLanguageShadow, viewMessageAsUiLanguage,
          viewMessageShadow);
    }
    // Reached only through a break; getResourceName turns the saved id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull promise
    // of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
