/*
 * The layout id travels in the arguments bundle, so it survives recreation. The view block and the
 * dismiss callback live only in fields, so they are lost when the fragment is recreated. Only an
 * instance made through newInstance gets a layout to inflate.
 */
package com.talvalix.tab2read.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The dialog DialogDSLBuilder shows: it inflates the given layout and hands the view and itself
 * to the builder's block.
 */
class MyDialogFragment : DialogFragment() {

    private var customView: ((View, DialogFragment) -> Unit)? = null
    private var disMissCallback: (() -> Unit)? = null

    fun setCustomView(block: (View, DialogFragment) -> Unit) {
        customView = block
    }

    fun setDisMissCallback(callback: (() -> Unit)?) {
        disMissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing bundle, a missing key and a null passed to newInstance all become 0. With 0,
        // the superclass view is used instead of an inflated layout.
        val layoutId = arguments?.getInt(KEY_LAYOUT_ID, 0) ?: 0
        if (layoutId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customView?.invoke(view, this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass has handled the dismissal, so the callback sees the dialog
        // already dismissed.
        disMissCallback?.invoke()
    }

    companion object {
        val TAG: String = MyDialogFragment::class.java.simpleName
        private const val KEY_LAYOUT_ID = "layout_id"

        fun newInstance(layoutId: Int?) = MyDialogFragment().apply {
            arguments = Bundle().apply { putInt(KEY_LAYOUT_ID, layoutId ?: 0) }
        }
    }
}
