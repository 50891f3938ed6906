/*
 * Binds the search dialog's views to a SearchWordingViewModel: it forwards each text change in the
 * search field to the view model's onTextChange and passes the view model to the toolbar. Pending
 * work is tracked as bits in mDirtyFlags, guarded by synchronizing on this binding. invalidateAll
 * and setViewModel set bits and request a rebind. executeBindings then reads and clears the bits
 * to pick which view updates to apply.
 */
package com.talvalix.tab2read.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.generated.callback.OnTextChanged;
import com.talvalix.tab2read.ui.player.search.SearchWordingViewModel;
import com.talvalix.tab2read.view.CustomToolbar;

public class SearchWordingDialogBindingImpl extends SearchWordingDialogBinding implements OnTextChanged.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the recyclerView id into slot 3 of the bindings array, which the constructor then
        // casts to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Built once in the constructor with callback id 1 and reused on every full rebind; each text
     * change it receives arrives in _internalCallbackOnTextChanged.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback1;

    public SearchWordingDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: 0 is the root LinearLayout, 1 the toolbar, 2 the EditText and 3
        // the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchWordingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (RecyclerView) bindings[3]
            , (CustomToolbar) bindings[1]
            );
        this.etSearchBook.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Must be created before invalidateAll, or the first binding pass would install a null
        // listener on the search field.
        mCallback1 = new OnTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because the full-rebind bit already covers
                // everything a pending 0x1 would trigger.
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
        // Unknown ids return false, so the caller can tell that the variable was not taken by this
        // binding.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (com.talvalix.tab2read.BR.viewModel == variableId) {
            setViewModel((SearchWordingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchWordingViewModel ViewModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-rebind bit if one is already set.
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchWordingViewModel viewModel = mViewModel;

        // 0x2L: full rebind, 0x1L: viewModel changed
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind; a new view model needs no new watcher, because the
            // callback reads mViewModel each time it fires.
            TextViewBindingAdapter.setTextWatcher(this.etSearchBook, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)mCallback1, (TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Mask 0x3 matches either bit; after only setViewModel the flags are 0x1, 0x1 & 0x3 is
        // nonzero, so the toolbar is updated but the watcher is not reinstalled.
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setBaseViewModel(viewModel);
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int callbackArg_0, CharSequence callbackArg_1, int callbackArg_2, int callbackArg_3, int callbackArg_4) {
        // localize variables for thread safety
        SearchWordingViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Text changes made before any view model is set are dropped.
        if (viewModelJavaLangObjectNull) {
            viewModel.onTextChange(callbackArg_1);
        }
    }
}
