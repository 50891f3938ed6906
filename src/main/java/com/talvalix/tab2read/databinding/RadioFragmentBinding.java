/*
 * Gives typed access to the views of the radio_fragment layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind checks
 * each required child by id in field order and either builds the holder through the private
 * constructor or throws naming the first missing id. No state is kept beyond the final view
 * references.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talvalix.tab2read.R;

public final class RadioFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgWave;

  @NonNull
  public final ImageView btnNextStation;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageView btnPreviousStation;

  @NonNull
  public final ImageButton btnSelectChannel;

  /**
   * A FrameLayout found by id under the root; the class must match what the layout declares at
   * layout_loading or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * A ConstraintLayout nested under the root, separate from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout layoutRadio;

  @NonNull
  public final View line;

  /**
   * Typed as the Material Components TabLayout, so the XML must use that class at this id.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSelectStation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a holder exists only once bind has found all thirteen views.
   */
  private RadioFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgWave,
      @NonNull ImageView btnNextStation, @NonNull ImageButton btnPlayPause,
      @NonNull ImageView btnPreviousStation, @NonNull ImageButton btnSelectChannel,
      @NonNull FrameLayout layoutLoading, @NonNull ConstraintLayout layoutRadio, @NonNull View line,
      @NonNull TabLayout tabs, @NonNull TextView tvChannelName, @NonNull TextView tvDetail,
      @NonNull TextView tvSelectStation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgWave = bgWave;
    this.btnNextStation = btnNextStation;
    this.btnPlayPause = btnPlayPause;
    this.btnPreviousStation = btnPreviousStation;
    this.btnSelectChannel = btnSelectChannel;
    this.layoutLoading = layoutLoading;
    this.layoutRadio = layoutRadio;
    this.line = line;
    this.tabs = tabs;
    this.tvChannelName = tvChannelName;
    this.tvDetail = tvDetail;
    this.tvSelectStation = tvSelectStation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root parent-generated layout parameters
    // without adding it; adding happens on the next lines only when asked.
    View root = inflater.inflate(R.layout.radio_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed. For
    // example, if btnPlayPause is missing, the lookups for bgWave and btnNextStation succeed
    // first, and the message then names btnPlayPause.
    missingId: {
      id = R.id.bgWave;
      ImageView bgWave = ViewBindings.findChildViewById(rootView, id);
      if (bgWave == null) {
        break missingId;
      }

      id = R.id.btnNextStation;
      ImageView btnNextStation = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStation == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPreviousStation;
      ImageView btnPreviousStation = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousStation == null) {
        break missingId;
      }

      id = R.id.btnSelectChannel;
      ImageButton btnSelectChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectChannel == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_radio;
      ConstraintLayout layoutRadio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadio == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_select_station;
      TextView tvSelectStation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectStation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root class throws ClassCastException here
      // after every child lookup has succeeded.
      return new RadioFragmentBinding((ConstraintLayout) rootView, bgWave, btnNextStation,
          btnPlayPause, btnPreviousStation, btnSelectChannel, layoutLoading, layoutRadio, line,
          tabs, tvChannelName, tvDetail, tvSelectStation, tvTitle);
    }
    // Only reached by a break; the full resource name makes the message readable rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
