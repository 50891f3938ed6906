/*
 * Inflates or wraps the notification_detail_fragment layout and keeps its LinearLayout root with a
 * CustomToolbar and three TextViews for a notification's title, detail and date. The inflate
 * overloads delegate to bind, which resolves those four IDs in turn and builds the instance only
 * when all exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for <code>R.layout.notification_detail_fragment</code> resource.
 */
@SuppressWarnings("unused")
public final class NotificationDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * IDs in this layout are camelCase, so field names match the resource IDs as written, e.g.
     * R.id.notificationDate.
     */
    @NonNull
    public final TextView notificationDate;

    @NonNull
    public final TextView notificationDetail;

    @NonNull
    public final TextView notificationTitle;

    @NonNull
    public final CustomToolbar toolbar;

    private NotificationDetailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView notificationDate, @NonNull TextView notificationDetail,
            @NonNull TextView notificationTitle, @NonNull CustomToolbar toolbar) {
        this.rootView = rootView;
        this.notificationDate = notificationDate;
        this.notificationDetail = notificationDetail;
        this.notificationTitle = notificationTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to derive the root's layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value; the addView below attaches it
        // only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.notification_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the ID being searched when a break fires; lookups run date, detail, title,
        // toolbar, so a layout missing only the toolbar passes three checks and reports toolbar.
        missingId: {
            id = R.id.notificationDate;
            TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
            if (notificationDate == null) {
                break missingId;
            }

            id = R.id.notificationDetail;
            TextView notificationDetail = ViewBindings.findChildViewById(rootView, id);
            if (notificationDetail == null) {
                break missingId;
            }

            id = R.id.notificationTitle;
            TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (notificationTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four views are found; a different
            // root type throws here.
            return new NotificationDetailFragmentBinding((LinearLayout) rootView, notificationDate,
                    notificationDetail, notificationTitle, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
