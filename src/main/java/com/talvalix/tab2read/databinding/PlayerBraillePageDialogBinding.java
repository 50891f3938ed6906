/*
 * Abstract data binding for the braille page dialog, holding a RecyclerView, a CustomToolbar and a
 * bindable LoadPageViewModel variable. The subclass implements setViewModel, stores the model in
 * mViewModel and pushes it into the toolbar on its next binding pass; getViewModel reads the same
 * field back. The static inflate and bind methods go through ViewDataBinding with the
 * player_braille_page_dialog layout id, defaulting the component where none is given.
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
import com.talvalix.tab2read.ui.bookmark.page.LoadPageViewModel;
import com.talvalix.tab2read.view.CustomToolbar;

public abstract class PlayerBraillePageDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Written by the subclass's setViewModel; Bindable ties it to BR.viewModel for change
   * notification.
   */
  @Bindable
  protected LoadPageViewModel mViewModel;

  protected PlayerBraillePageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind so the toolbar
   * receives it.
   */
  public abstract void setViewModel(@Nullable LoadPageViewModel viewModel);

  @Nullable
  public LoadPageViewModel getViewModel() {
    // Null until setViewModel is called, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static PlayerBraillePageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerBraillePageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates player_braille_page_dialog into parent, honouring attachToParent, and returns the
    // binding on the new root.
    return ViewDataBinding.<PlayerBraillePageDialogBinding>inflateInternal(inflater, R.layout.player_braille_page_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static PlayerBraillePageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerBraillePageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is not attached and gets no parent layout params.
    return ViewDataBinding.<PlayerBraillePageDialogBinding>inflateInternal(inflater, R.layout.player_braille_page_dialog, null, false, component);
  }

  public static PlayerBraillePageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerBraillePageDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this binding class, so the cast holds for views of this layout.
    return (PlayerBraillePageDialogBinding)bind(component, view, R.layout.player_braille_page_dialog);
  }
}
