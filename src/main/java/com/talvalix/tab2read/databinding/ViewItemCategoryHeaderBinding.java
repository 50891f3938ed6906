/*
 * Gives typed access to a category header row: a LinearLayout root with a category-type icon and a
 * name text. inflate builds the layout and forwards it to bind. bind resolves the icon, casts the
 * root and resolves the name, in that order, and throws on the first missing child, so a
 * successful binding always holds all three.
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

public final class ViewItemCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryType;

  /**
   * The same LinearLayout as getRoot, cast from the root inside bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCategoryName;

  private ViewItemCategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryType, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryType = ivCategoryType;
    this.rootLayout = rootLayout;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the flag below so the parent only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_item_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the rest of the lookups: if ivCategoryType is missing, tvCategoryName is
    // never searched and the error names ivCategoryType.
    missingId: {
      id = R.id.ivCategoryType;
      ImageView ivCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryType == null) {
        break missingId;
      }

      // The cast sits after the icon lookup, so a missing icon is reported before a wrong root
      // type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ViewItemCategoryHeaderBinding((LinearLayout) rootView, ivCategoryType, rootLayout,
          tvCategoryName);
    }
    // The id left from the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
