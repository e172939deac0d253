/*
 * Wraps a view tree inflated from R.layout.need_more_tokens_layout and gives typed final fields
 * for nine of its descendants. The inflate overloads inflate and then call bind, and bind may also
 * receive a tree from elsewhere. bind checks the IDs in a fixed order and builds the object only
 * when all resolve. On the first missing ID it throws with that ID's name. The fields are assigned
 * once in the private constructor.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

public final class NeedMoreTokensLayoutBinding implements ViewBinding {
  /**
   * Root passed to bind, distinct from the rootContainer field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buyMoreButton;

  @NonNull
  public final TextView buyMoreText;

  /**
   * Held as a TextView here. The lookup in bind uses this type, so the layout's close_button must
   * be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView notEnoughTokens;

  @NonNull
  public final LinearLayout notEnoughTokensButtonLayout;

  @NonNull
  public final LinearLayout notEnoughTokensTextLayout;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageButton watchAdButton;

  @NonNull
  public final TextView watchAdText;

  private NeedMoreTokensLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buyMoreButton, @NonNull TextView buyMoreText,
      @NonNull TextView closeButton, @NonNull TextView notEnoughTokens,
      @NonNull LinearLayout notEnoughTokensButtonLayout,
      @NonNull LinearLayout notEnoughTokensTextLayout, @NonNull RelativeLayout rootContainer,
      @NonNull ImageButton watchAdButton, @NonNull TextView watchAdText) {
    this.rootView = rootView;
    this.buyMoreButton = buyMoreButton;
    this.buyMoreText = buyMoreText;
    this.closeButton = closeButton;
    this.notEnoughTokens = notEnoughTokens;
    this.notEnoughTokensButtonLayout = notEnoughTokensButtonLayout;
    this.notEnoughTokensTextLayout = notEnoughTokensTextLayout;
    this.rootContainer = rootContainer;
    this.watchAdButton = watchAdButton;
    this.watchAdText = watchAdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedMoreTokensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedMoreTokensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does it, and a null parent there with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.need_more_tokens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedMoreTokensLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being looked up, so leaving this block by break hands the missing ID to the
    // code that builds the exception.
    missingId: {
      id = R.id.buy_more_button;
      ImageButton buyMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (buyMoreButton == null) {
        break missingId;
      }

      id = R.id.buy_more_text;
      TextView buyMoreText = ViewBindings.findChildViewById(rootView, id);
      if (buyMoreText == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.not_enough_tokens;
      TextView notEnoughTokens = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughTokens == null) {
        break missingId;
      }

      id = R.id.not_enough_tokens_button_layout;
      LinearLayout notEnoughTokensButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughTokensButtonLayout == null) {
        break missingId;
      }

      id = R.id.not_enough_tokens_text_layout;
      LinearLayout notEnoughTokensTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (notEnoughTokensTextLayout == null) {
        break missingId;
      }

      id = R.id.root_container;
      // Search begins at the root's children, so root_container must be a descendant and never the
      // root view itself.
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.watch_ad_button;
      ImageButton watchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdButton == null) {
        break missingId;
      }

      id = R.id.watch_ad_text;
      TextView watchAdText = ViewBindings.findChildViewById(rootView, id);
      if (watchAdText == null) {
        break missingId;
      }

      // All nine lookups succeeded by this point. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new NeedMoreTokensLayoutBinding((RelativeLayout) rootView, buyMoreButton, buyMoreText,
          closeButton, notEnoughTokens, notEnoughTokensButtonLayout, notEnoughTokensTextLayout,
          rootContainer, watchAdButton, watchAdText);
    }
    // For example, if only watch_ad_text is missing, the first eight lookups pass and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
