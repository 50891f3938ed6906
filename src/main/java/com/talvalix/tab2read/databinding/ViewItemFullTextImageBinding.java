/*
 * Binds an image-only item: a FrameLayout root with one ImageView. inflate builds the layout and
 * forwards it to bind, which resolves the image by id and builds the binding, or throws naming
 * iv_full_text if that view is absent.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemFullTextImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFullText;

  private ViewItemFullTextImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFullText) {
    this.rootView = rootView;
    this.ivFullText = ivFullText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFullTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFullTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but the row is added only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_full_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFullTextImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so a failure here is the only way to reach the exception below.
      id = R.id.iv_full_text;
      ImageView ivFullText = ViewBindings.findChildViewById(rootView, id);
      if (ivFullText == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a missing image is reported before a
      // wrong root type.
      return new ViewItemFullTextImageBinding((FrameLayout) rootView, ivFullText);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
