/*
 * Supplies the concrete binding for the full-text player layout. It maps each view that has an id
 * into a fixed slot of an array and casts each slot to the type the parent constructor expects. It
 * also keeps a dirty-flag word that records whether a rebind is pending. The layout declares no
 * variables or observed fields, so executeBindings only clears the flags and never writes to a
 * view. Construction ends with invalidateAll, which schedules the first, empty rebind.
 */
package com.talvalix.tab2read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvalix.tab2read.R;

public class PlayerFullTextFragmentBindingImpl extends PlayerFullTextFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the array filled by mapBindings; slot 0 is kept for the
     * root, which is why the table starts at 1 and 25 slots are requested for 24 ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bookName, 2);
        sViewsWithIds.put(R.id.ivMinimize, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.tvChapter, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
        sViewsWithIds.put(R.id.tvStart, 7);
        sViewsWithIds.put(R.id.tvEnd, 8);
        sViewsWithIds.put(R.id.btn_table_of_content, 9);
        sViewsWithIds.put(R.id.btnLoadBookmark, 10);
        sViewsWithIds.put(R.id.btnPreviousChapter, 11);
        sViewsWithIds.put(R.id.layout_chapter_page, 12);
        sViewsWithIds.put(R.id.btn_toggle_chapter_page, 13);
        sViewsWithIds.put(R.id.tv_page_number, 14);
        sViewsWithIds.put(R.id.btnNextChapter, 15);
        sViewsWithIds.put(R.id.btn_previous_sequence, 16);
        sViewsWithIds.put(R.id.btnPlayPause, 17);
        sViewsWithIds.put(R.id.btn_next_sequence, 18);
        sViewsWithIds.put(R.id.btnResetTimer, 19);
        sViewsWithIds.put(R.id.btnCountdownTimer, 20);
        sViewsWithIds.put(R.id.btnSettingPlayer, 21);
        sViewsWithIds.put(R.id.btnAddBookmark, 22);
        sViewsWithIds.put(R.id.btnSearchText, 23);
        sViewsWithIds.put(R.id.recyclerView, 24);
    }

    public PlayerFullTextFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments are picked by the id table, not by position. For example, bookName takes
     * bindings[2] because R.id.bookName maps to 2, and playerfulltext takes bindings[0], the root.
     */
    private PlayerFullTextFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.playerfulltext.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves bit 0 as the only dirty bit; any nonzero value makes hasPendingBindings
                // report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of calling it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
        // 64-bit write in progress on another thread is never seen half done.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the local field count of 0 passed to the parent, so
        // no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags to 0 is the whole rebind, because there are no variables and so no
        // view values to compute.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
