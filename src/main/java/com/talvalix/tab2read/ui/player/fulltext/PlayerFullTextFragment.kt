/*
 * Drives a full-text audiobook player screen: the book's text is shown in a list, the sequence
 * being played is highlighted and scrolled into view, and every control tap is forwarded to
 * PlayerFullTextViewModel. Data flows from the view model's observed values into the observers
 * registered in initData, while initView wires taps back into view model actions. Highlighting
 * follows a chain: each audio wording's tag is turned into a sequence index, and that index moves
 * both the adapter highlight and the list scroll. Leaving the foreground saves a recent bookmark,
 * and destroying the screen sends a stop request to AudioService.
 */
package com.talvalix.tab2read.ui.player.fulltext

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.databinding.PlayerFullTextFragmentBinding
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.extension.timeStampToDuration
import com.talvalix.tab2read.service.audio.AudioService
import com.talvalix.tab2read.ui.bookmark.load.LoadBookmarkDialog
import com.talvalix.tab2read.ui.player.search.SearchWordingDialog
import com.talvalix.tab2read.ui.player.setting.PlayerSettingSheetDialog
import com.talvalix.tab2read.ui.player.setting.ResetTimeSheetDialog
import com.talvalix.tab2read.ui.player.setting.SetTimeSheetDialog
import com.talvalix.tab2read.ui.player.table.TableContentDialog
import com.talvalix.tab2read.view.DialogDSLBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

class PlayerFullTextFragment : BaseBindingFragment(R.layout.player_full_text_fragment) {
    /**
     * Read lazily from the arguments under the key "book" that newInstance writes. The !! throws
     * if the fragment was built without that argument, and requireArguments throws if there are no
     * arguments at all.
     */
    private val book by lazy { requireArguments().getParcelable<DaisyBook>("book")!! }

    /**
     * The book is handed to the view model as a Koin parameter, so the first access to viewModel
     * also resolves book and needs the arguments already in place.
     */
    private val viewModel by viewModel<PlayerFullTextViewModel>{ parametersOf(book)}
    private val binding by viewBinding(PlayerFullTextFragmentBinding::bind)
    override val viewLayoutResource = R.layout.player_full_text_fragment
    /**
     * Last list position scrolled to; smoothSnapToPosition compares against it to choose between a
     * direct jump and an animated scroll.
     */
    private var currentTextIndex: Int = 0
    override fun initData() {
        initViewUtils(viewModel)
        // Registering the view model as a lifecycle observer lets it respond to this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        showLoading()
        // Each emission builds a new adapter from the list and replaces the previous one on the
        // RecyclerView.
        viewModel.allFullTextElement.observe(this) {
            fullTextAdapter = PlayerFullTextAdapter(it)
            binding.recyclerView.adapter = fullTextAdapter
        }

        // The chapter/page toggle only accepts taps when the book reports that it has pages.
        viewModel.bookHasPage.observe(this) {
            binding.btnToggleChapterPage.isClickable = it
        }
        viewModel.currentPageNumber.observe(this) {
            binding.tvPageNumber.text = it
        }

        // One sequence index drives both the highlight and the scroll. The adapter is null until
        // the first text list arrives, so an early index only scrolls.
        viewModel.sequenceWording.observe(this) {
            fullTextAdapter?.setCurrentPosition(it)
            smoothSnapToPosition(binding.recyclerView, it)
        }

        viewModel.textSleepTimer.observe(this) {
            binding.btnResetTimer.text = it
        }

        viewModel.showSleepTimer.observe(this) { show ->
            binding.btnResetTimer.isVisible = show
            binding.btnCountdownTimer.isVisible = !show
        }

        // When the sleep timer expires, playback is paused through the same UI event path that the
        // buttons use.
        viewModel.stopPlayerFromTimer.observe(this) { stop ->
            if (stop) viewModel.onUiEvents(UIEvents.Pause)
        }
        viewModel.openLoadBookmark.observe(this) {
            openLoadBookmark(it)
        }

        // This is the answer to checkCurrentBookmarkDuplicate, triggered by the add-bookmark
        // button. True asks for confirmation, and false reports a duplicate.
        viewModel.bookmarkAddable.observe(this) {
            if (it) {
                showConfirmAddBookmark()
            } else {
                showDuplicateBookmark()
            }
        }

        // Each new audio clip updates the chapter title and asks the view model to reload the full
        // text, which then rebuilds the adapter through the allFullTextElement observer.
        viewModel.currentAudio.observe(this) {
            binding.tvChapter.text = it.title
            binding.tvChapter.setAccessibilityContentDescription(it.title)
            viewModel.setAllFullText()
        }

        viewModel.duration.observe(this) {
            binding.tvEnd.text = it.timeStampToDuration()
        }

        viewModel.progress.observe(this) {
            // A null progress is shown as 0, and the value is narrowed to Int for the seek bar.
            binding.seekBar.progress = it?.toInt() ?: 0
        }

        viewModel.progressString.observe(this) {
            binding.tvStart.text = it
        }

        viewModel.isPlaying.observe(this) {
            if (it == true) {
                binding.btnPlayPause.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_pause_small)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.pause_button)
            } else {
                binding.btnPlayPause.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_play_small)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.play_button)
            }
        }

        // Each wording's tag is resolved to a sequence index, which feeds the sequenceWording
        // observer above.
        viewModel.audioWording.observe(this) {
            viewModel.getSequenceWording(it.tag)
        }
    }

    override fun initView() {
        initBookInfo()
        initSeekBar()
        initContentDescription()

        // HEADER ====================================================================================
        binding.ivClose.setOnSingleClickListener {
            activity?.finish()
        }

        // PLAYER ====================================================================================

        binding.btnPlayPause.setOnClickListener { viewModel.onUiEvents(UIEvents.PlayPause) }

        // The selected state is the only record of the navigation mode: selected means page mode,
        // unselected means chapter mode. The next and previous chapter buttons read it on every
        // tap.
        binding.btnToggleChapterPage.setOnSingleClickListener {
            if (binding.btnToggleChapterPage.isSelected) {
                binding.btnToggleChapterPage.isSelected = false
                binding.btnToggleChapterPage.contentDescription = getString(R.string.change_type_button_chapter)
            } else {
                binding.btnToggleChapterPage.isSelected = true
                binding.btnToggleChapterPage.contentDescription = getString(R.string.change_type_button_page)
            }
        }

        binding.btnNextSequence.setOnClickListener {
            viewModel.actionPlayNextSequence()
        }

        binding.btnPreviousSequence.setOnClickListener {
            viewModel.actionPlayPreviousSequence()
        }

        binding.btnNextChapter.setOnClickListener {
            if (binding.btnToggleChapterPage.isSelected) {
                viewModel.actionPlayNextPage()
            } else {
                viewModel.actionPlayNextChapter()
            }
        }

        binding.btnPreviousChapter.setOnClickListener {
            if (binding.btnToggleChapterPage.isSelected) {
                viewModel.actionPlayPreviousPage()
            } else {
                viewModel.actionPlayPreviousChapter()
            }
        }

        // PLAYER TOOL BAR ====================================================================================

        binding.btnAddBookmark.setOnSingleClickListener {
            viewModel.checkCurrentBookmarkDuplicate()
        }

        binding.btnLoadBookmark.setOnSingleClickListener {
            viewModel.loadBookmark()
        }

        // Each duration option switches the buttons to the reset state right away, then starts the
        // view model timer with that number of minutes.
        binding.btnCountdownTimer.setOnSingleClickListener {
            SetTimeSheetDialog().apply {
                setTime15Listener {
                    setTimeCountdown(true)
                    viewModel.startSleepTimer(15)
                }
                setTime30Listener {
                    setTimeCountdown(true)
                    viewModel.startSleepTimer(30)
                }
                setTime45Listener {
                    setTimeCountdown(true)
                    viewModel.startSleepTimer(45)
                }
                setTime60Listener {
                    setTimeCountdown(true)
                    viewModel.startSleepTimer(60)
                }
            }.show(
                childFragmentManager.beginTransaction(),
                SetTimeSheetDialog.TAG
            )
        }

        // Resetting restores the countdown button and stops the view model timer.
        binding.btnResetTimer.setOnSingleClickListener {
            ResetTimeSheetDialog().apply {
                setResetListener {
                    setTimeCountdown(false)
                    viewModel.stopSleepTimer()
                }
            }.show(
                childFragmentManager.beginTransaction(),
                ResetTimeSheetDialog.TAG
            )
        }

        binding.btnTableOfContent.setOnSingleClickListener {
                // Picking an entry in the table of contents passes it to setClipFromTableOfContent
                // to change the playing clip.
                TableContentDialog.newInstance(viewModel.listChapter as ArrayList<ContentElement.HeadingReference>).apply {
                    this.setPlayContentIndexListener {
                        viewModel.setClipFromTableOfContent(it)
                    }
                    this.setDisMissCallbackListener {

                    }
                }.show(childFragmentManager.beginTransaction(), TableContentDialog.TAG)
        }

        binding.btnSearchText.setOnSingleClickListener {
                // Expects the full text to be loaded already; until then the tap does nothing.
                SearchWordingDialog.newInstance(viewModel.allFullTextElement.value as? ArrayList<FullTextModel> ?: return@setOnSingleClickListener).apply {
                    // A chosen search result first moves the player to its chapter and sequence,
                    // then resolves its tag so the highlight and scroll follow.
                    this.setPlayContentIndexListener {
                        viewModel.getChapterAndSequenceIndex(it)
                        viewModel.getSequenceWording(it.tag)
                    }
                    this.setDisMissCallbackListener {

                    }
                }.show(childFragmentManager.beginTransaction(), SearchWordingDialog.TAG)
        }

        binding.btnSettingPlayer.setOnSingleClickListener {
            // The settings sheet is configured by the book type. Speed and volume changes go to
            // the view model, while font size changes go straight to the current adapter and are
            // ignored while no text is loaded.
            PlayerSettingSheetDialog.newInstance(book.metadata.type).apply {
                this.settingSpeedValueListener {
                    viewModel.setMediaSpeed(it)
                }
                this.settingFontValueListener {
                    fullTextAdapter?.setTextSize(it)
                }
                this.settingVolumeValueListener {
                    viewModel.setMediaVolume(it)
                }
            }.show(childFragmentManager.beginTransaction(), PlayerSettingSheetDialog.TAG)
        }

        binding.tvStart.text = 0L.timeStampToDuration()
        binding.tvEnd.text = 0L.timeStampToDuration()
    }

    private fun openLoadBookmark(bookName: String) {
        // The dialog receives the book name and the book's internet flag. Deletion hands its
        // callback through to the view model so the result can reach the dialog.
        LoadBookmarkDialog.newInstance(bookName, book.metadata.internet).apply {
            this.setCallbackPlayBookmarkListener {
                viewModel.setAudioFromBookmark(it)
            }
            this.setCallbackDeleteBookmarkListener { bookmark, callback ->
                viewModel.deleteBookmark(bookmark, callback)
            }
            this.setDisMissCallbackListener {
                // đăng ký listener khi dismiss mà ko xữ lý gì trong này
            }
        }.show(childFragmentManager.beginTransaction(), LoadBookmarkDialog.TAG)
    }

    private var fullTextAdapter: PlayerFullTextAdapter? = null

    /**
     * Swaps the two timer buttons: true hides the countdown button and shows the reset button, and
     * false does the reverse.
     */
    private fun setTimeCountdown(value: Boolean) {
        binding.btnCountdownTimer.isGone = value
        binding.btnResetTimer.isVisible = value
    }

    private fun initContentDescription() {
        binding.btnPlayPause.setAccessibilityContentDescription(R.string.play_button)
    }

    private fun initBookInfo() {
        binding.bookName.text = book.metadata.title
    }

    /**
     * Scrolls the list so the given position appears near the top, animating only short moves. Its
     * snap mode defaults to aligning the target item with the start edge.
     */
    private fun smoothSnapToPosition(
        recyclerView: RecyclerView,
        position: Int,
        snapMode: Int = LinearSmoothScroller.SNAP_TO_START,
    ) {
        val context = recyclerView.context

        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return snapMode
            }

            override fun getHorizontalSnapPreference(): Int {
                return snapMode
            }
        }

        // The animated target is one item before the position, so the preceding line stays visible
        // above the current one; position 0 stays 0. For example, position 10 targets item 9.
        smoothScroller.targetPosition = if (position == 0) 0 else position - 1
        // Far jumps scroll directly, near ones animate
        if (abs(position - currentTextIndex) > 5) {
            // For example, moving from 3 to 12 differs by 9, more than 5, so the list jumps
            // straight to 12 without the one-item offset. Moving from 3 to 7 animates to item 6
            // instead.
            recyclerView.layoutManager?.scrollToPosition(position)
        } else {
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
        // The position is recorded for both branches, so the next distance check measures from
        // here.
        currentTextIndex = position
    }

    private fun initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. The progress observer also sets the bar, and
                // without this check those programmatic updates would send SeekTo back to the
                // player.
                if (fromUser) {
                    viewModel.onUiEvents(UIEvents.SeekTo(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * Informational dialog with only an OK button, which just dismisses it; the cancel button is
     * hidden.
     */
    private fun showDuplicateBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { customView, dialog ->
                val tvMessage = customView.findViewById<TextView>(R.id.tv_message)
                val btnOk = customView.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
                tvMessage.text = getString(R.string.book_mark_duplicate)
                btnOk.text = getString(R.string.btn_ok)
                btnOk.setOnSingleClickListener {
                    dialog.dismiss()
                }
                btnCancel.isGone = true
            }
            onDismiss = {

            }
        }.build()
    }

    /**
     * Confirming dismisses the dialog, adds the bookmark and shows a success toast straight away
     * without waiting for a result. Cancel only dismisses.
     */
    private fun showConfirmAddBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { customView, dialog ->
                val tvMessage = customView.findViewById<TextView>(R.id.tv_message)
                val btnOk = customView.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = customView.findViewById<TextView>(R.id.btn_cancel)
                tvMessage.text = getString(R.string.confirm_add_book_mark)
                btnOk.text = getString(R.string.confirm)
                btnOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                btnOk.setOnSingleClickListener {
                    dialog.dismiss()
                    viewModel.addCurrentBookmark()
                    requireContext().showToast(getString(R.string.add_bookmark_success))
                }
                btnCancel.text = getString(R.string.cancel)
                btnCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                btnCancel.isVisible = true
                btnCancel.setOnSingleClickListener {
                    dialog.dismiss()
                }
            }
            onDismiss = {

            }
        }.build()
    }

    companion object {
        private const val TAG = "PlayerFullTextFragment"

        /**
         * Builds the fragment with the book stored under the "book" key that the lazy book
         * property reads.
         */
        fun newInstance(book: DaisyBook) =
            PlayerFullTextFragment().apply {
                arguments = Bundle().apply { putParcelable("book", book) }
            }
    }

    /**
     * A recent bookmark is saved every time the screen leaves the foreground, not only when it
     * closes.
     */
    override fun onPause() {
        super.onPause()
        viewModel.updateRecentBookmark()
    }

    /**
     * The audio service is asked to stop before the fragment's own teardown runs.
     */
    override fun onDestroy() {
        stopAudioService()
        super.onDestroy()
    }

    /**
     * Sends an intent with the "stop_service" action to AudioService. On API 26 and above it uses
     * startForegroundService, because background service starts are restricted there. If the
     * fragment has no context, no intent is sent.
     */
    fun stopAudioService() {
        Intent(context, AudioService::class.java).also {
            it.action = "stop_service"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(it)
            } else {
                context?.startService(it)
            }
        }
    }
}
