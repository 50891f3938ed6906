/*
 * Wraps the data-binding library for the read-book button layout and exposes its two views as
 * final fields. Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind
 * overload ends in the protected bind, both with R.layout.custom_view_read_book_button. The
 * library then returns the concrete subclass, typed as this abstract class. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), so a default set beforehand
 * reaches them.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;

/**
 * Data-binding base for custom_view_read_book_button, which CustomReadBookButton inflates into
 * itself. btnPlayBookOnline is the layout's root; the layout has no variables.
 */
public abstract class CustomViewReadBookButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnPlayBookOnline;

  @NonNull
  public final TextView tvPlayBook;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it. The two views arrive already looked up and are stored unchanged.
   */
  protected CustomViewReadBookButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnPlayBookOnline, TextView tvPlayBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayBookOnline = btnPlayBookOnline;
    this.tvPlayBook = tvPlayBook;
  }

  @NonNull
  public static CustomViewReadBookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params; with true, the root is added
    // to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomViewReadBookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CustomViewReadBookButtonBinding>inflateInternal(inflater, R.layout.custom_view_read_book_button, parent, attachToParent, component);
  }

  @NonNull
  public static CustomViewReadBookButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomViewReadBookButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent: the root's layout_* attributes only apply once it is attached.
    return ViewDataBinding.<CustomViewReadBookButtonBinding>inflateInternal(inflater, R.layout.custom_view_read_book_button, null, false, component);
  }

  /**
   * If the view already has a binding, the library returns that one instead of building another.
   */
  public static CustomViewReadBookButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomViewReadBookButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of custom_view_read_book_button.
    return (CustomViewReadBookButtonBinding)bind(component, view, R.layout.custom_view_read_book_button);
  }
}
