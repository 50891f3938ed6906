/*
 * Holds the full-text elements of the book content now playing and reports which element is being
 * read. setAllFullText loads the elements for the current media index, dropping page markers.
 * getSequenceWording turns an element id into its index in that list and publishes it through
 * sequenceWording. getChapterAndSequenceIndex goes the other way, finding the chapter that holds a
 * chosen element and passing both to setClipFromSearching. getSequenceWording finds nothing until
 * setAllFullText has filled the list.
 */
package com.talvalix.tab2read.ui.player.fulltext

import android.app.Application

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.PAGE
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import com.talvalix.tab2read.service.repository.BookRepository
import com.talvalix.tab2read.ui.player.BasePlayerViewModel

class PlayerFullTextViewModel(
    app: Application,
    book: DaisyBook,
    bookRepository: BookRepository,
    audioServiceHandler: AudioServiceHandler
) :
    BasePlayerViewModel(app, book, bookRepository, audioServiceHandler),
    LifecycleObserver {
    /**
     * Index into allFullTextElement of the element being read; it stays unset until a matching id
     * is found.
     */
    val sequenceWording = MutableLiveData<Int>()

    private val _allFullTextElement = MutableLiveData<List<FullTextModel>>(ArrayList())
    val allFullTextElement: LiveData<List<FullTextModel>> = _allFullTextElement

    /**
     * Name of the content whose elements are loaded, used to skip reloading the same content.
     */
    private var currentBookContentName: String = ""

    fun setAllFullText() {
        logHelper("setAllFullText")
        // A media index of -1 means none is selected yet, so the first content is used.
        val index = if (currentMediaIndex == -1) 0 else currentMediaIndex
        val name = FileService.getContentBookName(book, index)
        // Reloading only on a name change avoids re-reading the file and re-emitting the list to
        // observers.
        if (currentBookContentName != name) {
            currentBookContentName = name
            // PAGE elements are dropped here, so sequence indices count only the remaining
            // elements.
            _allFullTextElement.value = FileService.getFullTextFromFile(book, currentBookContentName)
                .filter { element -> element.type != PAGE }
        }
    }

    fun getSequenceWording(id: String) {
        var sequence = -1
        allFullTextElement.value?.let {
            // Linear search in which the first element with the id wins.
            for ((i, fullTextModel) in it.withIndex()) {
                if (fullTextModel.id == id) {
                    sequence = i
                    break
                }
            }
        }
        // An id that is not in the list leaves the previous sequence in place.
        if (sequence != -1) {
            // Skips setting the same index again, so observers are not notified twice for the
            // element already shown.
            if (sequenceWording.value != null && sequenceWording.value == sequence) return
            sequenceWording.value = sequence
        }
    }

    fun getChapterAndSequenceIndex(fullText: FullTextModel) {
        when (book.metadata.type) {
            DAISY_2_FULL_TEXT -> {
                // For this type the element is found through audio tags. Each chapter's clip info
                // is built in order until one has an audio entry tagged with the element id, and
                // the return then leaves the whole function at that first match.
                listChapter.forEachIndexed { index, element ->
                    val clipInfo = FileService.getPlayerClip(book, listChapter, index)
                    if (clipInfo.listAudio.any { audio -> audio.tag == fullText.id }) {
                        setClipFromSearching(element, fullText)
                        return
                    }
                }
            }
            DAISY_3_FULL_TEXT -> {
                // Matches the chapter by the SMIL file the element points into. Book types other
                // than 2 and 4 do nothing.
                listChapter.find {
                    it.smilFile == fullText.file
                }?.let {
                    setClipFromSearching(it, fullText)
                }
            }
        }
    }
}
