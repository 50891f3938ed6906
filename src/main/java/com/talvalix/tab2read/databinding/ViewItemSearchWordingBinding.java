/*
 * Binds the view_item_search_wording layout: a RelativeLayout root, exposed as btnPlay, that
 * contains an icon and three text views for chapter, page and sentence. inflate inflates the
 * layout and passes its root to bind. bind looks up icon_play, tvChapter, tvPage and tvSentence in
 * that order. The first one not found stops the lookups and raises NullPointerException carrying
 * its resource name.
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

public final class ViewItemSearchWordingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view object as getRoot(), because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout btnPlay;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvSentence;

  private ViewItemSearchWordingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnPlay, @NonNull ImageView iconPlay, @NonNull TextView tvChapter,
      @NonNull TextView tvPage, @NonNull TextView tvSentence) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.iconPlay = iconPlay;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
    this.tvSentence = tvSentence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSearchWordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSearchWordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by hand so bind gets the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_search_wording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSearchWordingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout fails with ClassCastException
      // before any child is checked.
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

      id = R.id.tvSentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      return new ViewItemSearchWordingBinding((RelativeLayout) rootView, btnPlay, iconPlay,
          tvChapter, tvPage, tvSentence);
    }
    // Reached only through a break, when id holds the id whose lookup returned null. For example,
    // it is R.id.tvPage when icon_play and tvChapter were found but tvPage was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
