package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

/**
 * StoreLayoutBinding is a ViewBinding implementation for the store_layout.xml file.
 *
 * This class provides direct access to the views defined in store_layout.xml,
 * eliminating the need for findViewById calls in the code.
 *
 * Assigned UI Elements:
 * - buttonWatchAd: ImageButton for watching an ad.
 * - buy150K: Button for the 150K purchase option.
 * - buy1M: Button for the 1M purchase option.
 * - buy250K: Button for the 250K purchase option.
 * - buy500K: Button for the 500K purchase option.
 * - buy50K: Button for the 50K purchase option.
 * - closeButtonImage: ImageButton for closing the store.
 * - coinImage: ImageView for displaying a coin image.
 * - gridMoneyBags: GridLayout containing money bag options.
 * - rootContainer: Root layout container for the store view.
 * - tokenCountText: TextView for displaying the token count.
 * - topBarLayout: Top bar layout for the store view.
 */
public final class StoreLayoutBinding implements ViewBinding {
    @NonNull
    public final ImageButton buttonWatchAd; // Resource-ID: button_watch_ad

    @NonNull
    public final Button buy150K; // Resource-ID: buy150K

    @NonNull
    public final Button buy1M; // Resource-ID: buy1M

    @NonNull
    public final Button buy250K; // Resource-ID: buy250K

    @NonNull
    public final Button buy500K; // Resource-ID: buy500K

    @NonNull
    public final Button buy50K; // Resource-ID: buy50K

    @NonNull
    public final ImageButton closeButtonImage; // Resource-ID: close_button_image

    @NonNull
    public final ImageView coinImage; // Resource-ID: coin_image

    @NonNull
    public final GridLayout gridMoneyBags; // Resource-ID: grid_money_bags

    @NonNull
    public final RelativeLayout rootContainer; // Resource-ID: root_container

    @NonNull
    public final TextView tokenCountText; // Resource-ID: token_count_text

    @NonNull
    public final RelativeLayout topBarLayout; // Resource-ID: top_bar_layout

    @NonNull
    private final RelativeLayout rootView;

    private StoreLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton buttonWatchAd, @NonNull Button buy150K, @NonNull Button buy1M,
            @NonNull Button buy250K, @NonNull Button buy500K, @NonNull Button buy50K,
            @NonNull ImageButton closeButtonImage, @NonNull ImageView coinImage,
            @NonNull GridLayout gridMoneyBags, @NonNull RelativeLayout rootContainer,
            @NonNull TextView tokenCountText, @NonNull RelativeLayout topBarLayout) {
        this.rootView = rootView;
        this.buttonWatchAd = buttonWatchAd;
        this.buy150K = buy150K;
        this.buy1M = buy1M;
        this.buy250K = buy250K;
        this.buy500K = buy500K;
        this.buy50K = buy50K;
        this.closeButtonImage = closeButtonImage;
        this.coinImage = coinImage;
        this.gridMoneyBags = gridMoneyBags;
        this.rootContainer = rootContainer;
        this.tokenCountText = tokenCountText;
        this.topBarLayout = topBarLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes have no parent to resolve
     * against; use the three-argument form when a parent is known.
     */
    @NonNull
    public static StoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the inflater returns the layout's own root
        // rather than parent, which bind() needs for its RelativeLayout cast. parent is still
        // passed so the root gets matching layout params.
        View root = inflater.inflate(R.layout.store_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child ID, or ClassCastException if
     * rootView is not a RelativeLayout or a child has a different widget type than its field.
     */
    @NonNull
    public static StoreLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break jumps to the throw below with id still holding the lookup that failed. The buy
        // lookups follow name order, not amount: 150K, 1M, 250K, 500K, 50K, so with both buy1M and
        // buy50K missing, buy1M is reported.
        missingId: {
            id = R.id.button_watch_ad;
            ImageButton buttonWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (buttonWatchAd == null) {
                break missingId;
            }

            id = R.id.buy150K;
            Button buy150K = ViewBindings.findChildViewById(rootView, id);
            if (buy150K == null) {
                break missingId;
            }

            id = R.id.buy1M;
            Button buy1M = ViewBindings.findChildViewById(rootView, id);
            if (buy1M == null) {
                break missingId;
            }

            id = R.id.buy250K;
            Button buy250K = ViewBindings.findChildViewById(rootView, id);
            if (buy250K == null) {
                break missingId;
            }

            id = R.id.buy500K;
            Button buy500K = ViewBindings.findChildViewById(rootView, id);
            if (buy500K == null) {
                break missingId;
            }

            id = R.id.buy50K;
            Button buy50K = ViewBindings.findChildViewById(rootView, id);
            if (buy50K == null) {
                break missingId;
            }

            id = R.id.close_button_image;
            ImageButton closeButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (closeButtonImage == null) {
                break missingId;
            }

            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.grid_money_bags;
            GridLayout gridMoneyBags = ViewBindings.findChildViewById(rootView, id);
            if (gridMoneyBags == null) {
                break missingId;
            }

            // root_container is a child inside rootView; getRoot() returns the outer
            // RelativeLayout, not this view.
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

            // The root is cast only after every child is found, so a layout with the wrong root
            // type that also lacks a child reports the missing ID first.
            return new StoreLayoutBinding((RelativeLayout) rootView, buttonWatchAd, buy150K, buy1M,
                    buy250K, buy500K, buy50K, closeButtonImage, coinImage, gridMoneyBags,
                    rootContainer, tokenCountText, topBarLayout);
        }
        // The name has the form package:id/entry, for example ending in ":id/grid_money_bags".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
