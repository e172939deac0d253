/*
 * Wraps a view tree inflated from R.layout.buy_layout and gives typed final fields for nine of its
 * descendants. Both inflate overloads delegate to bind, which walks the required IDs in a fixed
 * order. bind creates the object only when every ID resolves, so callers can use each field
 * without a null check. On the first missing ID it throws with that ID's resource name. The fields
 * are final and set once.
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

public final class BuyLayoutBinding implements ViewBinding {
  /**
   * Root handed to bind, returned by getRoot. It is distinct from the rootContainer descendant.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final LinearLayout itemSelected;

  @NonNull
  public final TextView price;

  /**
   * Looked up like every other field, starting from the root's children. The root view itself
   * cannot fill this ID.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tokenCountText;

  @NonNull
  public final RelativeLayout topBarLayout;

  private BuyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageButton backButton, @NonNull Button buyButton,
      @NonNull ImageView coinImage, @NonNull LinearLayout itemSelected, @NonNull TextView price,
      @NonNull RelativeLayout rootContainer, @NonNull TextView tokenCountText,
      @NonNull RelativeLayout topBarLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.coinImage = coinImage;
    this.itemSelected = itemSelected;
    this.price = price;
    this.rootContainer = rootContainer;
    this.tokenCountText = tokenCountText;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since the inflater is told not to attach. The
    // addView below does the attach, and it throws NullPointerException when parent is null and
    // attachToParent is true.
    View root = inflater.inflate(R.layout.buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each lookup, so on break it names the view that was not found.
    // Later lookups are skipped.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.coin_image;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.item_selected;
      LinearLayout itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.token_count_text;
      TextView tokenCountText = ViewBindings.findChildViewById(rootView, id);
      if (tokenCountText == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // Builds the object only after all nine lookups succeed. The root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new BuyLayoutBinding((RelativeLayout) rootView, amount, backButton, buyButton,
          coinImage, itemSelected, price, rootContainer, tokenCountText, topBarLayout);
    }
    // Converts the failing numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
