/*
 * Presents a full-screen list of braille pages and reports which one the user picks. newInstance
 * copies the page models into a parcelable array in the arguments, and initInstance reads them
 * back to build a LoadPageAdapter. A row tap closes the dialog and then passes the row index to
 * the callback the host set with setSelectPageListener.
 */
package com.talvalix.tab2read.ui.bookmark.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseFullScreenDialog
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.databinding.PlayerBraillePageDialogBinding

class LoadPageDialog : BaseFullScreenDialog() {

    /**
     * Null until the host sets it; a selection then only closes the dialog.
     */
    private var selectPageListener : ((Int) -> Unit)? = null

    fun setSelectPageListener(callback: (Int) -> Unit) {
        selectPageListener = callback
    }

    private lateinit var binding: PlayerBraillePageDialogBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Always returns a new LoadPageViewModel whatever class is requested, through an unchecked
        // cast.
        val viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <U : ViewModel?> create(modelClass: Class<U>): U {
                return LoadPageViewModel() as U
            }
        })[LoadPageViewModel::class.java]
        binding = PlayerBraillePageDialogBinding.inflate(inflater, container, false).apply {
            this.viewModel = viewModel
        }
        // The view model's back-press event dismisses the dialog.
        viewModel.onBackPress.observe(this) {
            dialog?.dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInstance()
    }

    /**
     * Needed because the one-argument getParcelableArrayList is deprecated on newer Android
     * versions.
     */
    @Suppress("DEPRECATION")
    private fun initInstance() {
        val listText: List<BrailleTextModel> =
            arguments?.getParcelableArrayList<BrailleTextModel>("listText") ?: ArrayList()
        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!)
            val mAdapter = LoadPageAdapter(listText)
            addItemDecoration(itemDecoration)
            // With no item animator, row changes appear without animation.
            itemAnimator = null
            mAdapter.setSelectPageListener {
                // The dialog closes before the chosen index goes to the host.
                this@LoadPageDialog.dismiss()
                selectPageListener?.invoke(it)
            }
            adapter = mAdapter
        }
    }

    companion object {
        /**
         * The same fixed text as LoadBookmarkDialog's TAG.
         */
        val TAG : String = "javaClass"
        fun newInstance(listText: List<BrailleTextModel>): LoadPageDialog {
            val bundle = Bundle()
            val fragment = LoadPageDialog()
            bundle.apply {
                // putParcelableArrayList needs an ArrayList, so the list is copied into one; each
                // model must be Parcelable.
                putParcelableArrayList("listText", ArrayList(listText))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
