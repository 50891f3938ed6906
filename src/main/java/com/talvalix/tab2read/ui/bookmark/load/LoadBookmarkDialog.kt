/*
 * Shows a full-screen list of the saved bookmarks for one book and forwards the user's choice to
 * the host. newInstance packs the book name, connection type and braille flag into the arguments,
 * and initInstance reads them back once the view exists. The host registers the play and delete
 * callbacks with the two setters; a tap on play closes the dialog first, then hands over the
 * bookmark. A delete waits for the host to call the supplied confirmation, which then removes the
 * bookmark from storage and drops its row.
 */
package com.talvalix.tab2read.ui.bookmark.load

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
import com.talvalix.tab2read.constant.OFFLINE
import com.talvalix.tab2read.data.bookmark.BookmarkModel
import com.talvalix.tab2read.databinding.BookmarkLoadDialogBinding
import com.talvalix.tab2read.extension.delayFunction
import com.talvalix.tab2read.extension.deleteBookmark
import com.talvalix.tab2read.extension.getBookmark

class LoadBookmarkDialog : BaseFullScreenDialog() {

    /**
     * Null until the host sets it; a play tap still dismisses the dialog, but nothing receives the
     * bookmark.
     */
    private var playBookmarkListener: ((BookmarkModel) -> Unit)? = null
    /**
     * The second argument is a confirmation block. The stored bookmark and its row are removed
     * only if the host invokes it.
     */
    private var deleteBookmarkListener: ((BookmarkModel, () -> Unit) -> Unit)? = null

    fun setCallbackPlayBookmarkListener(callback: (BookmarkModel) -> Unit) {
        playBookmarkListener = callback
    }

    fun setCallbackDeleteBookmarkListener(callback: (BookmarkModel, () -> Unit) -> Unit) {
        deleteBookmarkListener = callback
    }

    private lateinit var binding: BookmarkLoadDialogBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The factory ignores modelClass and always builds a LoadBookmarkViewModel, so it only
        // fits the request made on this line.
        val viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <U : ViewModel?> create(modelClass: Class<U>): U {
                return LoadBookmarkViewModel() as U
            }
        })[LoadBookmarkViewModel::class.java]
        binding = BookmarkLoadDialogBinding.inflate(inflater, container, false).apply {
            this.viewModel = viewModel
        }
        // A back-press event from the view model closes the dialog.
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
        // Arguments are always set by newInstance; the defaults apply only if a key is missing.
        val bookName = requireArguments().getString("book_name", "")
        val internetType = requireArguments().getInt("internet_type", OFFLINE)
        val isBraille = requireArguments().getBoolean("is_braille", false)
        // The list must be mutable, because both the row trimming below and the delayed delete
        // remove from it.
        val mListBookmark = bookName.getBookmark(internetType)
        // Non-braille books don't list their first bookmark
        if (mListBookmark.isNotEmpty() && !isBraille) {
            mListBookmark.removeAt(0)
        }
        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!)
            val mAdapter = LoadBookmarkAdapter(mListBookmark, isBraille)
            addItemDecoration(itemDecoration)
            // With no item animator, rows change at once instead of animating.
            itemAnimator = null
            mAdapter.setPlayBookmarkListener {
                // The dialog is dismissed before the host gets the bookmark.
                this@LoadBookmarkDialog.dismiss()
                playBookmarkListener?.invoke(it)
            }
            mAdapter.setDeleteBookmarkListener { bookmark, pos ->
                deleteBookmarkListener?.invoke(bookmark) {
                    // Stored bookmark is removed at once; the visible row goes only after 300 ms.
                    // The stored list still has the first bookmark that the rows leave out.
                    deleteBookmark(bookName, if (isBraille) pos else pos + 1, internetType)
                    // For example, deleting the row at position 2 of a non-braille book removes
                    // stored index 3, and row 2 disappears after the delay.
                    300L.delayFunction {
                        mListBookmark.removeAt(pos)
                        mAdapter.notifyItemRemoved(pos)
                        // Rows from pos to the end are bound again, so their positions match the
                        // shortened list.
                        mAdapter.notifyItemRangeChanged(pos, mListBookmark.size)
                    }
                }
            }
            adapter = mAdapter
        }
    }


    companion object {
        /**
         * The fixed text "javaClass", the same value LoadPageDialog uses.
         */
        val TAG : String = "javaClass"
        /**
         * Stores arguments under the same keys initInstance reads; isBraille is false when not
         * given.
         */
        fun newInstance(bookName: String, internet: Int, isBraille: Boolean = false): LoadBookmarkDialog {
            val bundle = Bundle()
            val fragment = LoadBookmarkDialog()
            bundle.apply {
                putString("book_name", bookName)
                putInt("internet_type", internet)
                putBoolean("is_braille", isBraille)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
