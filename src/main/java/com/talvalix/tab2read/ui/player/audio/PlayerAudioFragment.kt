/*
 * Runs the audio player screen for one DaisyBook passed in the fragment arguments. It binds the
 * PlayerAudioViewModel LiveData to the views and sends button presses, seek bar drags and dialog
 * choices back to the view model. The selected state of the chapter/page toggle decides whether
 * the next and previous buttons move by page or by chapter. The countdown and reset timer buttons
 * are always shown one at a time, and both the showSleepTimer observer and the timer dialogs
 * switch between them. Leaving the foreground saves a recent bookmark, and destruction sends a
 * stop intent to AudioService.
 */
package com.talvalix.tab2read.ui.player.audio

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.databinding.PlayerAudioFragmentBinding
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.extension.timeStampToDuration
import com.talvalix.tab2read.service.audio.AudioService
import com.talvalix.tab2read.ui.bookmark.load.LoadBookmarkDialog
import com.talvalix.tab2read.ui.player.setting.PlayerSettingSheetDialog
import com.talvalix.tab2read.ui.player.setting.ResetTimeSheetDialog
import com.talvalix.tab2read.ui.player.setting.SetTimeSheetDialog
import com.talvalix.tab2read.ui.player.table.TableContentDialog
import com.talvalix.tab2read.view.DialogDSLBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PlayerAudioFragment : BaseBindingFragment(R.layout.player_audio_fragment) {

    /**
     * Returns the same layout id that is passed to the base constructor.
     */
    override val viewLayoutResource: Int get() {
        return R.layout.player_audio_fragment
    }

    private val binding by viewBinding { PlayerAudioFragmentBinding.bind(it) }
    /**
     * Read lazily from the arguments set by newInstance; requireArguments or the non-null
     * assertion throws if the fragment was created without them.
     */
    private val book by lazy { requireArguments().getParcelable<DaisyBook>(BUNDLE_BOOK)!! }
    /**
     * Koin builds the view model with the book as its parameter, so the first access to viewModel
     * also reads the book from the arguments.
     */
    private val viewModel by viewModel<PlayerAudioViewModel> { parametersOf(book) }

    override fun initData() {
        initViewUtils(viewModel)
        // Registering the view model as a lifecycle observer lets it react to this fragment's
        // lifecycle events itself.
        lifecycle.addObserver(viewModel)
        showLoading()

        // When bookHasPage is false the toggle cannot be pressed, which leaves the next and
        // previous buttons moving by chapter.
        viewModel.bookHasPage.observe(this) {
            binding.btnToggleChapterPage.isClickable = it
        }

        viewModel.textSleepTimer.observe(this) {
            binding.btnResetTimer.text = it
        }

        viewModel.currentPageNumber.observe(this) {
            binding.tvPageNumber.text = it
        }

        // Shows exactly one of the two timer buttons: the reset button while a sleep timer runs,
        // otherwise the countdown button.
        viewModel.showSleepTimer.observe(this) {
            binding.btnResetTimer.isVisible = it
            binding.btnCountdownTimer.isVisible = !it
        }

        // Sends Pause rather than PlayPause, so an expiring timer can only stop playback and never
        // start it.
        viewModel.stopPlayerFromTimer.observe(this) {
            if (it) {
                viewModel.onUiEvents(UIEvents.Pause)
            }
        }

        viewModel.openLoadBookmark.observe(this) { bookName ->
            openLoadBookmark(bookName)
        }

        // Answers checkCurrentBookmarkDuplicate: true offers to add the bookmark, false reports a
        // duplicate.
        viewModel.bookmarkAddable.observe(this) { addable ->
            if (addable) {
                showConfirmAddBookmark()
            } else {
                showDuplicationBookmark()
            }
        }

        viewModel.currentAudio.observe(this) { clip ->
            binding.tvChapter.text = clip.title
            binding.tvChapter.setAccessibilityContentDescription(clip.title)
        }

        viewModel.duration.observe(this) {
            binding.tvEnd.text = it.timeStampToDuration()
        }

        viewModel.progress.observe(this) {
            // A null progress resets the bar to 0.
            binding.seekBar.progress = it?.toInt() ?: 0
        }

        viewModel.progressString.observe(this) {
            binding.tvStart.text = it
        }

        viewModel.isPlaying.observe(this) {
            // Compares with true, so a null value shows the play icon and description.
            if (it == true) {
                binding.btnPlayPause.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_pause)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.pause_button)
            } else {
                binding.btnPlayPause.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_play)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.play_button)
            }
        }
    }

    override fun initView() {
        initBookInfo()
        initSeekBar()
        initContentDescription()

        binding.ivClose.setOnSingleClickListener {
            activity?.finish()
        }

        binding.btnPlayPause.setOnClickListener {
            viewModel.onUiEvents(UIEvents.PlayPause)
        }

        // Only flips the selection and its accessibility text; a selected button means page mode
        // for the next and previous buttons below.
        binding.btnToggleChapterPage.setOnSingleClickListener {
            with(binding.btnToggleChapterPage) {
                if (isSelected) {
                    isSelected = false
                    contentDescription = getString(R.string.change_type_button_chapter)
                } else {
                    isSelected = true
                    contentDescription = getString(R.string.change_type_button_page)
                }
            }
        }

        binding.btnNextSequence.setOnClickListener {
            viewModel.actionPlayNextSequence()
        }

        binding.btnPreviousSequence.setOnClickListener {
            viewModel.actionPlayPreviousSequence()
        }

        binding.btnNextChapter.setOnClickListener {
            // In page mode this moves to the next page, otherwise to the next chapter; the
            // previous button below follows the same rule.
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

        binding.btnAddBookmark.setOnSingleClickListener {
            viewModel.checkCurrentBookmarkDuplicate()
        }

        binding.btnLoadBookmark.setOnSingleClickListener {
            viewModel.loadBookmark()
        }

        // Each option in the sheet shows the reset button at once and then starts the timer with
        // 15, 30, 45 or 60.
        binding.btnCountdownTimer.setOnSingleClickListener {
            val timerFragment = SetTimeSheetDialog().apply {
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
            }
            timerFragment.show(childFragmentManager.beginTransaction(), SetTimeSheetDialog.TAG)
        }

        // The reset sheet brings back the countdown button and stops the timer in the view model.
        binding.btnResetTimer.setOnSingleClickListener {
            val resetTimeSheet = ResetTimeSheetDialog().apply {
                setResetListener {
                    setTimeCountdown(false)
                    viewModel.stopSleepTimer()
                }
            }
            resetTimeSheet.show(childFragmentManager.beginTransaction(), ResetTimeSheetDialog.TAG)
        }

        binding.btnTableOfContent.setOnSingleClickListener {
            val tableContent =
                TableContentDialog.newInstance(
                    viewModel.listChapter as ArrayList<ContentElement.HeadingReference>
                ).apply {
                    // The chapter picked in the table of contents becomes the current clip through
                    // the view model.
                    setPlayContentIndexListener { chapter ->
                        viewModel.setClipFromTableOfContent(chapter)
                    }
                    setDisMissCallbackListener {
                    }
                }
            tableContent.show(childFragmentManager.beginTransaction(), TableContentDialog.TAG)
        }

        binding.btnSettingPlayer.setOnSingleClickListener {
            // Playback is paused while the settings sheet is open; dismissing it sends PlayPause,
            // the same event the play/pause button sends, if it was playing before.
            val wasPlaying = viewModel.isPlaying.value == true
            viewModel.onUiEvents(UIEvents.Pause)
            // The sheet is built for the book's metadata type, and speed and volume changes reach
            // the view model as they are made.
            val settingPlayer = PlayerSettingSheetDialog.newInstance(book.metadata.type).apply {
                settingSpeedValueListener {
                    viewModel.setMediaSpeed(it)
                }
                settingVolumeValueListener {
                    viewModel.setMediaVolume(it)
                }
                setOnDismissListener {
                    if (wasPlaying) viewModel.onUiEvents(UIEvents.PlayPause)
                }
            }
            settingPlayer.show(
                childFragmentManager.beginTransaction(), PlayerSettingSheetDialog.TAG
            )
        }

        // Both time labels start at zero until the duration and progressString observers fill
        // them.
        binding.tvStart.text = 0L.timeStampToDuration()
        binding.tvEnd.text = 0L.timeStampToDuration()
    }

    private fun openLoadBookmark(bookName: String) {
        // The internet flag from the book metadata goes to the dialog along with the book name
        // reported by openLoadBookmark.
        val loadBookmarkDialog = LoadBookmarkDialog.newInstance(bookName, book.metadata.internet).apply {
            setCallbackPlayBookmarkListener { bookmark ->
                viewModel.setAudioFromBookmark(bookmark)
            }
            // The dialog's callback is passed to deleteBookmark unchanged, so the view model
            // decides when the dialog hears about the deletion.
            setCallbackDeleteBookmarkListener { bookmark, callback ->
                viewModel.deleteBookmark(bookmark, callback)
            }
            setDisMissCallbackListener {
            }
        }
        loadBookmarkDialog.show(
            childFragmentManager.beginTransaction(),
            LoadBookmarkDialog.TAG
        )
    }

    /**
     * Mirrors the showSleepTimer observer so the buttons switch before the view model reports the
     * new timer state.
     */
    private fun setTimeCountdown(set: Boolean) {
        binding.btnCountdownTimer.isVisible = !set
        binding.btnResetTimer.isVisible = set
    }

    private fun initContentDescription() {
        // Starting description; the isPlaying observer replaces it whenever the playing state
        // changes.
        binding.btnPlayPause.setAccessibilityContentDescription(R.string.play_button)

        binding.btnSettingPlayer.setAccessibilityContentDescription(R.string.player_setting_button_desc)
    }

    private fun initSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the progress observer sets the bar from code with
                // fromUser false, so those updates do not send SeekTo back.
                if (fromUser) {
                    viewModel.onUiEvents(UIEvents.SeekTo(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun initBookInfo() {
        binding.bookName.text = book.metadata.title
    }

    /**
     * An information dialog with a single OK button; the cancel button is hidden.
     */
    private fun showDuplicationBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialogFragment ->
                val messageTV = view.findViewById<TextView>(R.id.tv_message)
                val okButton = view.findViewById<TextView>(R.id.btn_ok)
                val cancelButton = view.findViewById<TextView>(R.id.btn_cancel)

                messageTV.text = getString(R.string.book_mark_duplicate)
                okButton.text = getString(R.string.btn_ok)
                okButton.setOnSingleClickListener {
                    dialogFragment.dismiss()
                }
                cancelButton.isVisible = false
            }
            onDismiss = {
            }
        }.build()
    }

    private fun showConfirmAddBookmark() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialogFragment ->
                val messageTV = view.findViewById<TextView>(R.id.tv_message)
                val okButton = view.findViewById<TextView>(R.id.btn_ok)
                val cancelButton = view.findViewById<TextView>(R.id.btn_cancel)

                messageTV.text = getString(R.string.confirm_add_book_mark)

                okButton.text = getString(R.string.confirm)
                okButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                okButton.setOnSingleClickListener {
                    dialogFragment.dismiss()
                    viewModel.addCurrentBookmark()
                    requireContext().showToast(
                        getString(R.string.add_bookmark_success)
                    )
                }

                cancelButton.text = getString(R.string.cancel)
                cancelButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                cancelButton.isVisible = true
                cancelButton.setOnSingleClickListener {
                    dialogFragment.dismiss()
                }
            }
            onDismiss = {
            }
        }.build()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every onPause, so the recent position is saved each time the screen leaves the
        // foreground.
        viewModel.updateRecentBookmark()
    }

    override fun onDestroy() {
        // Asks the service to stop before the base class tears the fragment down.
        stopAudioService()
        super.onDestroy()
    }

    companion object {
        private const val BUNDLE_BOOK = "book"
        val TAG: String = PlayerAudioFragment::class.java.simpleName

        /**
         * Stores the book under BUNDLE_BOOK, the key the lazy book property reads back.
         */
        fun newInstance(book: DaisyBook) = PlayerAudioFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_BOOK, book)
            }
        }
    }

    /**
     * Sends the "stop_service" action to AudioService; if the fragment has no context, no intent
     * is sent.
     */
    fun stopAudioService() {
        Intent(context, AudioService::class.java).also {
            it.action = "stop_service"
            // From Android O onward the intent goes through startForegroundService, which requires
            // the service to call startForeground within a short time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(it)
            } else {
                context?.startService(it)
            }
        }
    }
}
