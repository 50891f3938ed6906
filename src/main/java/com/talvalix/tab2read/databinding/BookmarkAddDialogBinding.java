/*
 * Holds the views of the bookmark_add_dialog layout and its viewModel variable. An implementing
 * class finds the views, fills the fields through the constructor and stores the variable. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.bookmark_add_dialog, where
 * DataBindingUtil picks that implementing class for the layout. getViewModel returns null until
 * setViewModel has been called.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.ui.bookmark.add.AddBookmarkViewModel;
import com.talvalix.tab2read.view.CustomToolbar;

/**
 * Data binding for bookmark_add_dialog, with one variable: viewModel. The nine buttons come from
 * the ids button__1, button__2 and button_3 to button_9.
 */
public abstract class BookmarkAddDialogBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never replaced.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * The implementing setViewModel stores the value here, marks it dirty and notifies BR.viewModel;
   * the next binding pass hands it to the toolbar.
   */
  @Bindable
  protected AddBookmarkViewModel mViewModel;

  /**
   * The argument order must match the order in which the implementing class passes its bindings
   * slots; the nine buttons share one type, so a swap still compiles.
   */
  protected BookmarkAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button2, Button button3, Button button4, Button button5,
      Button button6, Button button7, Button button8, Button button9, CustomToolbar toolbar) {
    // _localFieldCount counts the observable fields the implementing class watches for changes; it
    // passes 0, as viewModel is not observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the implementing class can flag the change and request a rebind as well as store
   * the value.
   */
  public abstract void setViewModel(@Nullable AddBookmarkViewModel viewModel);

  @Nullable
  public AddBookmarkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BookmarkAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies the root's layout params and the caller must
    // add the view itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<BookmarkAddDialogBinding>inflateInternal(inflater, R.layout.bookmark_add_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static BookmarkAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to produce layout
    // params from until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookmarkAddDialogBinding>inflateInternal(inflater, R.layout.bookmark_add_dialog, null, false, component);
  }

  public static BookmarkAddDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkAddDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from bookmark_add_dialog.
    return (BookmarkAddDialogBinding)bind(component, view, R.layout.bookmark_add_dialog);
  }
}
