/*
 * Abstract data-binding entry for the shelf screen. Its static inflate and bind methods hand the
 * shelf_fragment layout to the data-binding library, which builds the concrete subclass and
 * returns it typed as this class. The four view fields are filled through the protected
 * constructor. The view model lives in mViewModel behind the abstract setViewModel, so callers
 * inflate or bind first and then set the model.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.ui.shelf.ShelfViewModel;

/**
 * Data binding for shelf_fragment. swipeLayout is bound to the ShelfViewModel (its showLoading
 * LiveData drives the refresh spinner, a pull calls onBookListRefresh), so the caller must also set
 * a lifecycle owner for the LiveData to be observed.
 */
public abstract class ShelfFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView tvNoListBook;

  @Bindable
  protected ShelfViewModel mViewModel;

  protected ShelfFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeLayout, TextView tvImport,
      TextView tvNoListBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvImport = tvImport;
    this.tvNoListBook = tvNoListBook;
  }

  /**
   * Implemented by the concrete subclass the library builds; the annotation allows passing null.
   */
  public abstract void setViewModel(@Nullable ShelfViewModel viewModel);

  /**
   * Returns null until setViewModel has been called with a non-null value.
   */
  @Nullable
  public ShelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ShelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is attached to only when attachToRoot is true; with false, it still supplies the layout
    // params for the shelf_fragment root.
    return ViewDataBinding.<ShelfFragmentBinding>inflateInternal(inflater, R.layout.shelf_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShelfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShelfFragmentBinding>inflateInternal(inflater, R.layout.shelf_fragment, null, false, component);
  }

  /**
   * Unlike the other binding classes here, this bind is annotated NonNull. A view that already has
   * a binding gets that same binding back.
   */
  @NonNull
  public static ShelfFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShelfFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of shelf_fragment.
    return (ShelfFragmentBinding)bind(component, view, R.layout.shelf_fragment);
  }
}
