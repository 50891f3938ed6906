/*
 * Bottom sheet that asks the user whether to reset and reports the choice through one of two
 * optional callbacks. The caller registers the reset and cancel listeners, and each button runs
 * its own callback and then closes the sheet.
 */
package com.talvalix.tab2read.ui.player.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.extension.setOnSingleClickListener

class ResetTimeSheetDialog: BottomSheetDialogFragment() {
    private var buttonResetListener: (() -> Unit)? = null
    private var buttonCancelListener: (() -> Unit)? = null

    companion object {
        val TAG = "javaClass"
    }

    /**
     * Stored only in a field, so it must be set on the instance that gets shown.
     */
    fun setResetListener(callback: () -> Unit) {
        buttonResetListener = callback
    }

    fun setCancelListener(callback: () -> Unit){
        buttonCancelListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.player_reset_time_bottom_sheet_dialog,
            container,
            false
        )
        val btnReset: Button = view.findViewById(R.id.btnReset)
        val btnCancel: Button = view.findViewById(R.id.btnCancel)
        // The callback runs before dismissal, so the caller acts while the sheet is still
        // attached; an unset listener just closes the sheet.
        btnReset.setOnSingleClickListener {
            buttonResetListener?.invoke()
            dialog?.dismiss()
        }
        // Cancel follows the same order as reset, callback first, then dismissal.
        btnCancel.setOnSingleClickListener {
            buttonCancelListener?.invoke()
            dialog?.dismiss()
        }

        return view
    }


}
