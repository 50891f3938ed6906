/*
 * Binds the view_item_table_content layout: a RelativeLayout root, exposed as btnPlay, holding a
 * more-button image, a play icon and chapter and page text views. inflate inflates the layout and
 * passes its root to bind. bind checks btnMore, casts the root, then checks icon_play, tvChapter
 * and tvPage. The first missing child raises NullPointerException with its resource name.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemTableContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  /**
   * The root itself, taken by cast in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout btnPlay;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  private ViewItemTableContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMore, @NonNull RelativeLayout btnPlay, @NonNull ImageView iconPlay,
      @NonNull TextView tvChapter, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.iconPlay = iconPlay;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTableContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.view_item_table_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTableContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so the throw reports the first failure. If btnMore
    // exists but icon_play does not, the cast has run and the message names icon_play.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Runs after btnMore is found. A root that is not a RelativeLayout but contains btnMore
      // fails here with ClassCastException.
      RelativeLayout btnPlay = (RelativeLayout) rootView;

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

      return new ViewItemTableContentBinding((RelativeLayout) rootView, btnMore, btnPlay, iconPlay,
          tvChapter, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
