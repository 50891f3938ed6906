/*
 * Holds typed references to the braille player screen's views: toolbar, search field, page
 * navigation and bookmark buttons, chapter/page controls and a RecyclerView. bind looks each
 * required view up by id under the root. It builds the binding only when all of them are found,
 * and otherwise throws NullPointerException naming the first missing id. inflate always inflates
 * player_braille_fragment without attaching, adds the root to the parent itself when asked, then
 * calls bind.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

/**
 * Plain view binding with no variables or rebinding; it only caches lookups done once in bind.
 */
public final class PlayerBrailleFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot so a fragment can return it as its content view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageButton btnAddBookmark;

  /**
   * A FrameLayout used as a button, so click handling goes on the container rather than an
   * ImageButton.
   */
  @NonNull
  public final FrameLayout btnClearText;

  @NonNull
  public final ImageButton btnLoadBookmark;

  @NonNull
  public final ImageButton btnNextPage;

  @NonNull
  public final ImageButton btnPreviousPage;

  @NonNull
  public final ImageButton btnToggleChapterPage;

  @NonNull
  public final EditText etSearchBook;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMinimize;

  @NonNull
  public final ConstraintLayout layoutChapterPage;

  /**
   * The same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout playerfulltext;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPageNumber;

  /**
   * Private, so every instance comes from bind after each view was found, which keeps the NonNull
   * fields truthful.
   */
  private PlayerBrailleFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull ImageButton btnAddBookmark,
      @NonNull FrameLayout btnClearText, @NonNull ImageButton btnLoadBookmark,
      @NonNull ImageButton btnNextPage, @NonNull ImageButton btnPreviousPage,
      @NonNull ImageButton btnToggleChapterPage, @NonNull EditText etSearchBook,
      @NonNull ImageView ivClose, @NonNull ImageView ivMinimize,
      @NonNull ConstraintLayout layoutChapterPage, @NonNull RelativeLayout playerfulltext,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvChapter, @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.btnAddBookmark = btnAddBookmark;
    this.btnClearText = btnClearText;
    this.btnLoadBookmark = btnLoadBookmark;
    this.btnNextPage = btnNextPage;
    this.btnPreviousPage = btnPreviousPage;
    this.btnToggleChapterPage = btnToggleChapterPage;
    this.etSearchBook = etSearchBook;
    this.ivClose = ivClose;
    this.ivMinimize = ivMinimize;
    this.layoutChapterPage = layoutChapterPage;
    this.playerfulltext = playerfulltext;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvChapter = tvChapter;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBrailleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBrailleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false because LayoutInflater returns the parent when attaching, and
    // bind needs the layout's own root.
    View root = inflater.inflate(R.layout.player_braille_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBrailleFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Labeled block: any break skips the return and falls through to the throw below.
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that failed. Example:
      // if etSearchBook is absent, id stays R.id.etSearchBook and the message names that entry.
      id = R.id.bookName;
      // findChildViewById returns null when no view with this id is found under rootView.
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.btn_add_bookmark;
      ImageButton btnAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBookmark == null) {
        break missingId;
      }

      id = R.id.btnClearText;
      FrameLayout btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btn_load_bookmark;
      ImageButton btnLoadBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadBookmark == null) {
        break missingId;
      }

      id = R.id.btn_next_page;
      ImageButton btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btn_previous_page;
      ImageButton btnPreviousPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousPage == null) {
        break missingId;
      }

      id = R.id.btn_toggle_chapter_page;
      ImageButton btnToggleChapterPage = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleChapterPage == null) {
        break missingId;
      }

      id = R.id.etSearchBook;
      EditText etSearchBook = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBook == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMinimize;
      ImageView ivMinimize = ViewBindings.findChildViewById(rootView, id);
      if (ivMinimize == null) {
        break missingId;
      }

      id = R.id.layout_chapter_page;
      ConstraintLayout layoutChapterPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutChapterPage == null) {
        break missingId;
      }

      // The root itself is this view, so there is no lookup and no null check; a root that is not
      // a RelativeLayout fails here with ClassCastException.
      RelativeLayout playerfulltext = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new PlayerBrailleFragmentBinding((RelativeLayout) rootView, bookName, btnAddBookmark,
          btnClearText, btnLoadBookmark, btnNextPage, btnPreviousPage, btnToggleChapterPage,
          etSearchBook, ivClose, ivMinimize, layoutChapterPage, playerfulltext, recyclerView,
          toolbar, tvChapter, tvPageNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
