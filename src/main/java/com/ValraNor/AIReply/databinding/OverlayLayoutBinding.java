package com.ValraNor.AIReply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ValraNor.AIReply.R;

/**
 * OverlayLayoutBinding is a ViewBinding implementation for the overlay_layout.xml file.
 *
 * This class provides direct access to the views defined in overlay_layout.xml,
 * eliminating the need for findViewById calls in the code.
 *
 * Assigned UI Elements:
 * - collapseView: Resource ID for the collapsed view (RelativeLayout).
 * - iconButton: Resource ID for the icon button (RelativeLayout).
 * - iconTutorial: Resource ID for the icon tutorial text (TextView).
 * - rootContainer: Resource ID for the root container (RelativeLayout).
 */
public final class OverlayLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout collapseView; // Resource-ID: collapse_view

    @NonNull
    public final RelativeLayout iconButton; // Resource-ID: icon_button

    @NonNull
    public final TextView iconTutorial; // Resource-ID: icon_tutorial

    @NonNull
    public final RelativeLayout rootContainer; // Resource-ID: root_container

    @NonNull
    private final FrameLayout rootView;

    private OverlayLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout collapseView, @NonNull RelativeLayout iconButton,
            @NonNull TextView iconTutorial, @NonNull RelativeLayout rootContainer) {
        this.rootView = rootView;
        this.collapseView = collapseView;
        this.iconButton = iconButton;
        this.iconTutorial = iconTutorial;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes have no parent to resolve
     * against; use the three-argument form when a parent is known.
     */
    @NonNull
    public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the inflater returns the layout's own root
        // rather than parent, which bind() needs for its cast. parent is still passed so the root
        // gets matching layout params.
        View root = inflater.inflate(R.layout.overlay_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child ID, or ClassCastException if
     * rootView is not a FrameLayout.
     */
    @NonNull
    public static OverlayLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break jumps to the throw below with id still holding the lookup that failed; if
        // several views are missing, this order decides which one is reported.
        missingId: {
            id = R.id.collapse_view;
            RelativeLayout collapseView = ViewBindings.findChildViewById(rootView, id);
            if (collapseView == null) {
                break missingId;
            }

            id = R.id.icon_button;
            RelativeLayout iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = R.id.icon_tutorial;
            TextView iconTutorial = ViewBindings.findChildViewById(rootView, id);
            if (iconTutorial == null) {
                break missingId;
            }

            // root_container is a child inside rootView; getRoot() returns the outer FrameLayout,
            // not this view.
            id = R.id.root_container;
            RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            // The cast runs only after all four children are found, so a wrong root type that is
            // also missing a child reports the missing ID first.
            return new OverlayLayoutBinding((FrameLayout) rootView, collapseView, iconButton,
                    iconTutorial, rootContainer);
        }
        // The name has the form package:id/entry, for example ending in ":id/collapse_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
