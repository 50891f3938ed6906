/*
 * Binds a category row whose LinearLayout root contains a single name TextView. inflate creates
 * the layout under an optional parent and passes it to bind, which casts the root and then looks
 * up the name view. Both the private root and rootLayoutCategory end up pointing at that one
 * LinearLayout.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvalix.tab2read.R;

public final class ViewItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout rootLayoutCategory;

  @NonNull
  public final TextView tvName;

  private ViewItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayoutCategory, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rootLayoutCategory = rootLayoutCategory;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCategoryBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type raises ClassCastException rather
    // than the missing-view error.
    LinearLayout rootLayoutCategory = (LinearLayout) rootView;

    int id;
    // If tvName is absent, id still holds R.id.tvName and the exception below names it.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewItemCategoryBinding((LinearLayout) rootView, rootLayoutCategory, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
