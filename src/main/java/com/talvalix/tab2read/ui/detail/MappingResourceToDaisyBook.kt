/*
 * Turns a list of fetched resources into a book for the detail screen by finding its navigation
 * file. An entry ending in .ncx wins, and an ncc.html entry is tried only when none exists; each
 * kind has its own parser and book builder. The book is tagged with the view model's id before it
 * is posted to openBook. With neither file, a toast is posted instead.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.daisy.DaisyParser
import com.talvalix.tab2read.data.dodp.resource.Resource
import com.talvalix.tab2read.manager.file.FileService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookDetailViewModel.mapResourcesToDaisyBook(resources: List<Resource>) {
    // Check NCX file
    val ncxFile = resources.find { it.localURI.endsWith(".ncx") }
    if (ncxFile != null) {
        val book = FileService.getContentDaisyBooks3(DaisyParser.parseNCXOnline(ncxFile.uriFormat, resources))
        book.referenceID = this.id
        book.ncxRef = ncxFile.localURI
        withContext(Dispatchers.Main) {
            openBook.postValue(book)
        }
        return
    }

    // Check NCC file
    val nccFile = resources.find { it.localURI.endsWith("ncc.html", ignoreCase = true) }
    // Like the NCX match, this is a suffix match, so "book/NCC.html" is found too.
    if (nccFile != null) {
        val book = FileService.getContentDaisyBooks2(DaisyParser.parseNCCOnline(nccFile.uriFormat, resources))
        book.referenceID = this.id
        // The NCC file's URI also goes into ncxRef, so that field holds whichever navigation file
        // was used.
        book.ncxRef = nccFile.localURI
        withContext(Dispatchers.Main) {
            openBook.postValue(book)
        }
        return
    }
    withContext(Dispatchers.Main) {
        showToast.postValue("no data available")
    }

}
