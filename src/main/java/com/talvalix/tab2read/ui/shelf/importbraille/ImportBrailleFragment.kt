/*
 * Lists the braille files of one book passed in as arguments, marks the ones already saved, and
 * downloads a single file when its row is tapped or every file through the import-all action. Each
 * download is written by PRDownloader into the download directory, then copied on an IO coroutine
 * into a folder named after the book, the temporary file deleted and the book recorded as
 * downloaded. Views and the adapter are only touched back on the main thread. The book name
 * "contentId index+1" is built the same way in setupRecyclerView and downloadBook, so the saved
 * flags and the folders line up.
 */
package com.talvalix.tab2read.ui.shelf.importbraille

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Priority
import com.google.android.material.snackbar.Snackbar
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.braille.DownloadBrailleModel
import com.talvalix.tab2read.extension.delayFunction
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.getBookDownloaded
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.databinding.ShelfImportBrailleFragmentBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class ImportBrailleFragment : BaseBindingFragment(R.layout.shelf_import_braille_fragment) {
    companion object {
        val TAG = ImportBrailleFragment::class.java.simpleName
        fun newInstance(
            contentId: String,
            bookTitle: String,
            list: ArrayList<DownloadBrailleModel>
        ): ImportBrailleFragment {
            val args = Bundle()
            args.putString("content_id", contentId)
            args.putString("title", bookTitle)
            args.putParcelableArrayList("list", list)
            val fragment = ImportBrailleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val binding by viewBinding(ShelfImportBrailleFragmentBinding::bind)

    private val viewModel by viewModel<ImportBrailleViewModel>()

    private val contentId by lazy { arguments?.getString("content_id") ?: "" }
    private val title by lazy { arguments?.getString("title") ?: "" }
    /**
     * If no list was passed, this is empty, and initView then shows the no-books message instead
     * of the list.
     */
    private val listBraille: List<DownloadBrailleModel> by lazy {
        arguments?.getParcelableArrayList<DownloadBrailleModel>("list")
            ?: arrayListOf()
    }

    override val viewLayoutResource: Int = R.layout.shelf_import_braille_fragment

    override fun initData() {
        initViewUtils(viewModel)
    }

    override fun initView() {
        initInstance()
        // With an empty list the download layout is hidden and the recycler view is never given an
        // adapter.
        if (listBraille.isEmpty()){
            binding.tvNoListBook.visibility = View.VISIBLE
            binding.layoutDownload.visibility = View.GONE
        }else{
            setupRecyclerView()
        }
    }

    private fun initInstance() {
        binding.toolbar.setTitleToolbar(title)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.tvImportAll.setOnSingleClickListener {
            // Items already flagged as downloaded are skipped inside downloadBook, so importing
            // all does not fetch saved files again.
            listBraille.forEachIndexed { i, data ->
                delayFunction(1000) {
                    downloadBook(data, i)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        listBraille.forEach {
            // For example, contentId "B12" and fileIndex 0 give "B12 1". This must match the name
            // built in downloadBook, or saved books will not show as downloaded.
            val bookName = "$contentId ${it.fileIndex + 1}"
            if (getBookDownloaded(bookName)) {
                it.isDownloaded = true
            }
        }
        // The adapter gets the same model objects, so flags set here and after a download show in
        // the rows.
        val mAdapter = ImportBrailleAdapter(listBraille)
        mAdapter.setListener { data, i ->
            downloadBook(data, i)
        }
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = mAdapter
        }
    }

    private fun downloadBook(data: DownloadBrailleModel, i: Int) {
        // Returns before any snackbar or request, so a repeated tap on a saved file does nothing.
        if (data.isDownloaded) return
        val bookName = "$contentId ${data.fileIndex + 1}"
        // The name is cut at the first dot, so "vol.1.brf" becomes "vol" and the output is
        // "vol.brf".
        val fileName = data.fileName.split(".").firstOrNull() ?: bookName
        val outputFileName = "${fileName.trim()}.brf"
        // One snackbar is kept per download and reused to show the completion or error text.
        val snackbar = Snackbar.make(binding.recyclerView, "Downloading book", Snackbar.LENGTH_SHORT)
        snackbar.show()
        PRDownloader.download(data.fileUrl, FileConstant.downloadDir, outputFileName)
            .setPriority(Priority.HIGH)
            .build().start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // Any exception from the copy or delete is routed to onError, so the user sees
                    // the download error.
                    GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> onError(Error()) }) {
                        delay(1000)
                        // The destination is bookDir/bookName/outputFileName. Kotlin's copyTo
                        // creates the missing parent folder, and overwrite true replaces an
                        // earlier copy.
                        val outFile = File(FileConstant.bookDir + File.separator + bookName + File.separator + outputFileName)
                        val inFile = File(FileConstant.downloadDir + File.separator + outputFileName)
                        inFile.copyTo(outFile, true)
                        File(FileConstant.downloadDir + File.separator + outputFileName).deleteRecursively()
                        // The book is marked only after the copy and delete succeed, so an
                        // exception from copyTo leaves it unmarked, shows the download error, and
                        // it can be downloaded again.
                        saveBookDownloaded(bookName)
                        // Snackbar, list flag and adapter are view state, so they are updated on
                        // the main thread.
                        withContext(Dispatchers.Main){
                            snackbar.setText("download complete")
                            snackbar.setDuration(Snackbar.LENGTH_SHORT)
                            snackbar.show()
                            // i is the item's position in listBraille, which is also the adapter
                            // position used to refresh that single row.
                            listBraille[i].isDownloaded = true
                            binding.recyclerView.adapter?.notifyItemChanged(i)
                        }
                    }
                }

                override fun onError(error: Error?) {
                    logHelper(error?.serverErrorMessage)
                    // onError can be reached from the IO coroutine's exception handler, so the
                    // snackbar update is posted to the main thread.
                    GlobalScope.launch(Dispatchers.Main){
                        snackbar.setText("download error")
                        snackbar.setDuration(Snackbar.LENGTH_SHORT)
                        snackbar.show()
                        logHelper("onUnzipError")
                    }
                }
            })
    }
}
