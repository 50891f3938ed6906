/*
 * Holds the RecyclerView and toolbar of the bookmark_load_dialog layout and its viewModel
 * variable. The static inflate and bind methods all resolve to ViewDataBinding with this layout
 * id, and the shorter forms pass DataBindingUtil's default component. The viewModel setter is left
 * to the implementing class, which marks the change for the next binding pass.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.ui.bookmark.load.LoadBookmarkViewModel;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * Data binding for bookmark_load_dialog, with one variable: viewModel. The toolbar's back button
 * reports to it.
 */
public abstract class BookmarkLoadDialogBinding extends ViewDataBinding {
  /**
   * The binding only locates this view; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Read back by getViewModel; null until setViewModel runs.
   */
  @Bindable
  protected LoadBookmarkViewModel mViewModel;

  protected BookmarkLoadDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, CustomToolbar toolbar) {
    // _localFieldCount is 0 from the implementing class, which observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable LoadBookmarkViewModel viewModel);

  @Nullable
  public LoadBookmarkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BookmarkLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only when attachToParent is false; when true the root is
    // added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<BookmarkLoadDialogBinding>inflateInternal(inflater, R.layout.bookmark_load_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static BookmarkLoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is created detached and the caller must attach it.
    return ViewDataBinding.<BookmarkLoadDialogBinding>inflateInternal(inflater, R.layout.bookmark_load_dialog, null, false, component);
  }

  public static BookmarkLoadDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkLoadDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from bookmark_load_dialog.
    return (BookmarkLoadDialogBinding)bind(component, view, R.layout.bookmark_load_dialog);
  }
}
