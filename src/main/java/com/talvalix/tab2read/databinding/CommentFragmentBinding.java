/*
 * Gathers the root LinearLayout of comment_fragment and its five required children into one
 * object. The one-argument inflate passes a null parent and false; the three-argument one inflates
 * detached, adds the root to the parent only on request, then calls bind. bind searches the tree
 * for each id in turn and builds the binding when all five are present. Otherwise it throws
 * NullPointerException with the resource name of the first id that was not found.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for comment_fragment: toolbar, comment list with pull to refresh, and the field and
 * button that add a comment.
 */
public final class CommentFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts its argument to that type without checking,
   * so a different root throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddComment;

  @NonNull
  public final EditText etUserComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Private, so instances come only from bind, whose lookups have already ruled out null for every
   * view.
   */
  private CommentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddComment, @NonNull EditText etUserComment,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull CustomToolbar toolbar) {
    this.rootView = rootView;
    this.btnAddComment = btnAddComment;
    this.etUserComment = etUserComment;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.comment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      // Ids for the button and text field are snake case, unlike recyclerView, swipeLayout and
      // toolbar, so the field names do not all match the layout ids.
      id = R.id.btn_add_comment;
      MaterialButton btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.et_user_comment;
      EditText etUserComment = ViewBindings.findChildViewById(rootView, id);
      if (etUserComment == null) {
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

      // All five lookups passed at this point; for example, a tree missing only the toolbar breaks
      // at R.id.toolbar and never gets here.
      return new CommentFragmentBinding((LinearLayout) rootView, btnAddComment, etUserComment,
          recyclerView, swipeLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
