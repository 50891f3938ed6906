/*
 * A bottom sheet offers four actions for one book: play offline, detail, delete and cancel. The
 * host stores a callback for each action through the setters before showing the sheet. Each button
 * runs its callback, if one is set, and then dismisses the sheet, so the host never has to close
 * it.
 */
package com.talvalix.tab2read.ui.shelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R

class ShelfSheetDialog : BottomSheetDialogFragment() {

    /**
     * The callbacks live only in these fields, not in arguments or saved state. A sheet that the
     * system recreates has none set, so its buttons just dismiss.
     */
    private var buttonPlayOfflineListener: (() -> Unit)? = null
    private var buttonDetailListener: (() -> Unit)? = null
    private var buttonDeleteListener: (() -> Unit)? = null
    private var buttonCancelListener: (() -> Unit)? = null

    fun setPlayOfflineListener(callback: () -> Unit) {
        buttonPlayOfflineListener = callback
    }

    fun setDetailListener(callback: () -> Unit) {
        buttonDetailListener = callback
    }

    fun setDeleteListener(callback: () -> Unit) {
        buttonDeleteListener = callback
    }

    fun setCancelListener(callback: () -> Unit) {
        buttonCancelListener = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.shelf_bottom_sheet_dialog, container, false)

        val buttonPlayOffline: Button = root.findViewById(R.id.btnOffline)
        val buttonDetail: Button = root.findViewById(R.id.btnDetail)
        val buttonDelete: Button = root.findViewById(R.id.btnDelete)
        val buttonCancel: Button = root.findViewById(R.id.btnCancel)

        // The callback runs before dismiss(), so the host's action starts while the sheet is still
        // attached.
        buttonPlayOffline.setOnClickListener {
            buttonPlayOfflineListener?.invoke()
            dismiss()
        }

        buttonDetail.setOnClickListener {
            buttonDetailListener?.invoke()
            dismiss()
        }

        buttonDelete.setOnClickListener {
            buttonDeleteListener?.invoke()
            dismiss()
        }

        buttonCancel.setOnClickListener {
            buttonCancelListener?.invoke()
            dismiss()
        }

        return root
    }
}
