/*
 * Finds and holds the library screen's thirteen child views under a LinearLayout root, so callers
 * reach them as typed fields instead of repeated lookups. Both inflate methods build the view tree
 * and then defer to bind, which is the only path that constructs the class. bind looks up each ID
 * in a fixed order and either returns a complete binding or throws. Fields are final and set once,
 * so a binding always refers to the views of the one tree it was built from.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talvalix.tab2read.R;

/**
 * View binding for library_fragment: library name, browse tabs, search row, book count and the
 * list. All views are required.
 */
public final class LibraryFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires. It is the view passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearText;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final EditText etSearchBook;

  @NonNull
  public final ImageView ivFilterActive;

  @NonNull
  public final ImageView ivLibrary;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerSortBy;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvEmptyList;

  @NonNull
  public final TextView tvTotalBooks;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; no
   * argument is checked here.
   */
  private LibraryFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearText,
      @NonNull TextView btnFilter, @NonNull EditText etSearchBook,
      @NonNull ImageView ivFilterActive, @NonNull ImageView ivLibrary,
      @NonNull LinearLayout layoutSearch, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinnerSortBy, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TabLayout tabs, @NonNull TextView tvDetail, @NonNull TextView tvEmptyList,
      @NonNull TextView tvTotalBooks) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.btnFilter = btnFilter;
    this.etSearchBook = etSearchBook;
    this.ivFilterActive = ivFilterActive;
    this.ivLibrary = ivLibrary;
    this.layoutSearch = layoutSearch;
    this.recyclerView = recyclerView;
    this.spinnerSortBy = spinnerSortBy;
    this.swipeLayout = swipeLayout;
    this.tabs = tabs;
    this.tvDetail = tvDetail;
    this.tvEmptyList = tvEmptyList;
    this.tvTotalBooks = tvTotalBooks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // gets none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search beneath rootView, not rootView itself, and run in declaration order. Each
   * returns null when no descendant has the ID. Through the typed assignment, a lookup fails with
   * ClassCastException when the view found is of another type.
   */
  @NonNull
  public static LibraryFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first one missing.
    int id;
    // A labelled block rather than a loop: any break skips the return and lands on the throw
    // below, so the constructor never sees a null view.
    missingId: {
      id = R.id.btnClearText;
      TextView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      TextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.etSearchBook;
      EditText etSearchBook = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBook == null) {
        break missingId;
      }

      id = R.id.iv_filter_active;
      ImageView ivFilterActive = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterActive == null) {
        break missingId;
      }

      id = R.id.iv_library;
      ImageView ivLibrary = ViewBindings.findChildViewById(rootView, id);
      if (ivLibrary == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner_sort_by;
      Spinner spinnerSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortBy == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_empty_list;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.tv_total_books;
      TextView tvTotalBooks = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBooks == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a LinearLayout,
      // even when every child was found.
      return new LibraryFragmentBinding((LinearLayout) rootView, btnClearText, btnFilter,
          etSearchBook, ivFilterActive, ivLibrary, layoutSearch, recyclerView, spinnerSortBy,
          swipeLayout, tabs, tvDetail, tvEmptyList, tvTotalBooks);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. For
    // example, a missing tv_total_books reports a full resource name ending in id/tv_total_books.
    String missingId = rootView.getResources().getResourceName(id);
    // At this point no binding exists and nothing has been stored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
