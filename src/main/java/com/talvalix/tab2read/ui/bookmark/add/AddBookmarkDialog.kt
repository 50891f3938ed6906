/*
 * Shows a full-screen dialog with nine buttons, each of which toggles its own activated state when
 * clicked; there is no shared selection between them. The dialog gets an AddBookmarkViewModel
 * through an inline factory, attaches it to the layout binding, and dismisses itself when the
 * model's onBackPress fires. onCreateView creates the binding before onViewCreated attaches the
 * click listeners, and that order is required.
 */
package com.talvalix.tab2read.ui.bookmark.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.talvalix.tab2read.base.BaseFullScreenDialog
import com.talvalix.tab2read.databinding.BookmarkAddDialogBinding

class AddBookmarkDialog : BaseFullScreenDialog() {

    private lateinit var binding: BookmarkAddDialogBinding

    companion object {
        val TAG = "javaClass"

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The anonymous factory returns a new AddBookmarkViewModel whatever class is requested.
        // The provider keeps the model scoped to this dialog, so create runs only when no stored
        // instance exists.
        val model = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return AddBookmarkViewModel() as T
            }
        }).get(AddBookmarkViewModel::class.java)

        binding = BookmarkAddDialogBinding.inflate(inflater, container, false)
        binding.viewModel = model
        // The dialog is the lifecycle owner, so the observer stops with it. When dialog is null,
        // the safe call skips dismissal.
        model.onBackPress.observe(this) {
            dialog?.dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInstance()
    }

    /**
     * Requires binding to be already inflated, which onCreateView does before onViewCreated calls
     * this.
     */
    private fun initInstance() {
        binding.button1.setOnClickListener { v -> v.activeBookmark() }
        binding.button2.setOnClickListener { v -> v.activeBookmark() }
        binding.button3.setOnClickListener { v -> v.activeBookmark() }
        binding.button4.setOnClickListener { v -> v.activeBookmark() }
        binding.button5.setOnClickListener { v -> v.activeBookmark() }
        binding.button6.setOnClickListener { v -> v.activeBookmark() }
        binding.button7.setOnClickListener { v -> v.activeBookmark() }
        binding.button8.setOnClickListener { v -> v.activeBookmark() }
        binding.button9.setOnClickListener { v -> v.activeBookmark() }
    }

    /**
     * This is a toggle, so a second click on the same button clears it again.
     */
    private fun View.activeBookmark() {
        isActivated = !isActivated
    }


}
