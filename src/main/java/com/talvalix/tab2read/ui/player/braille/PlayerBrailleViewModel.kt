/*
 * Holds the braille player screen's state as LiveData: the title, the parsed list of braille rows,
 * the selected row and its text, whether a bookmark may be added, and a request to open the
 * bookmark list. As a lifecycle observer, it posts the title and starts parsing the book's .brf
 * file on the owner's ON_CREATE. Selections, bookmark checks, bookmark adds and bookmark jumps
 * look rows up in the last posted list, so they see rows only after parsing has finished.
 */
package com.talvalix.tab2read.ui.player.braille

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.bookmark.BookmarkModel
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.DaisyBookMetadata
import com.talvalix.tab2read.data.daisy.FullTextParser
import com.talvalix.tab2read.extension.addBookmark
import com.talvalix.tab2read.extension.getBookmark
import com.talvalix.tab2read.extension.setRecentBookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PlayerBrailleViewModel(private val book: DaisyBook) : BaseViewModel(), LifecycleObserver {
    val bookTitle = MutableLiveData<String?>()

    private val _allFullTextElement = MutableLiveData<List<BrailleTextModel>>(arrayListOf())
    val allFullTextElement: LiveData<List<BrailleTextModel>> = _allFullTextElement

    private val _selectedText = MutableLiveData<String?>()
    val selectedText: LiveData<String?> = _selectedText

    private val _selectedBraille = MutableLiveData<Int>()
    val selectedBraille: LiveData<Int> = _selectedBraille

    private val _bookmarkAddable = MutableLiveData<Boolean>()
    val bookmarkAddable: LiveData<Boolean> = _bookmarkAddable

    private val _openLoadBookmark = MutableLiveData<DaisyBookMetadata>()
    val openLoadBookmark: LiveData<DaisyBookMetadata> = _openLoadBookmark

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTitle() {
        bookTitle.postValue(book.metadata.title)
        setAllFullText()

        val currentBookTitle = book.metadata.title
        // The first row is recorded as the recent bookmark only if the list value already holds
        // one when this line runs.
        val currentTopText = allFullTextElement.value?.getOrNull(0)
        currentTopText?.let { setRecentBookmark(currentBookTitle, it) }
    }

    fun setAllFullText() {
        // Parsing runs on the IO dispatcher inside getListBrailleText, and the result is posted,
        // so observers receive it on the main thread.
        viewModelScope.launch {
            val listBrailleText = getListBrailleText()
            _allFullTextElement.postValue(listBrailleText)

        }
    }

    fun setSelectedText(position: Int) {
        // Out-of-range positions post nothing, and so does any position while the list value is
        // null.
        if (position >= 0 && position < allFullTextElement.value?.size ?: 0) {
            _selectedText.postValue(allFullTextElement.value?.get(position)?.text)
            _selectedBraille.postValue(position)
        }
    }

    private suspend fun getListBrailleText(): List<BrailleTextModel> {
        return withContext(Dispatchers.IO) {
            // The braille file is looked up in the book's folder, named after the title with a
            // .brf extension.
            val file = File(book.location, "${book.metadata.title}.brf")
            FullTextParser.getFullTextDaisyBraille(file)
        }

    }

    fun checkCurrentBookmarkDuplicate(position: Int) {
        val currentText = allFullTextElement.value?.get(position)
        val currentBookmark = getBookmark(book.metadata.title, book.metadata.internet)
        if (currentBookmark.isNotEmpty()) {
            // The first stored entry is dropped, so it is left out of the duplicate test.
            currentBookmark.removeAt(0)
        }
        val duplicate = currentBookmark.any { it.audio.id == currentText?.id }
        // Posts true when no remaining bookmark has this row's id, so true means the row is not
        // yet bookmarked.
        _bookmarkAddable.postValue(!duplicate)
    }

    fun addCurrentBookmark(position: Int) {
        val currentText = allFullTextElement.value?.get(position)
        currentText?.let {
            addBookmark(book.metadata.title, it)
        }
    }

    fun loadBookmark() {
        // Posting the metadata signals observers of openLoadBookmark with this book.
        _openLoadBookmark.postValue(book.metadata)
    }

    fun selectBookmark(bookmark: BookmarkModel) {
        // A bookmark maps to a row by id; 0 is used when the list value is null or no row matches.
        val selectedPosition = allFullTextElement.value?.indexOfFirst { it.id == bookmark.audio.id }?.takeIf { it >= 0 } ?: 0
        // getOrNull covers an empty list, where the fallback index 0 has no row; in that case null
        // text is posted with position 0.
        val selectedText = allFullTextElement.value?.getOrNull(selectedPosition)
        _selectedText.postValue(selectedText?.text)
        _selectedBraille.postValue(selectedPosition)
    }
}
