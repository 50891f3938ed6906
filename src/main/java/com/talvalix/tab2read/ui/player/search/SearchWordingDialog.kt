/*
 * Full-screen search over a sentence list passed in the fragment arguments. A factory builds the
 * view model from that list, and the view model is handed to the data-bound layout. Filtered
 * results come back through listFilter into the adapter. Picking a row closes the dialog and then
 * forwards that sentence to the listener set with setPlayContentIndexListener. The dialog must be
 * created with newInstance, because listSequence needs the bundle key that newInstance writes.
 */
package com.talvalix.tab2read.ui.player.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseFullScreenDialog
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.databinding.SearchWordingDialogBinding

class SearchWordingDialog : BaseFullScreenDialog() {
    private lateinit var binding: SearchWordingDialogBinding
    /**
     * Throws if there are no arguments or the "list_sequence" key is missing; it is read on first
     * access to the view model.
     */
    internal val listSequence by lazy { requireArguments().getParcelableArrayList<FullTextModel>("list_sequence")!! }
    private val viewModel: SearchWordingViewModel by lazy {
        // A custom factory is needed because the view model takes the list as a constructor
        // argument; the factory only runs when no instance exists for this fragment yet.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                @Suppress("UNCHECKED_CAST")
                return SearchWordingViewModel(listSequence) as U
            }
        }).get(SearchWordingViewModel::class.java)
    }

    /**
     * If this is not set before a row is picked, the pick only dismisses the dialog.
     */
    private var playContentIndex: ((FullTextModel) -> Unit)? = null

    companion object {
        val TAG = "javaClass"

        fun newInstance(listSequence: ArrayList<FullTextModel>): SearchWordingDialog {
            val fragment = SearchWordingDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list_sequence", listSequence)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setPlayContentIndexListener(callback: (FullTextModel) -> Unit) {
        this.playContentIndex = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SearchWordingDialogBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Closes the dialog whenever the view model's onBackPress emits.
        viewModel.onBackPress.observe(this) {
            dialog?.dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInstance()
    }

    private fun initInstance() {
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!)
        binding.recyclerView.addItemDecoration(itemDecoration)
        // Starts empty, so nothing is listed until listFilter first emits.
        val adapter = SearchWordingAdapter(arrayListOf())
        viewModel.listFilter.observe(this) { adapter.setListFiltered(it) }
        adapter.setPlayContentListener {
            // The dialog is dismissed before the callback runs, so the host acts on the chosen
            // sentence once the search is closing.
            dismiss()
            playContentIndex?.invoke(it)
        }
        binding.recyclerView.adapter = adapter
    }

}
