/*
 * Downloads a book from a URL the user enters and stores it under the book directory. The download
 * button validates the URL, then downloadBook derives file and folder names from the URL's last
 * segment, checks that they stay inside their base directories, and starts PRDownloader into the
 * download directory while progress updates the bar. On completion a .brf file is copied into its
 * own book folder, while any other file is unzipped, renamed after the first book's cleaned title
 * and its archive deleted. isLoading is shared by the download callbacks, the cancel dialog and
 * back handling.
 */
package com.talvalix.tab2read.ui.shelf.importbook

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Priority
import com.google.android.material.snackbar.Snackbar
import com.talvalix.tab2read.R
import com.talvalix.tab2read.databinding.ShelfImportActivityBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.manager.file.unzip
import com.talvalix.tab2read.view.DialogDSLBuilder
import com.talvalix.tab2read.view.DialogLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLDecoder
import java.util.regex.Pattern

class ImportBookActivity : LocalizationActivity() {
  lateinit var binding: ShelfImportActivityBinding

  /**
   * Set by the first progress callback and cleared on completion, error or confirmed cancel. While
   * true, back presses open the cancel dialog instead of leaving.
   */
  var isLoading = false
  /**
   * One dialog instance is reused, so every show is paired with a dismiss on completion, error or
   * cancel.
   */
  private val loadingDialog: DialogLoading by lazy {
    DialogLoading.newInstance()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ShelfImportActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initInstance()
  }

  private fun initInstance() {
    binding.btnClose.setOnSingleClickListener {
      onBackPressed()
    }
    binding.btnDownloadBook.setOnSingleClickListener {
      hideSoftKeyboard(this, binding.btnDownloadBook)
      // Empty and malformed input both get the same toast and leave the download button visible.
      if (binding.etBookUrl.getString().isNotEmpty()) {
        if (isValid(binding.etBookUrl.getString())) {
          // Swaps the button for the progress area before the download; downloadBook restores it
          // if the name checks fail.
          binding.layoutPercentDownload.visibility = View.VISIBLE
          binding.btnDownloadBook.visibility = View.GONE
          downloadBook()
        } else {
          Toast.makeText(this, "url invalid", Toast.LENGTH_SHORT)
            .show()
        }
      } else {
        Toast.makeText(this, "url invalid", Toast.LENGTH_SHORT)
          .show()
      }
    }
    binding.btnCancelBook.setOnSingleClickListener {
      showAlertDialogTwoButtonClicked()
    }
    binding.tvPasteUrl.setOnSingleClickListener {
      val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      // Takes the text of the first clip item, or an empty string when the clipboard has no clip.
      binding.etBookUrl.setText(clipboard.primaryClip?.getItemAt(0)?.text ?: "")
    }
  }

  private fun downloadBook() {
    val decodedLink = URLDecoder.decode(binding.etBookUrl.getString(), "UTF-8").substringAfterLast("/")
    val isBrailleType = decodedLink.contains(".brf")
    val bookDownloadName = if (isBrailleType)
      decodedLink.split(".brf").firstOrNull() ?: "book"
    else
      "book_${decodedLink.split(".zip").firstOrNull()}_${System.currentTimeMillis()}"
    val bookFileName = if (isBrailleType)
      "$bookDownloadName.brf"
    else
      "$bookDownloadName.zip"
    // Names come from the last segment of the decoded URL and can be "..". These checks keep the download
    // file, the extraction folder and the .brf destination under their base directories. Any
    // failure aborts before a download starts.
    if (!isInsideDir(FileConstant.downloadDir, FileConstant.downloadDir + File.separator + bookFileName) ||
      !isInsideDir(FileConstant.bookDir, FileConstant.bookDir + File.separator + bookDownloadName) ||
      !isInsideDir(FileConstant.bookDir, FileConstant.bookDir + File.separator + bookDownloadName + File.separator + bookFileName)
    ) {
      Toast.makeText(this, "url invalid", Toast.LENGTH_SHORT)
        .show()
      // Undoes the visibility swap made by the click handler so the user can retry.
      binding.btnDownloadBook.visibility = View.VISIBLE
      binding.layoutPercentDownload.visibility = View.GONE
      return
    }
    val snackBar =
      Snackbar.make(binding.progressBar, "Downloading book", Snackbar.LENGTH_SHORT)
    snackBar.show()
    loadingDialog.show(this.supportFragmentManager, "loading")
    PRDownloader
      .download(
        binding.etBookUrl.getString(),
        FileConstant.downloadDir,
        bookFileName
      )
      .setPriority(Priority.HIGH)
      .build()
      .setOnProgressListener {
        // Set here, not before the download starts, so back pressed before the first progress
        // event leaves without asking.
        isLoading = true
        println(it.currentBytes)
        // Multiplies before dividing so Long arithmetic keeps the percent: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        val progress: Long = (it.currentBytes * 100 / it.totalBytes)
        // UI updates are posted to the main dispatcher because the views must be touched on the
        // main thread.
        GlobalScope.launch(Dispatchers.Main) {
          binding.progressBar.progress = progress.toInt()
          binding.tvPercent.text = "${progress.toInt()} %"
        }
      }.start(object : OnDownloadListener {
        override fun onDownloadComplete() {
          GlobalScope.launch(Dispatchers.IO) {
            delay(1000)
            if (isBrailleType) {
              val destination = File(FileConstant.bookDir + File.separator + bookDownloadName + File.separator + bookFileName)
              // Overwrites any earlier copy, then removes the downloaded file so only the copy in
              // the book folder remains.
              File(FileConstant.downloadDir + File.separator + bookFileName).copyTo(destination, true)
              File(FileConstant.downloadDir + File.separator + bookFileName).deleteRecursively()
            } else {
              val destination = FileConstant.bookDir + File.separator + bookDownloadName
              val outputFilesFolder = File(destination)
              if (!File(FileConstant.downloadDir + File.separator + bookFileName).unzip(
                  outputFilesFolder
                )
              ) {
                // Reuses this listener's own error path to dismiss the loading dialog and restore
                // the download button.
                onError(Error())
                return@launch
              } else {
                // Only the first book found in the extracted folder names the result. With none,
                // the folder keeps its generated name and the archive stays in the download
                // directory.
                val bookList = FileService.getListBook(destination)
                if (bookList.count() > 0) {
                  val bookInfo = bookList.first()
                  // Keep only Thai and Latin letters, digits, spaces and inner apostrophes
                  val bookName = bookInfo.metadata.title.replace(Regex("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''"), "")
                  saveBookDownloaded(bookName)
                  // The extracted folder is moved to a name built from the title, so two books
                  // with the same cleaned title map to the same folder path.
                  outputFilesFolder.renameTo(File(FileConstant.bookDir + File.separator + bookName))
                  File(FileConstant.downloadDir + File.separator + "$bookDownloadName.zip").delete()
                }
              }
            }
            // Reached after the .brf copy or a successful unzip, including when no book was found.
            isLoading = false
            withContext(Dispatchers.Main) {
              loadingDialog.dismiss()
              snackBar.setText("unzip complete")
              snackBar.duration = Snackbar.LENGTH_SHORT
              snackBar.show()
              logHelper("onUnzipComplete")
              // The pause lets the snackbar show before the success dialog appears.
              delay(1500)
              showAlertDialogButtonClicked()
            }
          }
        }

        override fun onError(error: Error?) {
          isLoading = false
          logHelper(error?.serverErrorMessage)
          GlobalScope.launch(Dispatchers.Main) {
            loadingDialog.dismiss()
            snackBar.setText("unzip error")
            snackBar.duration = Snackbar.LENGTH_SHORT
            snackBar.show()
            logHelper("onUnzipError")
            binding.btnDownloadBook.visibility = View.VISIBLE
            binding.layoutPercentDownload.visibility = View.GONE
          }
        }
      })
  }

  /**
   * Success dialog that can't be cancelled, so OK is the only way out, and it closes this
   * activity.
   */
  fun showAlertDialogButtonClicked() {
    val builder = DialogDSLBuilder.Builder(this)
    builder.layoutId = R.layout.dialog_confirm_message
    builder.setCustomView = { view, dialog ->
      val tvMessage = view.findViewById<TextView>(R.id.tv_message)
      val btnOk = view.findViewById<TextView>(R.id.btn_ok)
      tvMessage.text = getString(R.string.import_book_success)
      btnOk.text = getString(R.string.btn_ok)
      btnOk.setOnSingleClickListener {
        dialog.dismiss()
        finish()
      }
      dialog.setCancelable(false)
    }
    builder.build()
  }

  /**
   * Confirmation for stopping a download. Confirm cancels every PRDownloader download and resets
   * the same state as the error path. The second button only closes the dialog.
   */
  private fun showAlertDialogTwoButtonClicked() {
    val builder = DialogDSLBuilder.Builder(this)
    builder.layoutId = R.layout.dialog_confirm_message
    builder.setCustomView = { view, dialog ->
      val tvMessage = view.findViewById<TextView>(R.id.tv_message)
      val btnOk = view.findViewById<TextView>(R.id.btn_ok)
      val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
      tvMessage.text = getString(R.string.cancel_download_book)
      btnOk.text = getString(R.string.confirm)
      btnOk.setTextColor(
        ContextCompat.getColor(
          this,
          R.color.colorRed
        )
      )
      btnOk.setOnSingleClickListener {
        dialog.dismiss()
        PRDownloader.cancelAll()
        isLoading = false
        loadingDialog.dismiss()
        binding.btnDownloadBook.visibility = View.VISIBLE
        binding.layoutPercentDownload.visibility = View.GONE
      }
      btnCancel.text = getString(R.string.cancel)
      btnCancel.visibility = View.VISIBLE
      btnCancel.setTextColor(
        ContextCompat.getColor(
          this,
          R.color.colorBlue1
        )
      )
      btnCancel.setOnSingleClickListener {
        dialog.dismiss()
      }
    }
    builder.build()
  }

  /**
   * While a download is running, back opens the same confirmation as the cancel button instead of
   * leaving.
   */
  override fun onBackPressed() {
    if (isLoading) {
      showAlertDialogTwoButtonClicked()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Canonical paths resolve ".." and symbolic links before comparing. The target must equal the
   * base or start with the base plus a separator, so "/books2/x" is not inside "/books". A failure
   * to resolve either path counts as outside.
   */
  private fun isInsideDir(baseDir: String, path: String): Boolean {
    return try {
      val base = File(baseDir).canonicalFile.path
      val target = File(path).canonicalFile.path
      target == base || target.startsWith(base.trimEnd(File.separatorChar) + File.separator)
    } catch (e: java.io.IOException) {
      false
    }
  }

  /**
   * Both URLUtil and the WEB_URL pattern must accept the whole string; either one rejecting it
   * makes the URL invalid.
   */
  private fun isValid(urlString: String): Boolean {
    val urlPattern: Pattern = Patterns.WEB_URL
    if (URLUtil.isValidUrl(urlString) && urlPattern.matcher(urlString).matches()) {
      return true
    }
    return false
  }
}
