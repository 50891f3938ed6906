/*
 * Describes a data-binding class for the search_wording_dialog layout that also carries a
 * SearchWordingViewModel. It is abstract: setViewModel has no body here. Every inflate and bind
 * overload passes an explicit or default binding component to ViewDataBinding's internal inflate
 * or bind, together with this layout's id. Three views are exposed as final fields, set once by
 * the constructor.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.ui.player.search.SearchWordingViewModel;
import com.talvalix.tab2read.view.CustomToolbar;

public abstract class SearchWordingDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchBook;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomToolbar toolbar;

  @Bindable
  protected SearchWordingViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; subclasses supply it together with
   * the three views.
   */
  protected SearchWordingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearchBook, RecyclerView recyclerView, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchBook = etSearchBook;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so concrete subclasses decide how a new view model is stored and applied; null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable SearchWordingViewModel viewModel);

  @Nullable
  public SearchWordingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchWordingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; ViewDataBinding's internal inflate handles any
    // attachment to root itself, unlike the hand-written addView in the view-binding classes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchWordingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet the non-deprecated overload above routes through it with the default
    // component.
    return ViewDataBinding.<SearchWordingDialogBinding>inflateInternal(inflater, R.layout.search_wording_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SearchWordingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchWordingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchWordingDialogBinding>inflateInternal(inflater, R.layout.search_wording_dialog, null, false, component);
  }

  @NonNull
  public static SearchWordingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchWordingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's id, and the result is cast back to
    // this type.
    return (SearchWordingDialogBinding)bind(component, view, R.layout.search_wording_dialog);
  }
}
