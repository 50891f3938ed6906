/*
 * Shows one content item by id and turns view-model events into screen changes, navigation and
 * downloads. initData and initView register observers; the view model decides when to open the
 * player, start a download, show details, share a link or show the loading overlay, and the
 * fragment carries each one out. An offline download goes through PRDownloader into the download
 * folder and is unpacked on the IO dispatcher into a folder named by a timestamp. That folder is
 * then renamed after the cleaned book title and recorded with the content id. The isLoading flag,
 * set by the download callbacks, lets checkIsLoading ask for confirmation before the screen is
 * left during a download.
 */
package com.talvalix.tab2read.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Priority
import com.google.android.material.snackbar.Snackbar
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.constant.DAISY_2_AUDIO
import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_AUDIO
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_BRAILLE
import com.talvalix.tab2read.constant.WARNING_AGE
import com.talvalix.tab2read.constant.WARNING_MEMBER
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.dodp.content.ContentMetadata
import com.talvalix.tab2read.databinding.BookDetailFragmentBinding
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.manager.file.unzip
import com.talvalix.tab2read.ui.comment.CommentActivity
import com.talvalix.tab2read.ui.contact.ContactLibraryActivity
import com.talvalix.tab2read.ui.player.PlayerActivity
import com.talvalix.tab2read.ui.shelf.importbraille.ImportBrailleFragment
import com.talvalix.tab2read.view.DialogABCLoading
import com.talvalix.tab2read.view.DialogDSLBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Book detail screen: shows the metadata, ratings and access warnings of one
 * content item and offers online reading, offline download, sharing and rating.
 */
class BookDetailFragment : BaseBindingFragment(R.layout.book_detail_fragment) {

    companion object {
        val TAG: String = BookDetailFragment::class.java.simpleName

        /**
         * Stores the id under the key "id", the same key contentId reads back, so a fragment made
         * any other way has no id to load.
         */
        fun newInstance(id: String): BookDetailFragment {
            val fragment = BookDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewLayoutResource: Int = R.layout.book_detail_fragment

    /**
     * A missing "id" argument becomes an empty string rather than a crash; the value is read once,
     * on first use, and handed to the view model through parametersOf.
     */
    private val contentId: String by lazy { requireArguments().getString("id") ?: "" }

    private val viewModel: BookDetailViewModel by viewModel { parametersOf(contentId) }

    private val binding: BookDetailFragmentBinding by viewBinding(BookDetailFragmentBinding::bind)

    /**
     * Becomes true on the first progress callback and false again on cancel, error or a finished
     * unpack; checkIsLoading reads it to decide whether leaving needs a confirmation.
     */
    private var isLoading = false

    /**
     * Built once, on first use; a tap on the dialog cancels the pending content request in the
     * view model rather than only closing the dialog.
     */
    private val loadingABCDialog: DialogABCLoading by lazy {
        DialogABCLoading.newInstance().apply {
            setOnSingleClickListener { viewModel.cancelContentBookRequest() }
        }
    }

    override fun initData() {
        initViewUtils(viewModel)
        viewModel.apply {
            // The online path: the view model delivers a ready DaisyBook and the fragment opens
            // the player with it.
            openBook.observe(this@BookDetailFragment) { navigateToBookPlayer(it) }
            downloadBook.observe(this@BookDetailFragment) {
                // The percent panel is made visible before the download starts, so the first
                // progress update already has a place to show.
                binding.layoutPercentDownload.visibility = View.VISIBLE
                downloadBook(it)
            }
            showBookShortDetail.observe(this@BookDetailFragment) { showBookDetailDialog(it) }
            deepLinkToShare.observe(this@BookDetailFragment) { openIntentToShare(it) }
            // Events are ignored while the fragment is not visible, and the visibility checks keep
            // the dialog from being shown twice or dismissed when it is not showing.
            showLoadingABC.observe(this@BookDetailFragment) {
                if (isVisible) {
                    if (it == true && !loadingABCDialog.isVisible) {
                        loadingABCDialog.show(childFragmentManager.beginTransaction(), "loading")
                    } else if (it != true && loadingABCDialog.isVisible) loadingABCDialog.dismiss()
                }
            }
        }
    }

    override fun initView() {
        binding.viewModel = viewModel

        // Only a true value changes anything; false leaves the braille button and its divider as
        // the layout declares them.
        viewModel.hasBraille.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnLoadBrailleBook.visibility = View.VISIBLE
                binding.lineBraille.visibility = View.VISIBLE
            }
        }

        viewModel.hasAudioPlayer.observe(this) {
            // Without an audio player the read button switches to its no-audio look, and the
            // offline play button and its divider are removed.
            if (!it) {
                binding.btnReadBook.setButtonNoAudio()
                binding.btnPlayBookOffline.visibility = View.GONE
                binding.lineDownload.visibility = View.GONE
            }
        }

        // Any warning value locks the read button and shows the warning panel; only the two known
        // values below also fill in its texts.
        viewModel.showWarning.observe(this) {
            binding.btnReadBook.setButtonLockAccess()
            binding.layoutWarning.visibility = View.VISIBLE
            // Accessibility services then skip the main layout and everything inside it, so a
            // screen reader does not offer the locked content while the warning shows.
            binding.mainLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

            when (it) {
                // Members-only content offers a way to contact the library instead of leaving the
                // page.
                WARNING_MEMBER -> {
                    binding.tvWarningTitle.apply {
                        text = getString(R.string.book_warning_only_member_title)
                        contentDescription = getString(R.string.book_warning_only_member_title)
                    }
                    binding.tvWarningDetail.apply {
                        text = getString(R.string.book_warning_only_member_detail)
                        contentDescription = getString(R.string.book_warning_only_member_detail)
                    }
                    binding.tvContactLibrary.visibility = View.VISIBLE
                    binding.tvLeavePage.visibility = View.GONE
                }
                // Age-restricted content offers only to leave the page, with no contact option.
                WARNING_AGE -> {
                    binding.tvWarningTitle.apply {
                        text = getString(R.string.book_warning_age_under_title)
                        contentDescription = getString(R.string.book_warning_age_under_title)
                    }
                    binding.tvWarningDetail.apply {
                        text = getString(R.string.book_warning_age_under_detail)
                        contentDescription = getString(R.string.book_warning_age_under_detail)
                    }
                    binding.tvContactLibrary.visibility = View.GONE
                    binding.tvLeavePage.visibility = View.VISIBLE
                }
            }
        }

        viewModel.showRating.observe(this) {
            it ?: return@observe
            // The rating button is hidden only when the user has already given both a content
            // score and a narrator score; one score alone keeps it visible.
            if (it.userContentRatingScore != 0.0 && it.userNarratorRatingScore != 0.0) {
                binding.btnUserRating.visibility = View.GONE
                binding.lineRating.visibility = View.GONE
            }

            binding.tvContentScore.text =
                it.averageContentRatingScore.toString().replace("0.0", "0")
            binding.rbContentScore.rating = it.averageContentRatingScore.toFloat()

            binding.tvNarratorScore.text = it.averageNarratorRatingScore.toString().replace("0.0", "0")
            binding.rbNarratorScore.rating = it.averageNarratorRatingScore.toFloat()
        }

        binding.btnReadBook.setOnSingleClickListener { viewModel.getContentBookOnline() }
        binding.btnPlayBookOffline.setOnSingleClickListener { viewModel.getContentBookOffline() }
        binding.btnFavorite.setOnSingleClickListener { viewModel.setAddOrRemoveFavorite() }
        binding.btnCancelBook.setOnSingleClickListener { showAlertDialogTwoButtonClicked() }
        binding.tvBookDetail.setOnSingleClickListener { viewModel.showBookDetail() }
        binding.btnReaderComment.setOnSingleClickListener { navigateToReaderComments() }
        binding.btnShare.setOnSingleClickListener { viewModel.getLinkDeepLink() }
        // Leaving the page closes the whole host activity, not just this fragment.
        binding.tvLeavePage.setOnSingleClickListener { activity?.finish() }
        binding.tvContactLibrary.setOnSingleClickListener { navigateToContactLibrary() }
        binding.btnLoadBrailleBook.setOnSingleClickListener { navigateToDownloadBraille() }
        binding.btnUserRating.setOnSingleClickListener { showAlertRating() }
    }

    private fun navigateToReaderComments() {
        requireActivity().apply {
            val intent = intentFor<CommentActivity>("book_id" to contentId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun navigateToDownloadBraille() {
        // The braille list is copied into an ArrayList because that is the type
        // ImportBrailleFragment.newInstance takes.
        val dataList = viewModel.listBraille
        val title = binding.bookTitle.text.toString()
        replaceFragmentWithAnimation(ImportBrailleFragment.newInstance(contentId, title, ArrayList(dataList)))
    }

    private fun navigateToContactLibrary() {
        requireActivity().apply {
            val intent = intentFor<ContactLibraryActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Finishing the host activity after starting the player means Back from the player does not
     * return to this screen.
     */
    private fun navigateToBookPlayer(item: DaisyBook) {
        requireActivity().apply {
            val intent = intentFor<PlayerActivity>(
                "type" to item.metadata.type,
                "book" to item
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun downloadBook(url: String) {
        // The offline button stays disabled while a download runs; cancel and error enable it
        // again, but a finished unpack leaves it disabled.
        binding.btnPlayBookOffline.isClickable = false
        // A timestamp id such as book_<millis> keeps each download's zip name and unpack folder
        // unique.
        val bookDownloadId = "book_${System.currentTimeMillis()}"
        // A braille book comes as one .brf file, which is kept under its own name, not unzipped.
        val downloadName = if (url.endsWith(".brf", true)) url.substringAfterLast("/") else "$bookDownloadId.zip"

        val snackbar = Snackbar.make(binding.progressBar, "Downloading book", Snackbar.LENGTH_SHORT)
        snackbar.show()
        // PRDownloader delivers its callbacks through the listeners chained below.
        PRDownloader.download(url, FileConstant.downloadDir, downloadName)
            .setPriority(Priority.HIGH)
            .build()
            .setOnStartOrResumeListener {
                binding.tvDownload.text = getString(R.string.book_downloading)
            }
            .setOnCancelListener {
                isLoading = false
                binding.tvDownload.text = getString(R.string.book_download)
                binding.btnPlayBookOffline.isClickable = true
            }
            .setOnProgressListener { progress ->
                isLoading = true
                println(progress.currentBytes.toString())
                // Integer percentage of bytes received: 512 of 2048 bytes gives (512 * 100) / 2048
                // = 25.
                val percentProgress = ((progress.currentBytes * 100) / progress.totalBytes)
                // The progress bar and percent label are updated on the main dispatcher.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.progressBar.progress = percentProgress.toInt()
                    binding.tvPercent.text = "${percentProgress.toInt()} %"
                }
            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    logHelper("onDownloadComplete")
                    // postValue is used because this callback is not assumed to run on the main
                    // thread.
                    viewModel.showLoading.postValue(true)
                    lifecycleScope.launch(Dispatchers.IO) {
                        var bookPath = ""
                        delay(1000)
                        val bookDir = "${FileConstant.bookDir}${File.separator}$bookDownloadId"
                        val unZipPath = File(bookDir)
                        val zipFile = File("${FileConstant.downloadDir}${File.separator}$downloadName")
                        // A braille file is not unpacked: a folder is created and the file is
                        // moved into it. Any other download is unzipped into the folder, and
                        // either step returning false sends the flow to onError.
                        val isUnzipSuccess = if (downloadName.endsWith(".brf", true)) unZipPath.mkdirs() && zipFile.renameTo(File(unZipPath, downloadName)) else zipFile.unzip(unZipPath)
                        if (isUnzipSuccess) {
                            // Only the first book found in the unpacked folder is used to name the
                            // folder and record the download.
                            val bookList = FileService.getListBook(bookDir).toList()
                            if (bookList.isNotEmpty()) {
                                val bookPlayer = bookList.first()
                                // The folder is renamed after the title, stripped of characters unsafe in paths
                                bookPath = bookPlayer.metadata.title.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''".toRegex(), "")
                                // The cleaned title is recorded against the content id before the
                                // folder is renamed to that same title.
                                saveBookDownloaded(bookPath, contentId)
                                unZipPath.renameTo(File("${FileConstant.bookDir}${File.separator}$bookPath"))
                            }
                            File("${FileConstant.downloadDir}${File.separator}$bookDownloadId.zip").delete()
                            // The view model records the expiry for the downloaded book before the
                            // UI reports success.
                            viewModel.saveBookExpiredAfterDownloaded()
                            withContext(Dispatchers.Main) {
                                logHelper("onUnzipComplete")
                                isLoading = false
                                binding.tvDownload.text = getString(R.string.book_downloaded)
                                binding.btnPlayBookOffline.isClickable = false
                                // Unused books are cleared before the full downloaded list is
                                // read, so the lookup below only sees books that are kept.
                                FileService.clearUnusedBook()
                                val downloadedBooks = FileService.getListBook()
                                // Suspends without blocking the main thread, so the loading
                                // indicator stays up for another 1.5 seconds before it is hidden.
                                delay(1500)
                                viewModel.showLoading.postValue(false)
                                // The book is matched by running each title through the same
                                // cleaning regex used for the folder name; with no match the user
                                // gets the error path instead of the open dialog.
                                val audioBook = downloadedBooks.find { book ->
                                    book.metadata.title.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''".toRegex(), "") == bookPath
                                }
                                if (audioBook != null) {
                                    showAlertDialogButtonClicked(audioBook)
                                } else onError(Error())
                            }
                        } else {
                            // The unpack failed, so the flag is reset here; onError switches back
                            // to the main dispatcher for the UI work.
                            isLoading = false
                            onError(Error())
                        }
                    }
                }

                // Runs both for PRDownloader failures and for unpack failures raised above, so the
                // same "unzip error" message appears in either case; error may carry no server
                // message.
                override fun onError(error: Error?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        isLoading = false
                        viewModel.showLoading.postValue(false)
                        binding.tvDownload.text = getString(R.string.book_download)
                        binding.btnPlayBookOffline.isClickable = true
                        snackbar.setText("unzip error")
                        snackbar.duration = Snackbar.LENGTH_SHORT
                        snackbar.show()
                        logHelper("onUnzipError")
                        binding.layoutPercentDownload.visibility = View.GONE
                        logHelper(error?.serverErrorMessage)
                    }
                }
            })
    }

    /**
     * Each non-empty field adds a label line, its value and a blank line, except Date Updated,
     * which comes last with no trailing blank line. Subtitle "Vol. 1" and language "en" give
     * "Subtitle:\nVol. 1\n\nLanguage:\nen\n\n", and if every field is empty the message is empty.
     */
    private fun showBookDetailDialog(data: ContentMetadata) {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialog ->
                val messageDialog: TextView = view.findViewById(R.id.tv_message)
                var alertMessage = ""
                val btnOK: TextView = view.findViewById(R.id.btn_ok)
                with(data) {
                    if (!subtitle.isNullOrEmpty()) alertMessage += "Subtitle:\n${subtitle}\n\n"
                    if (!detail.isNullOrEmpty()) alertMessage += "Description:\n${detail}\n\n"
                    if (!bookAuthorName.isNullOrEmpty()) alertMessage += "Author:\n${bookAuthorName}\n\n"
                    if (!bookPublisherName.isNullOrEmpty()) alertMessage += "Publisher:\n${bookPublisherName}\n\n"
                    if (!producer.isNullOrEmpty()) alertMessage += "Producer:\n${producer}\n\n"
                    if (!language.isNullOrEmpty()) alertMessage += "Language:\n${language}\n\n"
                    if (!narrationType.isNullOrEmpty()) alertMessage += "Narration Type:\n${narrationType}\n\n"
                    if (!format.isNullOrEmpty()) alertMessage += "Format:\n${format}\n\n"
                    if (!bookId.isNullOrEmpty()) alertMessage += "ABC ID:\n${bookId}\n\n"
                    if (!isbn13.isNullOrEmpty()) alertMessage += "ISBN 13:\n${isbn13}\n\n"
                    if (!isbn10.isNullOrEmpty()) alertMessage += "ISBN 10:\n${isbn10}\n\n"
                    if (!dateAdded.isNullOrEmpty()) alertMessage += "Date Added:\n${dateAdded}\n\n"
                    if (!dateUpdated.isNullOrEmpty()) alertMessage += "Date Updated:\n${dateUpdated}"
                }
                messageDialog.apply {
                    text = alertMessage
                    gravity = Gravity.START
                }
                btnOK.apply {
                    text = getString(R.string.btn_close)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                    setOnSingleClickListener { dialog.dismiss() }
                }
            }
        }.build()
    }

    /**
     * While a download runs, leaving asks for confirmation and cancelling the download also closes
     * the activity; otherwise the activity closes at once.
     */
    fun checkIsLoading() {
        if (isLoading) showAlertDialogTwoButtonClicked(true)
        else requireActivity().finish()
    }

    /**
     * Opens the rating sheet; the chosen content and narrator scores are sent to the view model.
     */
    private fun showAlertRating() {
        val ratingDialog = RatingSheetDialog.newInstance()
        ratingDialog.setRatingListener { contentRating, narratorRating ->
            viewModel.updateBookRating(contentRating, narratorRating)
        }
        ratingDialog.setCancelListener {
            // dismissed; leave data as-is
        }
        ratingDialog.show(childFragmentManager.beginTransaction(), "rating_dialog")
    }

    /**
     * Shown after a successful download; the user must pick open now or later, because the dialog
     * cannot be dismissed any other way.
     */
    private fun showAlertDialogButtonClicked(book: DaisyBook) {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialog ->
                val messageDialog: TextView = view.findViewById(R.id.tv_message)
                val btnPlayNow: TextView = view.findViewById(R.id.btn_ok)
                val btnPlayLater: TextView = view.findViewById(R.id.btn_cancel)
                messageDialog.apply {
                    text = getString(R.string.download_book_success)
                    gravity = Gravity.CENTER
                }
                btnPlayNow.apply {
                    text = getString(R.string.btn_open_now)
                    setOnSingleClickListener {
                        dialog.dismiss()
                        // The dialog closes before the offline loader runs, and the activity is
                        // finished only if the book type can be loaded.
                        navigateToBookPlayerOffline(book)
                    }
                }
                btnPlayLater.apply {
                    text = getString(R.string.btn_open_later)
                    visibility = View.VISIBLE
                    setOnSingleClickListener { dialog.dismiss() }
                }
                dialog.isCancelable = false
            }
        }.build()
    }

    /**
     * With isFinish set, confirming also closes the activity; the cancel button on this screen
     * passes false, so only the download stops.
     */
    private fun showAlertDialogTwoButtonClicked(isFinish: Boolean = false) {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialog ->
                val messageDialog: TextView = view.findViewById(R.id.tv_message)
                val btnConfirm: TextView = view.findViewById(R.id.btn_ok)
                val btnCancel: TextView = view.findViewById(R.id.btn_cancel)
                messageDialog.text = getString(R.string.cancel_download_book)
                btnConfirm.apply {
                    text = requireContext().getString(R.string.confirm)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                    setOnSingleClickListener {
                        dialog.dismiss()
                        // cancelAll stops every PRDownloader download, not just this book's, and
                        // its cancel listener resets the label, the flag and the offline button.
                        PRDownloader.cancelAll()
                        binding.layoutPercentDownload.visibility = View.GONE
                        if (isFinish) requireActivity().finish()
                    }
                }
                btnCancel.apply {
                    text = requireContext().getString(R.string.cancel)
                    visibility = View.VISIBLE
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                    setOnSingleClickListener { dialog.dismiss() }
                }
            }
        }.build()
    }

    /**
     * Types 1–2 and 3–4 are read by different loaders, and a braille book (5) opens as it is. Any
     * other type, or a null result, leaves the user on this screen.
     */
    private fun navigateToBookPlayerOffline(daisyItem: DaisyBook) {
        val activity = requireActivity()
        val newBook = when (daisyItem.metadata.type) {
            DAISY_2_AUDIO, DAISY_2_FULL_TEXT -> {
                FileService.getContentDaisyBooks2(daisyItem)
            }
            DAISY_3_AUDIO, DAISY_3_FULL_TEXT -> {
                FileService.getContentDaisyBooks3(daisyItem)
            }
            DAISY_BRAILLE -> daisyItem
            else -> null
        }
        if (newBook != null) {
            val intent = activity.intentFor<PlayerActivity>(
                "type" to newBook.metadata.type,
                "book" to newBook
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            // The host activity is finished after the player starts, as on the online path.
            requireActivity().finish()
        }
    }

    private fun openIntentToShare(url: String) {
        // The share text is the deep link from the view model, and the book title goes in
        // EXTRA_TITLE.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, binding.bookTitle.text.toString())
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // A null chooser title lets the system use its default heading.
        startActivity(Intent.createChooser(shareIntent, null))
    }
}
