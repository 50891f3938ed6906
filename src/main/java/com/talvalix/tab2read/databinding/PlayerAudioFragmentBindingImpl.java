/*
 * Concrete binding for player_audio_fragment, which has no variables or binding expressions.
 * mapBindings walks the root and fills a 23-slot array: slot 0 is the root, and slots 1 to 22 hold
 * the views whose ids are keyed in sViewsWithIds. The private constructor casts each slot and
 * passes it up in the superclass's parameter order. A single dirty bit drives rebinding.
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it, since there is
 * nothing to copy into the views.
 */
package com.talvalix.tab2read.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvalix.tab2read.R;

public class PlayerAudioFragmentBindingImpl extends PlayerAudioFragmentBinding  {

    /**
     * The layout pulls in no included layouts, so mapBindings has none to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root.
        // Example: R.id.bookName maps to 2, so bindings[2] is cast to TextView and becomes
        // bookName.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bookName, 2);
        sViewsWithIds.put(R.id.ivMinimize, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.tvChapter, 5);
        sViewsWithIds.put(R.id.seekBar, 6);
        sViewsWithIds.put(R.id.tvStart, 7);
        sViewsWithIds.put(R.id.tvEnd, 8);
        sViewsWithIds.put(R.id.btnTableOfContent, 9);
        sViewsWithIds.put(R.id.btnLoadBookmark, 10);
        sViewsWithIds.put(R.id.btnAddBookmark, 11);
        sViewsWithIds.put(R.id.btnPreviousChapter, 12);
        sViewsWithIds.put(R.id.layout_chapter_page, 13);
        sViewsWithIds.put(R.id.btn_toggle_chapter_page, 14);
        sViewsWithIds.put(R.id.tv_page_number, 15);
        sViewsWithIds.put(R.id.btnNextChapter, 16);
        sViewsWithIds.put(R.id.btn_previous_sequence, 17);
        sViewsWithIds.put(R.id.btnPlayPause, 18);
        sViewsWithIds.put(R.id.btn_next_sequence, 19);
        sViewsWithIds.put(R.id.btnResetTimer, 20);
        sViewsWithIds.put(R.id.btnCountdownTimer, 21);
        sViewsWithIds.put(R.id.btnSettingPlayer, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout boundRootView;

    public PlayerAudioFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots are the root plus the 22 id entries; the count must exceed the highest index,
        // 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PlayerAudioFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnAddBookmark comes
        // second but is read from bindings[11]. Zero means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        this.boundRootView = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag the framework used to find the root, leaving the view tag free.
        this.boundRootView.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout has; it stands for a full invalidate.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags are read and written under the instance lock, since rebind requests and binding
        // passes may run on different threads.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass here; afterwards hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
