/*
 * Gives typed access to the views of the setting_list_sheet_dialog layout: a close button, an
 * empty-list label, a RecyclerView and a title under a LinearLayout root. inflate creates the
 * layout and passes it to bind. bind finds all four children by id and throws a
 * NullPointerException naming the first one missing.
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

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

public final class SettingListSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TextView listEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitleSheet;

  /**
   * Private; bind is the only caller, after every view lookup has succeeded.
   */
  private SettingListSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull TextView listEmpty,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitleSheet) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.listEmpty = listEmpty;
    this.recyclerView = recyclerView;
    this.tvTitleSheet = tvTitleSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view by hand only when asked, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.setting_list_sheet_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListSheetDialogBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the message after a break names the right id.
    int id;
    // A break out of this block skips the return and reaches the exception.
    missingId: {
      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.list_empty;
      TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title_sheet;
      TextView tvTitleSheet = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSheet == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout.
      return new SettingListSheetDialogBinding((LinearLayout) rootView, btnClose, listEmpty,
          recyclerView, tvTitleSheet);
    }
    // Resolves the missing numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
