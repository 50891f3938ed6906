/*
 * Binds a page row: a LinearLayout root with a play area typed as ConstraintLayout, a play icon
 * and a chapter text. It uses the same child ids as the bookmark row apart from the delete button
 * and page text. inflate builds view_item_load_page and passes its root to bind, which resolves
 * the three children in order and throws naming the first absent one.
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

public final class ViewItemLoadPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same id as the bookmark row's play area, but looked up in this layout, so the two rows
   * bind independently.
   */
  @NonNull
  public final ConstraintLayout btnPlay;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView tvChapter;

  private ViewItemLoadPageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnPlay, @NonNull ImageView iconPlay, @NonNull TextView tvChapter) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.iconPlay = iconPlay;
    this.tvChapter = tvChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemLoadPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemLoadPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_item_load_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemLoadPageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current step: if btnPlay exists but icon_play does not, the break leaves id at
    // R.id.icon_play and the message names icon_play.
    missingId: {
      id = R.id.btnPlay;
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

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all three children are found.
      return new ViewItemLoadPageBinding((LinearLayout) rootView, btnPlay, iconPlay, tvChapter);
    }
    // The numeric id from the failed step becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
