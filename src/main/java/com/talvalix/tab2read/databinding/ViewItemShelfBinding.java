/*
 * Binds the view_item_shelf layout: a ConstraintLayout root holding a cover image, three text
 * views and a plain view. inflate inflates the layout and passes its root to bind. bind finds
 * bookCover, bookCoverName, bookDownloaded, bookName and viewTrim in that order, casting the root
 * between the last two. The first id not found ends the lookups with a NullPointerException naming
 * it. rootLayoutBook and getRoot() are the same object.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookCoverName;

  @NonNull
  public final TextView bookDownloaded;

  @NonNull
  public final TextView bookName;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayoutBook;

  /**
   * Typed only as View, so a view of any class carrying the viewTrim id satisfies the lookup.
   */
  @NonNull
  public final View viewTrim;

  private ViewItemShelfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bookCover,
      @NonNull TextView bookCoverName, @NonNull TextView bookDownloaded, @NonNull TextView bookName,
      @NonNull ConstraintLayout rootLayoutBook, @NonNull View viewTrim) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookCoverName = bookCoverName;
    this.bookDownloaded = bookDownloaded;
    this.bookName = bookName;
    this.rootLayoutBook = rootLayoutBook;
    this.viewTrim = viewTrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets LayoutParams. Adding by hand keeps the returned view the layout
    // root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemShelfBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to that child's id. For example, if the
    // first four children exist but viewTrim does not, the root cast has already succeeded and the
    // message names viewTrim.
    missingId: {
      id = R.id.bookCover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bookCoverName;
      TextView bookCoverName = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverName == null) {
        break missingId;
      }

      id = R.id.bookDownloaded;
      TextView bookDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (bookDownloaded == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // Placed after the first four lookups. A non-ConstraintLayout root that has those four
      // children throws ClassCastException here before viewTrim is checked.
      ConstraintLayout rootLayoutBook = (ConstraintLayout) rootView;

      id = R.id.viewTrim;
      View viewTrim = ViewBindings.findChildViewById(rootView, id);
      if (viewTrim == null) {
        break missingId;
      }

      return new ViewItemShelfBinding((ConstraintLayout) rootView, bookCover, bookCoverName,
          bookDownloaded, bookName, rootLayoutBook, viewTrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
