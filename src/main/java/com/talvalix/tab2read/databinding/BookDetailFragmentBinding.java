/*
 * Declares the typed data binding for the book_detail_fragment layout: one final field per bound
 * view, plus a bindable BookDetailViewModel. The class is abstract, so a subclass supplies
 * setViewModel and calls the constructor with the located views. The static inflate and bind
 * overloads all reach ViewDataBinding, passing the layout id and a binding component. The
 * overloads without a component use DataBindingUtil's default, so callers normally inflate or
 * bind, then set the view model.
 */
package com.talvalix.tab2read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.talvalix.tab2read.R;
import com.talvalix.tab2read.ui.detail.BookDetailViewModel;
import com.talvalix.tab2read.view.CustomReadBookButton;
import com.talvalix.tab2read.view.CustomToolbar;

public abstract class BookDetailFragmentBinding extends ViewDataBinding {
  /**
   * Each view field below is final, set once by the constructor from the argument of the same
   * name, and is never reassigned.
   */
  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookComment;

  @NonNull
  public final TextView bookDetail;

  @NonNull
  public final TextView bookSubTitle;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final MaterialButton btnCancelBook;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final LinearLayout btnLoadBrailleBook;

  @NonNull
  public final LinearLayout btnPlayBookOffline;

  @NonNull
  public final CustomReadBookButton btnReadBook;

  @NonNull
  public final LinearLayout btnReaderComment;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnUserRating;

  @NonNull
  public final LinearLayout layoutPercentDownload;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final ConstraintLayout layoutWarning;

  @NonNull
  public final View lineBraille;

  @NonNull
  public final View lineComment;

  @NonNull
  public final View lineDownload;

  @NonNull
  public final View lineFavorite;

  @NonNull
  public final View lineRating;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar rbContentScore;

  @NonNull
  public final RatingBar rbNarratorScore;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final TextView tvBookDetail;

  @NonNull
  public final TextView tvContactLibrary;

  @NonNull
  public final TextView tvContentScore;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvLeavePage;

  @NonNull
  public final TextView tvNarratorScore;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvWarningDetail;

  @NonNull
  public final TextView tvWarningTitle;

  @Bindable
  protected BookDetailViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the count of local fields, then the views in
   * field order. Because the list is positional, swapping two arguments of the same type, such as
   * two TextViews, still compiles and assigns them to the wrong fields.
   */
  protected BookDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookAuthor, TextView bookComment, TextView bookDetail, TextView bookSubTitle,
      TextView bookTitle, MaterialButton btnCancelBook, LinearLayout btnFavorite,
      LinearLayout btnLoadBrailleBook, LinearLayout btnPlayBookOffline,
      CustomReadBookButton btnReadBook, LinearLayout btnReaderComment, LinearLayout btnShare,
      LinearLayout btnUserRating, LinearLayout layoutPercentDownload, LinearLayout layoutRating,
      ConstraintLayout layoutWarning, View lineBraille, View lineComment, View lineDownload,
      View lineFavorite, View lineRating, LinearLayout mainLayout, ProgressBar progressBar,
      RatingBar rbContentScore, RatingBar rbNarratorScore, CustomToolbar toolbar,
      TextView tvBookDetail, TextView tvContactLibrary, TextView tvContentScore,
      TextView tvDownload, TextView tvLeavePage, TextView tvNarratorScore, TextView tvPercent,
      TextView tvWarningDetail, TextView tvWarningTitle) {
    // Java requires the superclass call first, before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookAuthor = bookAuthor;
    this.bookComment = bookComment;
    this.bookDetail = bookDetail;
    this.bookSubTitle = bookSubTitle;
    this.bookTitle = bookTitle;
    this.btnCancelBook = btnCancelBook;
    this.btnFavorite = btnFavorite;
    this.btnLoadBrailleBook = btnLoadBrailleBook;
    this.btnPlayBookOffline = btnPlayBookOffline;
    this.btnReadBook = btnReadBook;
    this.btnReaderComment = btnReaderComment;
    this.btnShare = btnShare;
    this.btnUserRating = btnUserRating;
    this.layoutPercentDownload = layoutPercentDownload;
    this.layoutRating = layoutRating;
    this.layoutWarning = layoutWarning;
    this.lineBraille = lineBraille;
    this.lineComment = lineComment;
    this.lineDownload = lineDownload;
    this.lineFavorite = lineFavorite;
    this.lineRating = lineRating;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.rbContentScore = rbContentScore;
    this.rbNarratorScore = rbNarratorScore;
    this.toolbar = toolbar;
    this.tvBookDetail = tvBookDetail;
    this.tvContactLibrary = tvContactLibrary;
    this.tvContentScore = tvContentScore;
    this.tvDownload = tvDownload;
    this.tvLeavePage = tvLeavePage;
    this.tvNarratorScore = tvNarratorScore;
    this.tvPercent = tvPercent;
    this.tvWarningDetail = tvWarningDetail;
    this.tvWarningTitle = tvWarningTitle;
  }

  /**
   * Abstract, so a subclass decides how the model is stored in mViewModel and applied; the
   * parameter may be null.
   */
  public abstract void setViewModel(@Nullable BookDetailViewModel viewModel);

  /**
   * Returns null until a view model has been stored in mViewModel.
   */
  @Nullable
  public BookDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so the result matches the component-taking
    // overload below with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates book_detail_fragment through ViewDataBinding.inflateInternal, whose result is typed
    // as this class by the explicit type argument.
    return ViewDataBinding.<BookDetailFragmentBinding>inflateInternal(inflater, R.layout.book_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is inflated unattached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view gets no layout params from a parent and
    // is not attached.
    return ViewDataBinding.<BookDetailFragmentBinding>inflateInternal(inflater, R.layout.book_detail_fragment, null, false, component);
  }

  @NonNull
  public static BookDetailFragmentBinding bind(@NonNull View view) {
    // Binds a view that already holds the book_detail_fragment layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result to this
    // type.
    return (BookDetailFragmentBinding)bind(component, view, R.layout.book_detail_fragment);
  }
}
