/*
 * Gives typed access to the toolbar layout's back button, title and more-text views, which the
 * concrete subclass locates and passes to the protected constructor. The static inflate methods
 * hand R.layout.custom_view_toolbar to ViewDataBinding.inflateInternal. The bind methods map an
 * existing root through the protected bind and cast the result to this type. Where no component is
 * given, DataBindingUtil.getDefaultComponent() is used, so all overloads behave alike once a
 * default is set.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;

/**
 * Data-binding base for custom_view_toolbar, which CustomToolbar inflates into itself. The layout
 * has no variables; the three views come from CustomViewToolbarBindingImpl's ID-to-slot map.
 */
public abstract class CustomViewToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given; _localFieldCount is handed to ViewDataBinding for its
   * observed-field slots.
   */
  protected CustomViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, TextView btnMore, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.title = title;
  }

  @NonNull
  public static CustomViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when parent is non-null and attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CustomViewToolbarBinding>inflateInternal(inflater, R.layout.custom_view_toolbar, parent, attachToParent, component);
  }

  @NonNull
  public static CustomViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent: the root's layout_* attributes only apply once it is attached.
    return ViewDataBinding.<CustomViewToolbarBinding>inflateInternal(inflater, R.layout.custom_view_toolbar, null, false, component);
  }

  /**
   * Returns any binding already attached to the view instead of creating a second one.
   */
  public static CustomViewToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomViewToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of custom_view_toolbar.
    return (CustomViewToolbarBinding)bind(component, view, R.layout.custom_view_toolbar);
  }
}
