/*
 * Shows a bottom sheet with four time buttons and a cancel button, and reports which one the user
 * tapped through callbacks the caller registers beforehand. Each setter stores a callback in a
 * field, and onCreateView wires every button to run its stored callback, if there is one, and then
 * dismiss the sheet. The callbacks are held only in fields of this instance, so a caller must
 * register them on the same instance it shows.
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

class SetTimeSheetDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = "javaClass"
    }

    /**
     * Each callback stays null until its setter runs; tapping a button whose callback is null only
     * dismisses the sheet.
     */
    private var button15Listener: (() -> Unit)? = null
    private var button30Listener: (() -> Unit)? = null
    private var button45Listener: (() -> Unit)? = null
    private var button60Listener: (() -> Unit)? = null
    private var buttonCancelListener: (() -> Unit)? = null

    /**
     * A later call replaces the earlier callback, and because the click handlers read these fields
     * at tap time, setting one after the sheet is shown still takes effect.
     */
    fun setTime15Listener(callback: () -> Unit) {
        button15Listener = callback
    }
    fun setTime30Listener(callback: () -> Unit) {
        button30Listener = callback
    }
    fun setTime45Listener(callback: () -> Unit) {
        button45Listener = callback
    }
    fun setTime60Listener(callback: () -> Unit) {
        button60Listener = callback
    }
    fun setTimeCancelListener(callback: () -> Unit) {
        buttonCancelListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // นำเข้า layout
        val view = inflater.inflate(
            R.layout.player_set_time_bottom_sheet_dialog,
            container,
            false
        )

        val btn15 = view.findViewById<Button>(R.id.btn15)
        val btn30 = view.findViewById<Button>(R.id.btn30)
        val btn45 = view.findViewById<Button>(R.id.btn45)
        val btn60 = view.findViewById<Button>(R.id.btn60)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)


        // The callback runs first and then the sheet closes; the safe call skips dismissal when
        // the fragment has no dialog.
        btn15.setOnSingleClickListener {
            button15Listener?.invoke()
            dialog?.dismiss()
        }
        btn30.setOnSingleClickListener {
            button30Listener?.invoke()
            dialog?.dismiss()
        }
        btn45.setOnSingleClickListener {
            button45Listener?.invoke()
            dialog?.dismiss()
        }
        btn60.setOnSingleClickListener {
            button60Listener?.invoke()
            dialog?.dismiss()
        }
        btnCancel.setOnSingleClickListener {
            buttonCancelListener?.invoke()
            dialog?.dismiss()
        }

        return view
    }
}
