/*
 * Turns an inflated book_fragment tree into one object holding its root and six child views. Both
 * inflate overloads end in the three-argument one, which inflates without attaching, adds the root
 * to the parent only when asked, and hands the root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when every lookup succeeds; otherwise it throws
 * NullPointerException naming the first id not found. The fields are final, so a binding keeps the
 * views found when it was made.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for book_fragment: the list of one category, author, narrator, publisher or
 * translator, with a search field. The root is a LinearLayout.
 */
public final class BookFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the view it was given to LinearLayout, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearText;

  @NonNull
  public final EditText etSearchBook;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextView tvEmptyList;

  private BookFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearText,
      @NonNull EditText etSearchBook, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull CustomToolbar toolbar,
      @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.btnClearText = btnClearText;
    this.etSearchBook = etSearchBook;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.book_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      id = R.id.btnClearText;
      TextView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.etSearchBook;
      EditText etSearchBook = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBook == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id is tv_empty_list while the field is tvEmptyList, so searching the layout for the
      // field name will not find it.
      id = R.id.tv_empty_list;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      return new BookFragmentBinding((LinearLayout) rootView, btnClearText, etSearchBook,
          recyclerView, swipeLayout, toolbar, tvEmptyList);
    }
    // If toolbar and tv_empty_list are both missing, the break at the toolbar lookup leaves id at
    // R.id.toolbar, so the message names only the toolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
