/*
 * Wraps a view tree inflated from R.layout.loading_payment and gives typed final fields for seven
 * of its descendants. Callers inflate through one of the inflate overloads or bind an existing
 * tree, and every path goes through bind. bind looks up each ID in turn, constructs the object
 * only when all are present, and otherwise throws naming the first missing ID. The fields never
 * change after construction.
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

public final class LoadingPaymentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout failedToProcessPayment;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView moneyBag;

  @NonNull
  public final TextView processingErrorText;

  @NonNull
  public final RelativeLayout processingLayout;

  @NonNull
  public final TextView tokenAmount;

  private LoadingPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout failedToProcessPayment, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView loadingText, @NonNull ImageView moneyBag,
      @NonNull TextView processingErrorText, @NonNull RelativeLayout processingLayout,
      @NonNull TextView tokenAmount) {
    this.rootView = rootView;
    this.failedToProcessPayment = failedToProcessPayment;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
    this.moneyBag = moneyBag;
    this.processingErrorText = processingErrorText;
    this.processingLayout = processingLayout;
    this.tokenAmount = tokenAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below rather than the inflater. attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.loading_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id at the first unresolved
    // view. For example, if money_bag is absent, the first three lookups pass and id ends as
    // R.id.money_bag.
    missingId: {
      id = R.id.failed_to_process_payment;
      RelativeLayout failedToProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (failedToProcessPayment == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      // The lookup casts to the declared type. An element with this ID but a different class
      // throws ClassCastException instead of breaking out.
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.money_bag;
      ImageView moneyBag = ViewBindings.findChildViewById(rootView, id);
      if (moneyBag == null) {
        break missingId;
      }

      id = R.id.processing_error_text;
      TextView processingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (processingErrorText == null) {
        break missingId;
      }

      id = R.id.processing_layout;
      RelativeLayout processingLayout = ViewBindings.findChildViewById(rootView, id);
      if (processingLayout == null) {
        break missingId;
      }

      id = R.id.token_amount;
      TextView tokenAmount = ViewBindings.findChildViewById(rootView, id);
      if (tokenAmount == null) {
        break missingId;
      }

      // Reached only with all seven views non-null. The root cast throws ClassCastException if the
      // tree's root is not a RelativeLayout.
      return new LoadingPaymentBinding((RelativeLayout) rootView, failedToProcessPayment,
          loadingSpinner, loadingText, moneyBag, processingErrorText, processingLayout,
          tokenAmount);
    }
    // Builds the message from the full resource name of the ID left in id when the block was
    // exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
