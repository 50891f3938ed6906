package com.talvalix.tab2read.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalix.tab2read.R;

public class BookmarkAddDialogBindingImpl extends BookmarkAddDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the toolbar (found by its binding_1 tag); the nine
        // buttons take slots 2 to 10 through their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button__1, 2);
        sViewsWithIds.put(R.id.button__2, 3);
        sViewsWithIds.put(R.id.button_3, 4);
        sViewsWithIds.put(R.id.button_4, 5);
        sViewsWithIds.put(R.id.button_5, 6);
        sViewsWithIds.put(R.id.button_6, 7);
        sViewsWithIds.put(R.id.button_7, 8);
        sViewsWithIds.put(R.id.button_8, 9);
        sViewsWithIds.put(R.id.button_9, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public BookmarkAddDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the toolbar and the nine buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BookmarkAddDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (com.talvalix.tab2read.view.CustomToolbar) bindings[1]
            );
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all flag. executeBindings tests 0x3, so the toolbar gets
                // the viewModel on this pass once one has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the viewModel property id. Any other id returns false and changes nothing.
        if (com.talvalix.tab2read.BR.viewModel == variableId) {
            // A value that is not an AddBookmarkViewModel throws ClassCastException here.
            setViewModel((com.talvalix.tab2read.ui.bookmark.add.AddBookmarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talvalix.tab2read.ui.bookmark.add.AddBookmarkViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property 1 see the change before the rebind runs.
        notifyPropertyChanged(com.talvalix.tab2read.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvalix.tab2read.ui.bookmark.add.AddBookmarkViewModel viewModel = mViewModel;
        // This runs when viewModel changed (0x1), everything was invalidated (0x2), or both.
        if ((dirtyFlags & 0x3L) != 0) {
            // CustomToolbar.setBaseViewModel takes a non-null Kotlin parameter, so a pass that
            // runs before the caller has set the viewModel leaves the toolbar alone.
            if (viewModel != null) {
                this.toolbar.setBaseViewModel(viewModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
