/*
 * Shows a dialog fragment as a side effect of constructing the data class. The init block creates
 * the fragment for the layout id, hands it the view-setup and dismiss callbacks, and shows it.
 * Calling build() or either dialogBuilder extension therefore displays the dialog at once.
 */
package com.talvalix.tab2read.view

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

data class DialogDSLBuilder(
    val alertContext: Context,
    val layoutId: Int?,
    val setCustomView: (View, DialogFragment) -> Unit,
    val onDismiss: (() -> Unit)? = null
) {
    constructor(builder: Builder) : this(
        builder.alertContext,
        builder.layoutId,
        builder.setCustomView,
        builder.onDismiss
    )

    class Builder(context: Context) {
        var alertContext = context
        var layoutId: Int? = null
        // This must be assigned inside the builder block, because the constructor reads it and a
        // lateinit that was never set throws.
        lateinit var setCustomView: (View, DialogFragment) -> Unit
        var onDismiss: (() -> Unit)? = null

        fun build() = DialogDSLBuilder(this)
    }

    init {
        val dialog = MyDialogFragment.newInstance(layoutId).apply {
            setCustomView(setCustomView)
            setDisMissCallback(onDismiss)
        }

        // The cast fails unless the context is a FragmentActivity, and the Fragment variant's
        // requireContext() throws if the fragment is not attached.
        dialog.show(
            (alertContext as FragmentActivity).supportFragmentManager,
            MyDialogFragment.TAG
        )
    }

    companion object {
        fun Activity.dialogBuilder(block: (Builder) -> Unit) {
            Builder(this).apply {
                block(this)
            }.build()
        }

        fun Fragment.dialogBuilder(block: (Builder) -> Unit) {
            Builder(requireContext()).apply {
                block(this)
            }.build()
        }
    }
}
