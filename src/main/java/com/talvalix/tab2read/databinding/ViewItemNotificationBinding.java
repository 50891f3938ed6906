/*
 * Holds typed references to the views of the view_item_notification layout so callers do not
 * repeat id lookups. The inflate overloads inflate that layout and pass its root to bind. bind can
 * also be called on a view inflated elsewhere; it finds each required child by id in a fixed order
 * and then builds the immutable holder. The root must be a ConstraintLayout. The rootLayout field
 * and getRoot() return that same view object.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowNext;

  @NonNull
  public final ImageView ivRedCircle;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationDetail;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ViewItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowNext, @NonNull ImageView ivRedCircle,
      @NonNull LinearLayout layoutDate, @NonNull TextView notificationDate,
      @NonNull TextView notificationDetail, @NonNull TextView notificationTitle,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.ivArrowNext = ivArrowNext;
    this.ivRedCircle = ivRedCircle;
    this.layoutDate = layoutDate;
    this.notificationDate = notificationDate;
    this.notificationDetail = notificationDetail;
    this.notificationTitle = notificationTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container LayoutParams are applied to the root's layout attributes.
    // Use the three-argument form when the item goes into a list or other parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams. attachToRoot
    // stays false so inflate returns the layout root rather than the parent, and bind always
    // receives that root. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. id keeps the last id
    // tried, so the error names the first missing child. For example, if ivArrowNext is found but
    // ivRedCircle is not, id is R.id.ivRedCircle and the message ends with a name of the form
    // package:id/ivRedCircle.
    missingId: {
      id = R.id.ivArrowNext;
      ImageView ivArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNext == null) {
        break missingId;
      }

      id = R.id.ivRedCircle;
      ImageView ivRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivRedCircle == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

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

      // This cast comes after all the child lookups. A root of another type that still has every
      // child fails here with ClassCastException, not with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewItemNotificationBinding((ConstraintLayout) rootView, ivArrowNext, ivRedCircle,
          layoutDate, notificationDate, notificationDetail, notificationTitle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
