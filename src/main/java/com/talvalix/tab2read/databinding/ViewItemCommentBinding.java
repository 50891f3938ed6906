/*
 * Declares typed fields for a comment row on top of the data-binding base class: a more button, a
 * like checkbox, a root ConstraintLayout, and date, detail and name texts. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with layout view_item_comment. The
 * overloads without a component argument simply supply DataBindingUtil's default component and
 * delegate. The views reach the fields already found, through the protected constructor called by
 * the concrete subclass.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;

public abstract class ViewItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final CheckBox cbLike;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCommentDate;

  @NonNull
  public final TextView tvCommentDetail;

  @NonNull
  public final TextView tvCommentName;

  /**
   * _localFieldCount tells the base class how many observable fields it must track; the subclass
   * passes the views it has already located.
   */
  protected ViewItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnMore, CheckBox cbLike, ConstraintLayout rootLayout, TextView tvCommentDate,
      TextView tvCommentDetail, TextView tvCommentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.cbLike = cbLike;
    this.rootLayout = rootLayout;
    this.tvCommentDate = tvCommentDate;
    this.tvCommentDetail = tvCommentDetail;
    this.tvCommentName = tvCommentName;
  }

  @NonNull
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates view_item_comment under the given parent, honouring attachToParent,
    // and returns the binding created for that layout with the given component.
    return ViewDataBinding.<ViewItemCommentBinding>inflateInternal(inflater, R.layout.view_item_comment, parent, attachToParent, component);
  }

  @NonNull
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row is neither attached nor given parent layout params.
    return ViewDataBinding.<ViewItemCommentBinding>inflateInternal(inflater, R.layout.view_item_comment, null, false, component);
  }

  @NonNull
  public static ViewItemCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewItemCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from the layout id and returns a ViewDataBinding, so the result is cast
    // to this type.
    return (ViewItemCommentBinding)bind(component, view, R.layout.view_item_comment);
  }
}
