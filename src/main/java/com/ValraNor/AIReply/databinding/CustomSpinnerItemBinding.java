/*
 * Wraps a tree inflated from R.layout.custom_spinner_item and resolves two TextViews into final
 * fields. Its root is a LinearLayout, unlike the RelativeLayout roots of the other layouts. Both
 * inflate overloads delegate to bind, which throws on the first missing ID.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

public final class CustomSpinnerItemBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so callers get the narrower type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView horizontalText;

  @NonNull
  public final TextView verticalText;

  private CustomSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView horizontalText, @NonNull TextView verticalText) {
    this.rootView = rootView;
    this.horizontalText = horizontalText;
    this.verticalText = verticalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for layout params only. Attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first lets the code after the block report exactly which of the two views was
      // absent.
      id = R.id.horizontalText;
      TextView horizontalText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalText == null) {
        break missingId;
      }

      id = R.id.verticalText;
      TextView verticalText = ViewBindings.findChildViewById(rootView, id);
      if (verticalText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the tree given to bind has a root other than a
      // LinearLayout.
      return new CustomSpinnerItemBinding((LinearLayout) rootView, horizontalText, verticalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
