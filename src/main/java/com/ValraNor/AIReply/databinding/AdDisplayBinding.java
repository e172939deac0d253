/*
 * Wraps a view tree inflated from R.layout.ad_display and gives typed final fields for six of its
 * descendants. Both inflate overloads end in bind, and callers may also hand an existing tree
 * straight to bind. bind resolves every required ID before it calls the private constructor, so an
 * instance never holds a partial set of views. The fields are set once and never reassigned.
 */
package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

public final class AdDisplayBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same view object given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout failedToLoadLayout;

  @NonNull
  public final TextView loadingErrorText;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView logo;

  private AdDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout failedToLoadLayout, @NonNull TextView loadingErrorText,
      @NonNull RelativeLayout loadingLayout, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView loadingText, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.failedToLoadLayout = failedToLoadLayout;
    this.loadingErrorText = loadingErrorText;
    this.loadingLayout = loadingLayout;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is deferred by passing false and then done by the step below. If attachToParent is true
    // while parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDisplayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches. A break therefore leaves id holding the first ID not
    // found, and the code after the block reports it. The search stops at the first miss.
    missingId: {
      id = R.id.failed_to_load_layout;
      RelativeLayout failedToLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadLayout == null) {
        break missingId;
      }

      id = R.id.loading_error_text;
      TextView loadingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorText == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after all six
      // children are found.
      return new AdDisplayBinding((RelativeLayout) rootView, failedToLoadLayout, loadingErrorText,
          loadingLayout, loadingSpinner, loadingText, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
