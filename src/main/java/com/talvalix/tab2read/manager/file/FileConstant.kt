/*
 * Builds the reader's home, books, libs and downloads directory paths and creates any that are
 * missing. init should supply a Context first; without one, getHomeDir falls back to a folder on
 * shared external storage. Every path getter recomputes from getHomeDir on each call, so the paths
 * can change once a Context is set.
 */
package com.talvalix.tab2read.manager.file

import android.content.Context
import android.os.Environment
import com.talvalix.tab2read.extension.logHelper
import java.io.File

object FileConstant {
    //
    // As storage for persistent data related to book.
    //
    private const val HOME_DIR = "Daisy Reader"
    private const val BOOK_DIR = "books"
    private const val LIB_DIR = "libs"
    private const val DOWNLOAD_DIR = "downloads"

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun createStructureFolder() {
        if (!File(getHomeDir()).exists()) {
            // Only the home folder logs whether mkdirs succeeded; the other results are ignored.
            logHelper(File(getHomeDir()).mkdirs().toString())
        }

        // Each check is independent, so calling this again creates only the folders still missing.
        if (!File(bookDir).exists()) {
            File(bookDir).mkdirs()
        }

        if (!File(getLibDir()).exists()) {
            File(getLibDir()).mkdirs()
        }

        if (!File(downloadDir).exists()) {
            File(downloadDir).mkdirs()
        }
    }

    private fun getHomeDir(): String {
        val backupPath = Environment.getExternalStorageDirectory().path + File.separator + HOME_DIR

        // Prefer the app-specific external dir; fall back to shared external storage.
        return runCatching { context!!.getExternalFilesDir(HOME_DIR)!!.path }.getOrDefault(backupPath)
    }

    val bookDir: String get() {
        // For example, a home of X gives X/books.
        return getHomeDir() + File.separator + BOOK_DIR
    }

    fun getLibDir(): String {
        return getHomeDir() + File.separator + LIB_DIR
    }

    val downloadDir: String get() {
        return getHomeDir() + File.separator + DOWNLOAD_DIR
    }
}
