/*
 * Wraps the notification_activity layout, whose root FrameLayout is also the only view it exposes,
 * as container. bind needs no ID lookup: it rejects a null root and casts the root itself, so
 * rootView and container always refer to the same object.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvalix.tab2read.R;

/**
 * View binding for <code>R.layout.notification_activity</code> resource.
 */
@SuppressWarnings("unused")
public final class NotificationActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private NotificationActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationActivityBinding bind(@NonNull View rootView) {
        // Fails fast with the message rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the container, so a root that is not a FrameLayout throws ClassCastException
        // here.
        FrameLayout container = (FrameLayout) rootView;
        return new NotificationActivityBinding((FrameLayout) rootView, container);
    }
}
