/*
 * Binds a bookmark row: a LinearLayout root with a delete image, a play area typed as
 * ConstraintLayout, a play icon, and chapter and page texts. inflate builds the layout and hands
 * the root to bind. bind looks up the five children in a fixed order and throws on the first one
 * that is missing. Because of that, a returned binding holds non-null references to all five.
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

public final class ViewItemLoadBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Typed as ConstraintLayout, not a button class, so callers get the layout's API for this view.
   */
  @NonNull
  public final ConstraintLayout btnPlay;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  private ViewItemLoadBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ConstraintLayout btnPlay,
      @NonNull ImageView iconPlay, @NonNull TextView tvChapter, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPlay = btnPlay;
    this.iconPlay = iconPlay;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemLoadBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemLoadBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachToParent true adds the row afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_load_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemLoadBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnDelete, btnPlay, icon_play, tvChapter, tvPage; if both
    // tvChapter and tvPage are missing, only tvChapter is named, because the break happens at its
    // check.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      // findChildViewById returns the declared type, so the view with this id must really be a
      // ConstraintLayout or the assignment fails with ClassCastException.
      ConstraintLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.tvChapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // The root is cast last, so all five children are checked before a non-LinearLayout root
      // fails.
      return new ViewItemLoadBookmarkBinding((LinearLayout) rootView, btnDelete, btnPlay, iconPlay,
          tvChapter, tvPage);
    }
    // Converts the id from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
