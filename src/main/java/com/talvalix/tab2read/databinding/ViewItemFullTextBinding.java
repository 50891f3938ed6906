/*
 * Binds a text item: a FrameLayout root holding a header TextView and a message TextView. inflate
 * builds the layout and passes it to bind. bind casts the root first, then resolves the header and
 * the message in that order, throwing with the resource name of the first one it cannot find.
 * rootLayout and getRoot return the same FrameLayout.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemFullTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of the root view, produced by the cast at the start of bind.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMessage;

  private ViewItemFullTextBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvHeader, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFullTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFullTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment follows the flag, and a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_full_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFullTextBinding bind(@NonNull View rootView) {
    // The cast runs before the lookups, so a non-FrameLayout root throws ClassCastException before
    // any missing-view check.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id;
    // id is set before each search, so when tv_header is found but tv_message is not, the
    // exception names tv_message.
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ViewItemFullTextBinding((FrameLayout) rootView, rootLayout, tvHeader, tvMessage);
    }
    // The numeric id left from the failed step becomes its package:type/entry resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
