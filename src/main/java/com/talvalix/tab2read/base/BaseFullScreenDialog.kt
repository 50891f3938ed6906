package com.talvalix.tab2read.base

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.talvalix.tab2read.R

/**
 * Dialog that covers the whole screen (table of contents, bookmarks, pages, word search).
 */
open class BaseFullScreenDialog : DialogFragment() {
    private var disMissCallback: (() -> Unit)? = null

    /**
     * The callback runs each time the dialog is dismissed.
     */
    fun setDisMissCallbackListener(callback: () -> Unit) {
        disMissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disMissCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }
}
