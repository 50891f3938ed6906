/*
 * Extracts downloaded zip archives into book folders and keeps the list of downloaded books in the
 * Paper store, under book "book_detail" and key "download". The save, lookup, rewrite and delete
 * functions all clean a title with the same regex before comparing it with stored BookItem file
 * names. If the pattern changes in one of them, stored entries stop matching. Each change reads
 * the whole list, edits it and writes it back.
 */
package com.talvalix.tab2read.manager.file

import android.util.Log
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.DaisyBookMetadata
import com.talvalix.tab2read.data.library.BookItem
import com.talvalix.tab2read.extension.deleteAllBookmark
import com.talvalix.tab2read.extension.logHelper
import io.paperdb.Paper
import java.io.File
import java.util.zip.ZipFile

/**
 * Returns true once every entry is written. On any exception, including a rejected entry, it logs
 * the message and returns false, and files already written stay on disk. With no argument, the
 * target is a new folder named from the current time.
 */
fun File.unzip(unzipLocationRoot: File? = null): Boolean {
    try {
        val rootFolder = unzipLocationRoot ?: File(
            FileConstant.bookDir + File.separator + "book_" + System.currentTimeMillis()
        )

        if (!rootFolder.exists()) {
            rootFolder.mkdirs()
        }
        // Canonical paths resolve ".." and links, so an entry such as "../x" lands outside the
        // root and is rejected.
        val rootCanonicalPath = rootFolder.canonicalPath
        ZipFile(this).use { zip ->
            zip
                .entries()
                .asSequence()
                .map {
                    val outputFile = File(rootFolder.absolutePath + File.separator + it.name)
                    val outputCanonicalPath = outputFile.canonicalPath
                    // The trailing separator stops a sibling folder such as "book_1x" from passing
                    // as inside "book_1".
                    if (outputCanonicalPath != rootCanonicalPath &&
                        !outputCanonicalPath.startsWith(rootCanonicalPath + File.separator)
                    ) {
                        throw SecurityException("Zip entry is outside of the target folder: " + it.name)
                    }
                    ZipIO(it, outputFile)
                }
                .onEach {
                    // Creates each output's parent folder first, so a file can be written even
                    // when its folder has no entry of its own.
                    it.output.parentFile?.let { file ->
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                    }
                }
                .filter { !it.entry.isDirectory }
                .forEach { (entry, output) ->
                    zip.getInputStream(entry).use { input ->
                        Log.e("output", output.name)
                        output.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
        }
        return true
    }catch (e:Exception){
        logHelper(e.message)
    }
    return false
}


// Titles are stored with only Thai letters, ASCII letters, digits, spaces and inner single apostrophes kept
fun saveBookDownloaded(fileName:String = "",contentId: String = "") {
    // Example: "'Tom's Book!'" becomes "Tom's Book", since the outer apostrophes and "!" are
    // removed.
    val fileNameMergeTitle = fileName.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'$|''".toRegex(), "")
    val saved: MutableList<BookItem> = if(Paper.book("book_detail").contains("download")) {
        Paper.book("book_detail").read("download", emptyList<BookItem>().toMutableList())!!
    } else {
        mutableListOf()
    }
    // fileName takes precedence over contentId. A contentId also matches entries whose file name
    // equals it. If both are empty, nothing is removed and a blank entry is appended.
    val index = if(fileName.isNotEmpty()) {
        saved.indexOfFirst { it.fileName == fileNameMergeTitle }
    } else if (contentId.isNotEmpty()) {
        saved.indexOfFirst { it.contentId == contentId || it.fileName == contentId}
    } else {
        -1
    }
    // Removing the old entry and then appending moves a re-saved book to the end instead of
    // storing it twice.
    if(index != -1) {
        saved.removeAt(index)
    }
    saved.add(BookItem(fileNameMergeTitle, contentId))
    Paper.book("book_detail").write("download", saved)
}

fun getBookDownloaded(fileName:String = "", contentId: String = "") : Boolean {
    val fileNameMergeTitle = fileName.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'$|''".toRegex(), "")
    val saved = if(Paper.book("book_detail").contains("download")) {
        Paper.book("book_detail").read("download", emptyList<BookItem>().toMutableList())!!
    } else {
        mutableListOf()
    }
    // Entries equal to BookItem() are dropped, so blank entries never count as downloads.
    saved.removeAll {
        it == BookItem()
    }
    if (saved.isEmpty()) return false
    return if (fileName.isNotEmpty()) {
        saved.firstOrNull { it.fileName == fileNameMergeTitle } != null
    } else if (contentId.isNotEmpty()) {
        saved.firstOrNull { it.contentId == contentId || it.fileName == contentId } != null
    } else {
        false
    }
}

fun clearAllBook() {
    Paper.book("book_detail").delete("download")
}

fun checkBookDownloaded() : Boolean {
    return Paper.book("book_detail").contains("download")
}

/**
 * Replaces the whole stored list, giving each entry only a cleaned title.
 */
fun reWriteBookDownload(books:List<DaisyBookMetadata>) {
    val data = mutableListOf<BookItem>()
    books.forEach {
        data.add(BookItem(it.title.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'$|''".toRegex(), "")))
    }
    Paper.book("book_detail").write("download", data)
}

fun deleteBookDetail(book: DaisyBook) {
    val fileName = book.metadata.title.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'$|''".toRegex(), "")

    val file = File(book.location)
    if (file.exists()) {
        file.deleteRecursively()
    }

    val saved = if(Paper.book("book_detail").contains("download")) {
        Paper.book("book_detail").read("download", emptyList<BookItem>().toMutableList())!!
    } else {
        mutableListOf()
    }

    // Only the first matching entry is removed.
    val index = saved.indexOfFirst { it.fileName == fileName }

    if(index != -1) {
        saved.removeAt(index)
    }

    Paper.book("book_detail").write("download", saved)

    // Bookmarks are cleared under the cleaned title, not the raw one.
    deleteAllBookmark(fileName)
}
