/*
 * Declares the four button fields of the comment sheet and the static entry points that create its
 * binding. The overloads without a component fetch DataBindingUtil's default component and pass it
 * on. The component-taking inflate calls go to ViewDataBinding.inflateInternal with the
 * comment_bottom_sheet_dialog layout, and bind goes through ViewDataBinding's bind with that
 * layout id and casts the result. The class is abstract; CommentBottomSheetDialogBindingImpl
 * supplies the four views to the protected constructor.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;

/**
 * Holds the four buttons of the comment action sheet. It declares no variables, so no data is
 * bound into it.
 */
public abstract class CommentBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCancelReport;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnReport;

  /**
   * Parameter order is cancel, cancel report, delete, report; all four share a type, so passing
   * them in another order still compiles and binds the wrong buttons.
   */
  protected CommentBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCancel, MaterialButton btnCancelReport,
      MaterialButton btnDelete, MaterialButton btnReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnCancelReport = btnCancelReport;
    this.btnDelete = btnDelete;
    this.btnReport = btnReport;
  }

  /**
   * Uses the default binding component and passes through to the overload that takes a component.
   */
  @NonNull
  public static CommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommentBottomSheetDialogBinding>inflateInternal(inflater, R.layout.comment_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the sheet's root detached, and its layout params come from
    // no container.
    return ViewDataBinding.<CommentBottomSheetDialogBinding>inflateInternal(inflater, R.layout.comment_bottom_sheet_dialog, null, false, component);
  }

  @NonNull
  public static CommentBottomSheetDialogBinding bind(@NonNull View view) {
    // The view must be the root of comment_bottom_sheet_dialog.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding returned for the comment_bottom_sheet_dialog layout id to this
    // type.
    return (CommentBottomSheetDialogBinding)bind(component, view, R.layout.comment_bottom_sheet_dialog);
  }
}
