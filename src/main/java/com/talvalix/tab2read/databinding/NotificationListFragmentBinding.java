/*
 * Inflates or wraps the notification_list_fragment layout, whose LinearLayout root is exposed both
 * by getRoot and as notificationList, and holds a RecyclerView, a SwipeRefreshLayout and a
 * CustomToolbar found inside it. bind casts the root first, then resolves the three IDs in order,
 * throwing a NullPointerException with the resource name of the first one missing.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.notification_list_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class NotificationListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as getRoot(); it is not looked up by ID.
     */
    @NonNull
    public final LinearLayout notificationList;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final CustomToolbar toolbar;

    private NotificationListFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout notificationList, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeLayout, @NonNull CustomToolbar toolbar) {
        this.rootView = rootView;
        this.notificationList = notificationList;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; the addView below attaches it when
        // asked and requires parent to be non-null then.
        View root = inflater.inflate(R.layout.notification_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationListFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The root is this view, so no lookup is needed; a root that is not a LinearLayout
            // fails with ClassCastException here, before any ID is searched.
            LinearLayout notificationList = (LinearLayout) rootView;

            // From here each lookup sets id before searching, so a break leaves the failing ID for
            // the message below, e.g. swipeLayout if recyclerView exists but swipeLayout does not.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new NotificationListFragmentBinding((LinearLayout) rootView, notificationList,
                    recyclerView, swipeLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
