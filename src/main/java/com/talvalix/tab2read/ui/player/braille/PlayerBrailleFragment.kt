/*
 * Shows a DAISY book's braille text as a scrolling list with page stepping, a page picker and
 * bookmarks. The book comes from the fragment arguments and is handed to a Koin-built view model,
 * whose LiveData drive the screen. The full-text list builds the adapter, and the selected braille
 * position updates the page label, the adapter's current position and the scroll. Button taps,
 * page picks and screen-reader focus send positions back through setSelectedText. Bookmark adding
 * is two-step: checkCurrentBookmarkDuplicate makes bookmarkAddable emit, and only a confirmed
 * dialog calls addCurrentBookmark.
 */
package com.talvalix.tab2read.ui.player.braille

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.DaisyBookMetadata
import com.talvalix.tab2read.databinding.PlayerBrailleFragmentBinding
import com.talvalix.tab2read.extension.delayFunction
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.extension.smoothSnapToPosition
import com.talvalix.tab2read.ui.bookmark.load.LoadBookmarkDialog
import com.talvalix.tab2read.ui.bookmark.page.LoadPageDialog
import com.talvalix.tab2read.view.DialogDSLBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.ArrayList

class PlayerBrailleFragment : BaseBindingFragment(R.layout.player_braille_fragment) {

    /**
     * Read lazily on first use; requireArguments and the non-null assertion make this throw unless
     * the fragment was built with newInstance or otherwise given a "book" parcelable.
     */
    private val book: DaisyBook by lazy { requireArguments().getParcelable<DaisyBook>("book")!! }
    /**
     * The book is passed as a Koin parameter, so the first access to viewModel also forces the
     * book argument to be read.
     */
    private val viewModel by viewModel<PlayerBrailleViewModel> { parametersOf(book) }
    /**
     * Stays null until allFullTextElement first emits, so every click handler reaches it with a
     * safe call and does nothing useful before the list exists.
     */
    private var brailleAdapter: PlayerBrailleAdapter? = null
    private val binding by viewBinding(PlayerBrailleFragmentBinding::bind)

    companion object {
        fun newInstance(book: DaisyBook): PlayerBrailleFragment {
            val fragment = PlayerBrailleFragment()
            val args = Bundle()
            args.putParcelable("book", book)
            fragment.arguments = args
            return fragment
        }
    }

    override val viewLayoutResource: Int = R.layout.player_braille_fragment

    override fun initData() {
        // Passing the view model to addObserver means it must be a LifecycleObserver and receives
        // this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)

        viewModel.bookTitle.observe(this) {
            binding.bookName.text = it
        }
        // Each emission builds a fresh adapter, replacing the old one together with its current
        // position.
        viewModel.allFullTextElement.observe(this) {
            setupRecyclerView(it)
        }
        viewModel.selectedText.observe(this) {
            binding.tvChapter.text = it
        }
        viewModel.openLoadBookmark.observe(this) {
            openLoadBookmark(it)
        }
        // true leads to the add-confirmation dialog, false to the single-button duplicate notice.
        viewModel.bookmarkAddable.observe(this) {
            if (it) showConfirmAddBookmark() else showDuplicationBookmark()
        }
        // The label shows the raw position, so position 3 shows "3", and the same value marks the
        // adapter item and snaps the list to it.
        viewModel.selectedBraille.observe(this) {
            binding.tvPageNumber.text = it.toString()
            brailleAdapter?.currentPosition = it
            binding.recyclerView.smoothSnapToPosition(it)
        }
    }

    override fun initView() {
        binding.ivClose.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }

        // Only starts the load; the resulting list arrives through the allFullTextElement
        // observer.
        viewModel.setAllFullText()

        // Selects position 1 after a fixed 1000 ms delay, independent of when the text list
        // actually arrives.
        delayFunction(1000) {
            viewModel.setSelectedText(1)
        }

        binding.btnAddBookmark.setOnSingleClickListener {
            // With no adapter yet the lambda returns early, so the tap sends nothing to the view
            // model.
            viewModel.checkCurrentBookmarkDuplicate(brailleAdapter?.currentPosition ?: return@setOnSingleClickListener)
        }

        binding.btnLoadBookmark.setOnSingleClickListener {
            viewModel.loadBookmark()
        }

        binding.tvPageNumber.setOnSingleClickListener {
            openSelectPage()
        }
        binding.btnPreviousPage.setOnSingleClickListener {
            brailleAdapter?.setPreviousPosition()
            // The adapter moves its own position first, then that position is reported back; with
            // no adapter, position 0 is reported.
            viewModel.setSelectedText(brailleAdapter?.currentPosition ?: 0)
        }

        binding.btnNextPage.setOnSingleClickListener {
            brailleAdapter?.setNextPosition()
            viewModel.setSelectedText(brailleAdapter?.currentPosition ?: 0)
        }
    }

    private fun setupRecyclerView(data: List<BrailleTextModel>) {
        val adapter = PlayerBrailleAdapter(data)
        brailleAdapter = adapter
        // Stable ids let the RecyclerView keep item identity across rebinds of the same list.
        adapter.setHasStableIds(true)

        binding.recyclerView.adapter = adapter
        // With no item animator, rebinding items after the current position changes happens
        // without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup,
                    child: View,
                    event: AccessibilityEvent,
                ): Boolean {
                    // Keep the selected text in sync with the item focused by the screen reader
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        // Depends on each item view's tag holding its Int position; a null or
                        // non-Int tag makes this cast throw.
                        val position = child.tag as Int
                        viewModel.setSelectedText(position)
                    }
                    return super.onRequestSendAccessibilityEvent(host, child, event)
                }
            }
    }

    private fun openSelectPage() {
        // Offers the adapter's text list, or an empty list when no adapter exists yet.
        val fragment = LoadPageDialog.newInstance(brailleAdapter?.listText ?: ArrayList())
        fragment.setSelectPageListener {
            // Like the previous and next buttons, a page picked here also calls setSelectedText, so
            // the page label, chapter text and selection follow it.
            brailleAdapter?.currentPosition = it
            // Uses smoothScrollToPosition, while the selectedBraille observer uses
            // smoothSnapToPosition.
            binding.recyclerView.smoothScrollToPosition(it)
            viewModel.setSelectedText(it)
        }
        fragment.setDisMissCallbackListener {}
        fragment.show(
            childFragmentManager.beginTransaction(),
            LoadPageDialog.TAG,
        )
    }

    private fun openLoadBookmark(metadata: DaisyBookMetadata) {
        val fragment =
            LoadBookmarkDialog.newInstance(metadata.title, metadata.internet, true)
        fragment.setCallbackPlayBookmarkListener { bookmark ->
            viewModel.selectBookmark(bookmark)
        }
        // Deletion is acknowledged at once by invoking the supplied success callback; this
        // fragment does no other work for it.
        fragment.setCallbackDeleteBookmarkListener { _, deleteSuccess -> deleteSuccess() }
        fragment.setDisMissCallbackListener {}
        fragment.show(
            childFragmentManager.beginTransaction(),
            LoadBookmarkDialog.TAG,
        )
    }

    /**
     * Reuses the confirm layout with only the OK button visible, which just closes the dialog.
     */
    private fun showDuplicationBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { v, d ->
                val tvMessage = v.findViewById<TextView>(R.id.tv_message)
                val btnOk = v.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)

                tvMessage.text = getString(R.string.book_mark_duplicate)
                btnOk.text = getString(R.string.btn_ok)
                btnOk.setOnSingleClickListener {
                    d.dismiss()
                }
                btnCancel.isVisible = false
            }

            onDismiss = {

            }
        }.build()
    }

    /**
     * The bookmark is written only from the OK button; Cancel or dismissal adds nothing.
     */
    private fun showConfirmAddBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { v, d ->
                val tvMessage = v.findViewById<TextView>(R.id.tv_message)
                val btnOk = v.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)

                tvMessage.text = getString(R.string.confirm_add_book_mark)
                btnOk.text = getString(R.string.confirm)
                btnOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                btnOk.setOnSingleClickListener {
                    d.dismiss()
                    // The non-null assertion depends on the add button returning early when no
                    // adapter exists and on nothing here setting brailleAdapter back to null; the
                    // position saved is the one current when OK is pressed.
                    viewModel.addCurrentBookmark(brailleAdapter!!.currentPosition)
                    showToast(requireContext(), getString(R.string.add_bookmark_success))
                }

                btnCancel.text = getString(R.string.cancel)
                btnCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                btnCancel.isVisible = true
                btnCancel.setOnSingleClickListener {
                    d.dismiss()
                }
            }

            onDismiss = {

            }
        }.build()
    }
}
