/*
 * A dialog fragment that cannot be cancelled, whose whole root view forwards taps to one stored
 * action. The action is kept only in a field, so if the system recreates the fragment, the new
 * instance has no action until setOnSingleClickListener is called again.
 */
package com.talvalix.tab2read.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.extension.setOnSingleClickListener

/**
 * Loading dialog of an "abc" library server; a tap on it runs the action given to
 * setOnSingleClickListener.
 */
class DialogABCLoading : DialogFragment() {

    private var action: (() -> Unit)? = null

    fun setOnSingleClickListener(action: () -> Unit) {
        this.action = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close it; only code can dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_abc_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap before any action is set does nothing.
        view.setOnSingleClickListener { action?.invoke() }
    }

    companion object {
        fun newInstance() = DialogABCLoading()
    }
}
