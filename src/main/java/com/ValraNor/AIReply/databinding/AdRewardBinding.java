/*
 * Wraps a view tree inflated from R.layout.ad_reward and gives typed final fields for ten of its
 * descendants. The inflate overloads inflate the layout and pass it to bind, and bind may also
 * take a tree inflated elsewhere. bind checks the IDs one at a time in a fixed order and builds
 * the object only when all are present. Otherwise it throws, naming the first ID that was missing.
 * No field changes after construction.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

public final class AdRewardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is separate from rootContainer below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buyMoreText;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView leftCoin;

  @NonNull
  public final LinearLayout notEnoughTokensButtonLayout;

  @NonNull
  public final LinearLayout notEnoughTokensTextLayout;

  @NonNull
  public final RelativeLayout rewardLayout;

  @NonNull
  public final TextView rewardedTokens;

  /**
   * Found by searching from the root's children, so root_container must be a descendant and not
   * the root view itself.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageButton watchAdButton;

  @NonNull
  public final TextView watchAdText;

  private AdRewardBinding(@NonNull RelativeLayout rootView, @NonNull TextView buyMoreText,
      @NonNull Button closeButton, @NonNull ImageView leftCoin,
      @NonNull LinearLayout notEnoughTokensButtonLayout,
      @NonNull LinearLayout notEnoughTokensTextLayout, @NonNull RelativeLayout rewardLayout,
      @NonNull TextView rewardedTokens, @NonNull RelativeLayout rootContainer,
      @NonNull ImageButton watchAdButton, @NonNull TextView watchAdText) {
    this.rootView = rootView;
    this.buyMoreText = buyMoreText;
    this.closeButton = closeButton;
    this.leftCoin = leftCoin;
    this.notEnoughTokensButtonLayout = notEnoughTokensButtonLayout;
    this.notEnoughTokensTextLayout = notEnoughTokensTextLayout;
    this.rewardLayout = rewardLayout;
    this.rewardedTokens = rewardedTokens;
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
  public static AdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation from attaching twice. A null
    // parent combined with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.ad_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdRewardBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String declared after the block share the name missingId. Java keeps
    // labels and variables apart, so they do not clash.
    missingId: {
      id = R.id.buy_more_text;
      TextView buyMoreText = ViewBindings.findChildViewById(rootView, id);
      if (buyMoreText == null) {
        break missingId;
      }

      id = R.id.close_button;
      // The lookup casts to the declared type, so a close_button that is not a Button throws
      // ClassCastException here rather than returning null.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.left_coin;
      ImageView leftCoin = ViewBindings.findChildViewById(rootView, id);
      if (leftCoin == null) {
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

      id = R.id.reward_layout;
      RelativeLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.rewarded_tokens;
      TextView rewardedTokens = ViewBindings.findChildViewById(rootView, id);
      if (rewardedTokens == null) {
        break missingId;
      }

      id = R.id.root_container;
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

      // Reached only when all ten lookups returned non-null views. A root that is not a
      // RelativeLayout throws ClassCastException at this cast.
      return new AdRewardBinding((RelativeLayout) rootView, buyMoreText, closeButton, leftCoin,
          notEnoughTokensButtonLayout, notEnoughTokensTextLayout, rewardLayout, rewardedTokens,
          rootContainer, watchAdButton, watchAdText);
    }
    // id still holds the ID whose lookup failed, for example R.id.left_coin when the first two
    // were found. getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
