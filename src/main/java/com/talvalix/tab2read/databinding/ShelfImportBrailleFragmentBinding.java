/*
 * Builds a view binding over the shelf_import_braille_fragment layout. inflate always inflates
 * unattached and then delegates to bind. bind finds the five required views in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. On success it passes them to a
 * private constructor whose fields are never reassigned.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * View binding for shelf_import_braille_fragment: toolbar, the "import all" row, the empty-list
 * text and the list of braille files.
 */
public final class ShelfImportBrailleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextView tvImportAll;

  @NonNull
  public final TextView tvNoListBook;

  /**
   * Reached only from bind, once all five views are known to be non-null.
   */
  private ShelfImportBrailleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDownload, @NonNull RecyclerView recyclerView,
      @NonNull CustomToolbar toolbar, @NonNull TextView tvImportAll,
      @NonNull TextView tvNoListBook) {
    this.rootView = rootView;
    this.layoutDownload = layoutDownload;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvImportAll = tvImportAll;
    this.tvNoListBook = tvNoListBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfImportBrailleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are dropped until a parent gives
    // it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfImportBrailleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shelf_import_braille_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run under the inflated root, so attaching it to the parent first does not change
    // what is found.
    return bind(root);
  }

  @NonNull
  public static ShelfImportBrailleFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a break reports the first one missing.
    int id;
    missingId: {
      // The ids layout_download and tv_import_all use underscores, but their fields are
      // camel-cased. A renamed id must change here and in the matching field.
      id = R.id.layout_download;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_import_all;
      TextView tvImportAll = ViewBindings.findChildViewById(rootView, id);
      if (tvImportAll == null) {
        break missingId;
      }

      id = R.id.tvNoListBook;
      TextView tvNoListBook = ViewBindings.findChildViewById(rootView, id);
      if (tvNoListBook == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every view was found.
      return new ShelfImportBrailleFragmentBinding((LinearLayout) rootView, layoutDownload,
          recyclerView, toolbar, tvImportAll, tvNoListBook);
    }
    // Here id still holds the lookup that failed, and the name is resolved only on this failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
