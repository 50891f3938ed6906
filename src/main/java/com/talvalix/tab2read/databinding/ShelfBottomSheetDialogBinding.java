/*
 * Gives typed access to the four MaterialButtons of the shelf_bottom_sheet_dialog layout under a
 * LinearLayout root. inflate creates the layout and passes it to bind. bind finds the buttons by
 * id in a fixed order and builds the binding only if all four exist. Otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

public final class ShelfBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDetail;

  @NonNull
  public final MaterialButton btnOffline;

  /**
   * Private; instances come only from bind, after all four buttons have been found.
   */
  private ShelfBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnDetail, @NonNull MaterialButton btnOffline) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDetail = btnDetail;
    this.btnOffline = btnOffline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout root, then attaches by hand when
    // asked.
    View root = inflater.inflate(R.layout.shelf_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so the exception can name it.
    int id;
    missingId: {
      // The ids here are camelCase, such as btnCancel, unlike the snake_case ids of the other
      // layouts, and the field names match them as written.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      MaterialButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnOffline;
      MaterialButton btnOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnOffline == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ShelfBottomSheetDialogBinding((LinearLayout) rootView, btnCancel, btnDelete,
          btnDetail, btnOffline);
    }
    // Builds the message from the resource name of the missing id, e.g. one ending in
    // id/btnOffline when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
