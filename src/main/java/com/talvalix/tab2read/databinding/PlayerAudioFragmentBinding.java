/*
 * Holds typed references to every view of the audio player screen: toolbar, seek bar with start
 * and end time labels, chapter and page controls, playback, bookmark and timer buttons. The views
 * are handed in by the subclass through the protected constructor and kept in final fields. The
 * static inflate and bind methods go through ViewDataBinding using the player_audio_fragment
 * layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;

/**
 * Abstract, so callers get instances only from inflate or bind, which let the data binding
 * framework build the concrete subclass for this layout.
 */
public abstract class PlayerAudioFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageButton btnAddBookmark;

  @NonNull
  public final ImageButton btnCountdownTimer;

  @NonNull
  public final ImageButton btnLoadBookmark;

  @NonNull
  public final ImageButton btnNextChapter;

  @NonNull
  public final ImageButton btnNextSequence;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPreviousChapter;

  @NonNull
  public final ImageButton btnPreviousSequence;

  /**
   * Declared as a TextView rather than an ImageButton, so code touching it must not cast it to
   * ImageButton.
   */
  @NonNull
  public final TextView btnResetTimer;

  @NonNull
  public final ImageButton btnSettingPlayer;

  @NonNull
  public final ImageButton btnTableOfContent;

  @NonNull
  public final ImageButton btnToggleChapterPage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMinimize;

  /**
   * Container for the chapter/page toggle and page number label rather than a single control.
   */
  @NonNull
  public final ConstraintLayout layoutChapterPage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final TextView tvStart;

  /**
   * Parameter order is what the subclass must follow when it passes views from its mapped array;
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected PlayerAudioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookName, ImageButton btnAddBookmark, ImageButton btnCountdownTimer,
      ImageButton btnLoadBookmark, ImageButton btnNextChapter, ImageButton btnNextSequence,
      ImageButton btnPlayPause, ImageButton btnPreviousChapter, ImageButton btnPreviousSequence,
      TextView btnResetTimer, ImageButton btnSettingPlayer, ImageButton btnTableOfContent,
      ImageButton btnToggleChapterPage, ImageView ivClose, ImageView ivMinimize,
      ConstraintLayout layoutChapterPage, SeekBar seekBar, RelativeLayout toolbar,
      TextView tvChapter, TextView tvEnd, TextView tvPageNumber, TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookName = bookName;
    this.btnAddBookmark = btnAddBookmark;
    this.btnCountdownTimer = btnCountdownTimer;
    this.btnLoadBookmark = btnLoadBookmark;
    this.btnNextChapter = btnNextChapter;
    this.btnNextSequence = btnNextSequence;
    this.btnPlayPause = btnPlayPause;
    this.btnPreviousChapter = btnPreviousChapter;
    this.btnPreviousSequence = btnPreviousSequence;
    this.btnResetTimer = btnResetTimer;
    this.btnSettingPlayer = btnSettingPlayer;
    this.btnTableOfContent = btnTableOfContent;
    this.btnToggleChapterPage = btnToggleChapterPage;
    this.ivClose = ivClose;
    this.ivMinimize = ivMinimize;
    this.layoutChapterPage = layoutChapterPage;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvChapter = tvChapter;
    this.tvEnd = tvEnd;
    this.tvPageNumber = tvPageNumber;
    this.tvStart = tvStart;
  }

  @NonNull
  public static PlayerAudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with the app-wide default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerAudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates player_audio_fragment into parent, honouring attachToParent, and
    // returns the binding attached to the new root.
    return ViewDataBinding.<PlayerAudioFragmentBinding>inflateInternal(inflater, R.layout.player_audio_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static PlayerAudioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerAudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root gets no layout params from a parent; the caller
    // must add it to a container itself.
    return ViewDataBinding.<PlayerAudioFragmentBinding>inflateInternal(inflater, R.layout.player_audio_fragment, null, false, component);
  }

  /**
   * For a view already inflated from player_audio_fragment, for example one set as a fragment's
   * content.
   */
  public static PlayerAudioFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerAudioFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to build, so the result can be cast to
    // this type.
    return (PlayerAudioFragmentBinding)bind(component, view, R.layout.player_audio_fragment);
  }
}
