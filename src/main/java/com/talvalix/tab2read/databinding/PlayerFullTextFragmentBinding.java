/*
 * Holds typed references to every view with an id in the player_full_text_fragment layout. Callers
 * reach the toolbar, seek bar, chapter and page labels, playback and bookmark buttons and the
 * recycler view through these fields instead of looking each one up. The class is abstract: the
 * static inflate and bind methods return an instance built by the data binding library for this
 * layout, and that instance passes each view it found into the protected constructor. The inflate
 * overloads without a component argument forward to the deprecated ones using
 * DataBindingUtil.getDefaultComponent(), and every inflating path ends in
 * ViewDataBinding.inflateInternal with the same layout resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.tab2read.R;

public abstract class PlayerFullTextFragmentBinding extends ViewDataBinding {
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
   * Declared as a TextView, unlike the ImageButton type of the other btn fields, so only TextView
   * and View methods are available on it.
   */
  @NonNull
  public final TextView btnResetTimer;

  @NonNull
  public final ImageButton btnSearchText;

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

  @NonNull
  public final ConstraintLayout layoutChapterPage;

  /**
   * A RelativeLayout that the subclass fills from slot 0 of its bindings array, the slot reserved
   * for the layout's root.
   */
  @NonNull
  public final RelativeLayout playerfulltext;

  @NonNull
  public final RecyclerView recyclerView;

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
   * Only subclasses call this; _localFieldCount, the binding component and the root view are
   * handed unchanged to ViewDataBinding before the view references are stored.
   */
  protected PlayerFullTextFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookName, ImageButton btnAddBookmark, ImageButton btnCountdownTimer,
      ImageButton btnLoadBookmark, ImageButton btnNextChapter, ImageButton btnNextSequence,
      ImageButton btnPlayPause, ImageButton btnPreviousChapter, ImageButton btnPreviousSequence,
      TextView btnResetTimer, ImageButton btnSearchText, ImageButton btnSettingPlayer,
      ImageButton btnTableOfContent, ImageButton btnToggleChapterPage, ImageView ivClose,
      ImageView ivMinimize, ConstraintLayout layoutChapterPage, RelativeLayout playerfulltext,
      RecyclerView recyclerView, SeekBar seekBar, RelativeLayout toolbar, TextView tvChapter,
      TextView tvEnd, TextView tvPageNumber, TextView tvStart) {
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
    this.btnSearchText = btnSearchText;
    this.btnSettingPlayer = btnSettingPlayer;
    this.btnTableOfContent = btnTableOfContent;
    this.btnToggleChapterPage = btnToggleChapterPage;
    this.ivClose = ivClose;
    this.ivMinimize = ivMinimize;
    this.layoutChapterPage = layoutChapterPage;
    this.playerfulltext = playerfulltext;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvChapter = tvChapter;
    this.tvEnd = tvEnd;
    this.tvPageNumber = tvPageNumber;
    this.tvStart = tvStart;
  }

  /**
   * Inflates the layout with the default binding component; when attachToRoot is false, root only
   * supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static PlayerFullTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFullTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.player_full_text_fragment and binds the result, and the
    // explicit type argument lets it return this type without a cast.
    return ViewDataBinding.<PlayerFullTextFragmentBinding>inflateInternal(inflater, R.layout.player_full_text_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is detached and gets no layout parameters from a
   * container, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PlayerFullTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFullTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayerFullTextFragmentBinding>inflateInternal(inflater, R.layout.player_full_text_fragment, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout, using the default component
   * instead of inflating a new one.
   */
  public static PlayerFullTextFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFullTextFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type, and the
    // layout id tells the library which concrete binding to build.
    return (PlayerFullTextFragmentBinding)bind(component, view, R.layout.player_full_text_fragment);
  }
}
