/*
 * Binding type for the rating bottom sheet layout: it holds five view references, set once by the
 * constructor, plus static factories. Both inflate overloads without a component pass the default
 * component to their deprecated twins. These inflate
 * R.layout.book_detail_rating_bottom_sheet_dialog through ViewDataBinding.inflateInternal, and
 * bind does the same for a view that already exists.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.view.CustomRatingBar;

public abstract class BookDetailRatingBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final CustomRatingBar rbContentScore;

  @NonNull
  public final CustomRatingBar rbNarratorScore;

  @NonNull
  public final TextView tvTitleSheet;

  /**
   * The argument order must match the order in which the concrete subclass passes its mapped
   * views, since each one is assigned by position.
   */
  protected BookDetailRatingBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnConfirm, MaterialButton btnNotNow,
      CustomRatingBar rbContentScore, CustomRatingBar rbNarratorScore, TextView tvTitleSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnNotNow = btnNotNow;
    this.rbContentScore = rbContentScore;
    this.rbNarratorScore = rbNarratorScore;
    this.tvTitleSheet = tvTitleSheet;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root. Either way, root can supply
   * layout parameters.
   */
  @NonNull
  public static BookDetailRatingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailRatingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.book_detail_rating_bottom_sheet_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, passing a null root and false for attaching, so the caller must add
   * the returned root view itself.
   */
  @NonNull
  public static BookDetailRatingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailRatingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.book_detail_rating_bottom_sheet_dialog, null, false, component);
  }

  @NonNull
  public static BookDetailRatingBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static BookDetailRatingBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BookDetailRatingBottomSheetDialogBinding)bind(component, view, R.layout.book_detail_rating_bottom_sheet_dialog);
  }
}
