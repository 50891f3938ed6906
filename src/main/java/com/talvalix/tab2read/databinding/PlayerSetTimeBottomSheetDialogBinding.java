/*
 * Binds the set-timer bottom sheet layout, which exposes the btn15, btn30, btn45 and btn60 buttons
 * and a cancel button under a LinearLayout root. inflate always builds the view detached from its
 * parent, adds it to the parent only on request, and then hands it to bind. bind looks up each
 * button in turn and returns a binding only when all five are found; otherwise it throws.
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

public final class PlayerSetTimeBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn15;

  @NonNull
  public final MaterialButton btn30;

  @NonNull
  public final MaterialButton btn45;

  @NonNull
  public final MaterialButton btn60;

  @NonNull
  public final MaterialButton btnCancel;

  private PlayerSetTimeBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btn15, @NonNull MaterialButton btn30, @NonNull MaterialButton btn45,
      @NonNull MaterialButton btn60, @NonNull MaterialButton btnCancel) {
    this.rootView = rootView;
    this.btn15 = btn15;
    this.btn30 = btn30;
    this.btn45 = btn45;
    this.btn60 = btn60;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSetTimeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSetTimeBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout parameters here; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.player_set_time_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSetTimeBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If btn45 is absent, id still holds
    // R.id.btn45, btn60 and btnCancel are never searched, and the exception names btn45 alone.
    missingId: {
      id = R.id.btn15;
      MaterialButton btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = R.id.btn30;
      MaterialButton btn30 = ViewBindings.findChildViewById(rootView, id);
      if (btn30 == null) {
        break missingId;
      }

      id = R.id.btn45;
      MaterialButton btn45 = ViewBindings.findChildViewById(rootView, id);
      if (btn45 == null) {
        break missingId;
      }

      id = R.id.btn60;
      MaterialButton btn60 = ViewBindings.findChildViewById(rootView, id);
      if (btn60 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new PlayerSetTimeBottomSheetDialogBinding((LinearLayout) rootView, btn15, btn30, btn45,
          btn60, btnCancel);
    }
    // An exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
