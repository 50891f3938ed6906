package com.talvalix.tab2read.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvalix.tab2read.R;
import com.talvalix.tab2read.generated.callback.OnRefreshListener;
import com.talvalix.tab2read.ui.shelf.ShelfViewModel;

/**
 * Binds shelf_fragment to a ShelfViewModel: swipeLayout shows viewModel.showLoading and a pull
 * calls viewModel.onBookListRefresh(). showLoading is a LiveData, observed through the lifecycle
 * owner the fragment sets.
 */
public class ShelfFragmentBindingImpl extends ShelfFragmentBinding implements OnRefreshListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the bound swipeLayout; the views only looked up by id take
        // slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvImport, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.tvNoListBook, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    public ShelfFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShelfFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: viewModel.showLoading, registration id 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Created once and reused; the callback reads mViewModel when the pull happens.
        mCallback1 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 requests the full rebind; every mask in executeBindings includes it.
                mDirtyFlags = 0x4L;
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
        // 1 is the id of the viewModel variable
        if (com.talvalix.tab2read.BR.viewModel == variableId) {
            setViewModel((ShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talvalix.tab2read.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(LiveData<Boolean> ViewModelShowLoading, int fieldId) {
        // Only fieldId 0 (the whole value) is reported by a LiveData registration.
        if (fieldId == com.talvalix.tab2read.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShelfViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelShowLoading = null;
        Boolean viewModelShowLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                // Moves the observer to the current LiveData (or drops it when there is none).
                updateLiveDataRegistration(0, viewModelShowLoading);

                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.getValue()
                    viewModelShowLoadingGetValue = viewModelShowLoading.getValue();
                }
                // A null value counts as not refreshing.
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue = ViewDataBinding.safeUnbox(viewModelShowLoadingGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.swipeLayout.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.swipeLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        ShelfViewModel viewModel = mViewModel;
        // Pulls made while no viewModel is set are dropped.
        if (viewModel != null) {
            viewModel.onBookListRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
