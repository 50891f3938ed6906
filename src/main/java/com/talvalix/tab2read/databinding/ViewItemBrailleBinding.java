/*
 * Wraps a list-item view whose root is a LinearLayout holding a bookmark image, a message text and
 * a page-number text, so callers use typed fields instead of repeated id lookups. Either inflate
 * overload builds the layout and hands its root to bind. bind resolves each child once, fails fast
 * if one is absent, and the binding keeps those references for as long as the row lives.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemBrailleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookmark;

  /**
   * The same object as the root returned by getRoot, cast once in bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPageNumber;

  private ViewItemBrailleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBookmark,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvMessage,
      @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.rootLayout = rootLayout;
    this.tvMessage = tvMessage;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBrailleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBrailleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply layout params while
    // attachment follows the caller's flag; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.view_item_braille, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBrailleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // missing child: a layout without tv_message stops here after iv_bookmark succeeds.
    missingId: {
      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      // The root cast comes after the bookmark lookup, so a missing bookmark image is reported
      // before a wrong root type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      return new ViewItemBrailleBinding((LinearLayout) rootView, ivBookmark, rootLayout, tvMessage,
          tvPageNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
