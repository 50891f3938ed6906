package com.talvalix.tab2read.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talvalix.tab2read.R

/**
 * Loading spinner shown while a request runs; it cannot be dismissed by the user.
 */
class DialogLoading : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_loading, container, false)

    companion object {
        fun newInstance() = DialogLoading()
    }
}
