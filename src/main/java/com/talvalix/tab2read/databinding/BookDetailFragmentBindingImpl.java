/*
 * Binds a book detail layout to a BookDetailViewModel. The constructor walks the inflated tree
 * into a 42-slot array. It passes the named views to the superclass, keeps six more as private
 * fields and marks everything for a first bind. Nine observable fields of the view model are
 * registered under local ids 0 to 8. A change to one of them sets its bit in mDirtyFlags, and
 * replacing the view model sets bit 9. executeBindings takes and clears those bits under the lock,
 * re-reads only the affected observables and writes their values into the matching views.
 * invalidateAll and setViewModel only mark bits and request a rebind, so view updates happen on
 * the later pass, not inside those calls.
 */
package com.talvalix.tab2read.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalix.tab2read.R;

public class BookDetailFragmentBindingImpl extends BookDetailFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound value get fixed slots 15 to 41 in the array that
        // mapBindings fills. Slots 0 to 14 are not listed here, yet the constructor also reads
        // them, and they are the views this class writes values into.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_rating, 15);
        sViewsWithIds.put(R.id.tv_content_score, 16);
        sViewsWithIds.put(R.id.rb_content_score, 17);
        sViewsWithIds.put(R.id.tv_narrator_score, 18);
        sViewsWithIds.put(R.id.rb_narrator_score, 19);
        sViewsWithIds.put(R.id.tv_book_detail, 20);
        sViewsWithIds.put(R.id.btn_read_book, 21);
        sViewsWithIds.put(R.id.main_layout, 22);
        sViewsWithIds.put(R.id.btn_load_braille_book, 23);
        sViewsWithIds.put(R.id.line_braille, 24);
        sViewsWithIds.put(R.id.line_download, 25);
        sViewsWithIds.put(R.id.layoutPercentDownload, 26);
        sViewsWithIds.put(R.id.progressBar, 27);
        sViewsWithIds.put(R.id.tvPercent, 28);
        sViewsWithIds.put(R.id.btnCancelBook, 29);
        sViewsWithIds.put(R.id.btnFavorite, 30);
        sViewsWithIds.put(R.id.line_favorite, 31);
        sViewsWithIds.put(R.id.btnReaderComment, 32);
        sViewsWithIds.put(R.id.line_comment, 33);
        sViewsWithIds.put(R.id.btn_user_rating, 34);
        sViewsWithIds.put(R.id.line_rating, 35);
        sViewsWithIds.put(R.id.btn_share, 36);
        sViewsWithIds.put(R.id.layout_warning, 37);
        sViewsWithIds.put(R.id.tv_warning_title, 38);
        sViewsWithIds.put(R.id.tv_warning_detail, 39);
        sViewsWithIds.put(R.id.tv_contact_library, 40);
        sViewsWithIds.put(R.id.tv_leave_page, 41);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.CheckBox mboundView13;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * The 42 passed to mapBindings is the array length, one more than the highest slot index, 41,
     * used above.
     */
    public BookDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 is the number of local observable slots, matching cases 0 to 8 in onFieldChange. The
     * casts must follow the superclass constructor's parameter order, since each slot is handed
     * over by position.
     */
    private BookDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (com.talvalix.tab2read.view.CustomReadBookButton) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[35]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.RatingBar) bindings[17]
            , (android.widget.RatingBar) bindings[19]
            , (com.talvalix.tab2read.view.CustomToolbar) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            );
        // Each view that receives bound values has its tag reset to null, and setRootTag then ties
        // the root view to this binding.
        this.bookAuthor.setTag(null);
        this.bookComment.setTag(null);
        this.bookDetail.setTag(null);
        this.bookSubTitle.setTag(null);
        this.bookTitle.setTag(null);
        this.btnPlayBookOffline.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.CheckBox) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.toolbar.setTag(null);
        this.tvDownload.setTag(null);
        setRootTag(root);
        // This first invalidation guarantees that the first executeBindings pass fills every bound
        // view, not only those whose observables later change.
        invalidateAll();
    }

    /**
     * Assigns bit 10 (0x400) instead of OR-ing. Every mask tested in executeBindings (0x601,
     * 0x602, ..., 0x680, 0x700, 0x600) includes 0x400, so this single bit makes every section run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * There are no included child bindings (sIncludes is null), so any set bit is the only sign of
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the BR.viewModel id is accepted, and any other id returns false so the caller knows the
     * variable does not belong to this layout. A value of another type passed under that id fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (com.talvalix.tab2read.BR.viewModel == variableId) {
            setViewModel((com.talvalix.tab2read.ui.detail.BookDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 9 (0x200) is part of every mask in executeBindings. On the next pass all nine
     * observables are therefore re-read from the new model and their listener registrations are
     * swapped to it. A null model leaves the views with null text, false checks and colour 0.
     */
    @Override
    public void setViewModel(@Nullable com.talvalix.tab2read.ui.detail.BookDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.talvalix.tab2read.BR.viewModel);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot number given to updateRegistration in executeBindings, so each
     * case here must stay in step with that call. An id outside 0 to 8 reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavoriteBook((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMetadataContent((androidx.databinding.ObservableField<com.talvalix.tab2read.data.dodp.content.ContentMetadata>) object, fieldId);
            case 2 :
                return onChangeViewModelFavoriteTextBook((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelGetBookDuration((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBookDownloadable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelBookComments((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelBookSizeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBookDownloadColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelBookDownloadText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the BR._all notification, which an ObservableField sends when its value is replaced,
     * counts as a change. Returning true tells the caller a rebind is needed, and any other
     * fieldId is ignored.
     */
    private boolean onChangeViewModelFavoriteBook(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFavoriteBook, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 gates the largest section: title, subtitle, detail, author and narrator all come
     * from this one field. A change therefore re-renders six views: bookTitle, bookSubTitle,
     * bookDetail, bookAuthor, mboundView7 and mboundView8.
     */
    private boolean onChangeViewModelMetadataContent(androidx.databinding.ObservableField<com.talvalix.tab2read.data.dodp.content.ContentMetadata> ViewModelMetadataContent, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only the text of mboundView12.
     */
    private boolean onChangeViewModelFavoriteTextBook(androidx.databinding.ObservableField<java.lang.String> ViewModelFavoriteTextBook, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the text of mboundView6.
     */
    private boolean onChangeViewModelGetBookDuration(androidx.databinding.ObservableField<java.lang.String> ViewModelGetBookDuration, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only whether btnPlayBookOffline is clickable and focusable.
     */
    private boolean onChangeViewModelBookDownloadable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBookDownloadable, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes only the text of bookComment.
     */
    private boolean onChangeViewModelBookComments(androidx.databinding.ObservableField<java.lang.String> ViewModelBookComments, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only the text of mboundView11.
     */
    private boolean onChangeViewModelBookSizeText(androidx.databinding.ObservableField<java.lang.String> ViewModelBookSizeText, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only the text colour of tvDownload, kept apart from bit 0x100 so colour
     * and text can change on their own.
     */
    private boolean onChangeViewModelBookDownloadColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBookDownloadColor, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes only the text of tvDownload.
     */
    private boolean onChangeViewModelBookDownloadText(androidx.databinding.ObservableField<java.lang.String> ViewModelBookDownloadText, int fieldId) {
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. The first reads values from the model for each set bit, and the second
     * writes them into views using the same masks, so every local used in a write was filled by
     * the read with the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together under the lock means a change reported during this pass
        // sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelFavoriteBook = null;
        androidx.databinding.ObservableField<com.talvalix.tab2read.data.dodp.content.ContentMetadata> viewModelMetadataContent = null;
        java.lang.String viewModelMetadataContentBookAuthorName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFavoriteTextBook = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelGetBookDuration = null;
        java.lang.String viewModelMetadataContentTitle = null;
        java.lang.String viewModelBookSizeTextGet = null;
        java.lang.String viewModelMetadataContentSubtitle = null;
        java.lang.String viewModelMetadataContentNarrator = null;
        java.lang.String viewModelMetadataContentDetail = null;
        com.talvalix.tab2read.ui.detail.BookDetailViewModel viewModel = mViewModel;
        java.lang.String mboundView7AndroidStringNarratorByViewModelMetadataContentNarrator = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBookDownloadColor = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBookComments = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBookDownloadText = null;
        java.lang.String bookAuthorAndroidStringCreatorByViewModelMetadataContentBookAuthorName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBookSizeText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBookDownloadable = null;
        boolean viewModelBookDownloadableGet = false;
        com.talvalix.tab2read.data.dodp.content.ContentMetadata viewModelMetadataContentGet = null;
        java.lang.String mboundView8AndroidStringCreatorByViewModelMetadataContentBookAuthorName = null;
        boolean viewModelFavoriteBookGet = false;
        java.lang.String viewModelBookCommentsGet = null;
        int viewModelBookDownloadColorGet = 0;
        java.lang.String viewModelFavoriteTextBookGet = null;
        java.lang.String viewModelGetBookDurationGet = null;
        java.lang.String viewModelBookDownloadTextGet = null;

        // For example, if only favoriteBook changed, dirtyFlags is 0x1. Then 0x1 & 0x601 is
        // nonzero, so this section runs, while 0x1 & 0x602 is zero, so the metadata section is
        // skipped and those views are left as they were.
        if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.favoriteBook
                    viewModelFavoriteBook = viewModel.getFavoriteBook();
                }
                // This is called even when the model is null. A null observable drops the listener
                // held in slot 0, so a replaced model's old field stops triggering rebinds.
                updateRegistration(0, viewModelFavoriteBook);


                if (viewModelFavoriteBook != null) {
                    // read viewModel.favoriteBook.get()
                    viewModelFavoriteBookGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoriteBook.get());
                }
        }
        // Runs for bit 0x2 or for a new or fully invalidated model. Every derived string below
        // depends on this single get().
        if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.metadataContent
                    viewModelMetadataContent = viewModel.getMetadataContent();
                }
                // Slot 1 must match case 1 in onFieldChange, or changes would set the wrong bit.
                updateRegistration(1, viewModelMetadataContent);


                if (viewModelMetadataContent != null) {
                    // read viewModel.metadataContent.get()
                    viewModelMetadataContentGet = viewModelMetadataContent.get();
                }


                // If the metadata or the model is null, all five raw strings stay null. The
                // setText calls below then receive null, while the formatted author and narrator
                // strings are still built.
                if (viewModelMetadataContentGet != null) {
                    // read viewModel.metadataContent.get().title
                    viewModelMetadataContentTitle = viewModelMetadataContentGet.getTitle();
                    // read viewModel.metadataContent.get().bookAuthorName
                    viewModelMetadataContentBookAuthorName = viewModelMetadataContentGet.getBookAuthorName();
                    // read viewModel.metadataContent.get().narrator
                    viewModelMetadataContentNarrator = viewModelMetadataContentGet.getNarrator();
                    // read viewModel.metadataContent.get().subtitle
                    viewModelMetadataContentSubtitle = viewModelMetadataContentGet.getSubtitle();
                    // read viewModel.metadataContent.get().detail
                    viewModelMetadataContentDetail = viewModelMetadataContentGet.getDetail();
                }

                // read @string/creator_by with viewModel.metadataContent.get().bookAuthorName
                mboundView8AndroidStringCreatorByViewModelMetadataContentBookAuthorName = this.mboundView8.getResources().getString(R.string.creator_by, viewModelMetadataContentBookAuthorName);
                // The same creator_by format feeds both bookAuthor and mboundView8, each resolved
                // through its own view's resources, so both views always show the same wording.
                bookAuthorAndroidStringCreatorByViewModelMetadataContentBookAuthorName = this.bookAuthor.getResources().getString(R.string.creator_by, viewModelMetadataContentBookAuthorName);
                // read @string/narrator_by with viewModel.metadataContent.get().narrator
                mboundView7AndroidStringNarratorByViewModelMetadataContentNarrator = this.mboundView7.getResources().getString(R.string.narrator_by, viewModelMetadataContentNarrator);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.favoriteTextBook
                    viewModelFavoriteTextBook = viewModel.getFavoriteTextBook();
                }
                updateRegistration(2, viewModelFavoriteTextBook);


                if (viewModelFavoriteTextBook != null) {
                    // read viewModel.favoriteTextBook.get()
                    viewModelFavoriteTextBookGet = viewModelFavoriteTextBook.get();
                }
        }
        if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBookDuration
                    viewModelGetBookDuration = viewModel.getGetBookDuration();
                }
                updateRegistration(3, viewModelGetBookDuration);


                if (viewModelGetBookDuration != null) {
                    // read viewModel.getBookDuration.get()
                    viewModelGetBookDurationGet = viewModelGetBookDuration.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookDownloadable
                    viewModelBookDownloadable = viewModel.getBookDownloadable();
                }
                updateRegistration(4, viewModelBookDownloadable);


                // safeUnbox turns a missing Boolean into false, so with no value the offline play
                // button is neither clickable nor focusable.
                if (viewModelBookDownloadable != null) {
                    // read viewModel.bookDownloadable.get()
                    viewModelBookDownloadableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookDownloadable.get());
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookComments
                    viewModelBookComments = viewModel.getBookComments();
                }
                updateRegistration(5, viewModelBookComments);


                if (viewModelBookComments != null) {
                    // read viewModel.bookComments.get()
                    viewModelBookCommentsGet = viewModelBookComments.get();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookSizeText
                    viewModelBookSizeText = viewModel.getBookSizeText();
                }
                updateRegistration(6, viewModelBookSizeText);


                if (viewModelBookSizeText != null) {
                    // read viewModel.bookSizeText.get()
                    viewModelBookSizeTextGet = viewModelBookSizeText.get();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookDownloadColor
                    viewModelBookDownloadColor = viewModel.getBookDownloadColor();
                }
                updateRegistration(7, viewModelBookDownloadColor);


                // A missing Integer becomes 0, which setTextColor applies as an all-zero ARGB
                // value, that is, fully transparent text.
                if (viewModelBookDownloadColor != null) {
                    // read viewModel.bookDownloadColor.get()
                    viewModelBookDownloadColorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookDownloadColor.get());
                }
        }
        if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bookDownloadText
                    viewModelBookDownloadText = viewModel.getBookDownloadText();
                }
                updateRegistration(8, viewModelBookDownloadText);


                if (viewModelBookDownloadText != null) {
                    // read viewModel.bookDownloadText.get()
                    viewModelBookDownloadTextGet = viewModelBookDownloadText.get();
                }
        }
        // bookAuthor, bookDetail and bookSubTitle each get an isVisible call, but bookTitle gets
        // only its text. For bookAuthor, isVisible is given the raw author name, not the formatted
        // "creator" string shown in the view.
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookAuthor, bookAuthorAndroidStringCreatorByViewModelMetadataContentBookAuthorName);
            com.talvalix.tab2read.extension.BindingAdaptersKt.isVisible(this.bookAuthor, viewModelMetadataContentBookAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookDetail, viewModelMetadataContentDetail);
            com.talvalix.tab2read.extension.BindingAdaptersKt.isVisible(this.bookDetail, viewModelMetadataContentDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookSubTitle, viewModelMetadataContentSubtitle);
            com.talvalix.tab2read.extension.BindingAdaptersKt.isVisible(this.bookSubTitle, viewModelMetadataContentSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookTitle, viewModelMetadataContentTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7AndroidStringNarratorByViewModelMetadataContentNarrator);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8AndroidStringCreatorByViewModelMetadataContentBookAuthorName);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookComment, viewModelBookCommentsGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Clickable and focusable follow the same flag, so when bookDownloadable is false the
            // view is reached neither by touch nor by focus navigation.
            this.btnPlayBookOffline.setClickable(viewModelBookDownloadableGet);
            this.btnPlayBookOffline.setFocusable(viewModelBookDownloadableGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelBookSizeTextGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelFavoriteTextBookGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The checkbox state follows favoriteBook one way only, since nothing here writes a
            // user's toggle back into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, viewModelFavoriteBookGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelGetBookDurationGet);
        }
        // Mask 0x600 holds only the model and full-invalidate bits. The toolbar is handed the
        // model again only when the model is replaced or everything is invalidated, never on a
        // field change.
        if ((dirtyFlags & 0x600L) != 0) {

            this.toolbar.setBaseViewModel(viewModel);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownload, viewModelBookDownloadTextGet);
        }
        // The colour is applied apart from the text, so a colour-only change (bit 0x80) leaves the
        // text as it was.
        if ((dirtyFlags & 0x680L) != 0) {

            this.tvDownload.setTextColor(viewModelBookDownloadColorGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.favoriteBook
        flag 1 (0x2L): viewModel.metadataContent
        flag 2 (0x4L): viewModel.favoriteTextBook
        flag 3 (0x8L): viewModel.getBookDuration
        flag 4 (0x10L): viewModel.bookDownloadable
        flag 5 (0x20L): viewModel.bookComments
        flag 6 (0x40L): viewModel.bookSizeText
        flag 7 (0x80L): viewModel.bookDownloadColor
        flag 8 (0x100L): viewModel.bookDownloadText
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
