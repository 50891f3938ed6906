/*
 * Fetches a DODP category listing, turns its choices into list rows with section headers, and
 * filters them locally by search text, publishing results through LiveData. loadListCategory
 * builds the request XML and runs the call in a Main coroutine. Its choices go to
 * updateLibraryItems, which posts the first page to listBook and later pages to listAddMore, and
 * accumulates every page in defaultListBookCategory. onTextChange filters only that accumulated
 * copy and never sends a request. onLoadMore guards paging with totalSize, which resetState
 * clears.
 */
package com.talvalix.tab2read.ui.book

import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.dodp.category.Choice
import com.talvalix.tab2read.data.dodp.category.GetListCategoryModel
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.repository.DodpRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

class BookViewModel(private val tabId: String?, private val book: LibraryItems?) : BaseViewModel() {

    /**
     * Last offset requested through onLoadMore, so the same offset is not fetched twice in a row.
     */
    private var totalSize = 0

    private val dodpRepository = DodpRepository()

    private val _listBook = MutableLiveData<List<LibraryItems>>(emptyList())
    val listBook: LiveData<List<LibraryItems>> = _listBook

    private val _listAddMore = MutableLiveData<List<LibraryItems>>(emptyList())
    val listAddMore: LiveData<List<LibraryItems>> = _listAddMore

    /**
     * Rows of the latest response only, with headers inserted.
     */
    private val listBookCategory = arrayListOf<LibraryItems>()
    /**
     * All rows since the last first-page load, headers included; search filters this list.
     */
    private val defaultListBookCategory = arrayListOf<LibraryItems>()

    /**
     * Scratch list; each post sends a toList() copy, so later clear() calls do not change what
     * observers received.
     */
    private val listToShow = arrayListOf<LibraryItems>()

    private val _showClearText = MutableLiveData<Int>()
    val showClearText: LiveData<Int> = _showClearText

    private val _showEmptyList = MutableLiveData<Int>()
    val showEmptyList: LiveData<Int> = _showEmptyList

    private val _showLoadingList = MutableLiveData<Boolean>()
    val showLoadingList: LiveData<Boolean> = _showLoadingList

    init {
        loadListCategory()
    }

    /**
     * index is the paging offset: 0 loads a first page that replaces the list, and any other value
     * appends a page.
     */
    fun loadListCategory(index: Int = 0) {
        _showLoadingList.postValue(true)
        // Tabs "1" to "4" send an empty category id; other tabs send the id of the opening item,
        // or null when there is none.
        val categoryId = if (tabId in listOf("1", "2", "3", "4")) {
            ""
        } else {
            book?.id
        }
        val xml = GetListCategoryModel(tabId, categoryId, index).getRequestXml()
        try {
            // Main keeps every change of the shared lists on one thread; the request itself does
            // not block it.
            viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler { updateLibraryItems(emptyList(), false) }) {
                val response = dodpRepository.getListCategory(xml)
                if (response.isSuccessful) {
                    // On a session timeout the list is emptied as a first page before the timeout
                    // response goes to responseError.
                    if (response.body()!!.body?.sessionTimeOutResponse != null) {
                        updateLibraryItems(emptyList(), false)
                        val sessionTimeOutResponse = (response.body() ?: return@launch).body?.sessionTimeOutResponse ?: return@launch
                        responseError(sessionTimeOutResponse)
                    } else {
                        // A null anywhere along the body path yields an empty list. A nonzero
                        // index marks the result as an appended page.
                        updateLibraryItems(response.body()!!.body?.getQuestionsResponse?.questions?.multipleChoiceQuestion?.choices?.choiceList.orEmpty(), index != 0)
                    }
                } else {
                    // A non-successful response only clears the loading flag, so the current lists
                    // stay as they are.
                    _showLoadingList.postValue(false)
                    showToast.postValue("getListCategory failed. ${response.errorBody()?.string()}")
                }
            }
        } catch (e: HttpException) {
            _showLoadingList.postValue(false)
            showToast.postValue("HttpException ${e.message()}")
            updateLibraryItems(emptyList(), false)
        } catch (e: SocketTimeoutException) {
            showLoading.postValue(false)
            showToast.postValue("HttpException ${e.message}")
            updateLibraryItems(emptyList(), false)
        }
    }

    /**
     * Offsets below 90 and repeats of the last offset are ignored. For example, 90 loads offset 90
     * and stores it; a second 90 does nothing; 45 does nothing.
     */
    fun onLoadMore(intOffset: Int) {
        if (intOffset == totalSize) return
        if (intOffset < 90) return

        logHelper("totalItemsCount : $intOffset")
        totalSize = intOffset
        loadListCategory(intOffset)
    }

    fun resetState() {
        totalSize = 0
    }

    /**
     * Maps choices to rows, adds headers, publishes the result and updates the accumulated list.
     */
    private fun updateLibraryItems(list: List<Choice>, isLoadedMore: Boolean = false) {
        listBookCategory.clear()
        listToShow.clear()

        // Type "book" becomes a book row; any other type becomes a category row that keeps its
        // type.
        listBookCategory.addAll(list.map {
            if (it.type == "book") {
                LibraryItems.getBookItem(it.id, it.label.text)
            } else {
                LibraryItems.getBookCategory(it.id, it.label.text, it.type)
            }
        })

        if (listBookCategory.isNotEmpty()) {
            if (listBookCategory.find { it.viewType == LibraryItems.CATEGORY_NAME } != null) {
                // The header follows the viewType of the opening item. A null item or an unlisted
                // type falls back to the book-category header.
                val header = when (book?.viewType) {
                    LibraryItems.CATEGORY_HEADER -> LibraryItems.getBookCategoryHeader()
                    LibraryItems.AUTHOR_HEADER -> LibraryItems.getAuthorCategoryHeader()
                    LibraryItems.NARRATOR_HEADER -> LibraryItems.getNarratorCategoryHeader()
                    LibraryItems.PUBLISHER_HEADER -> LibraryItems.getPublisherCategoryHeader()
                    LibraryItems.TRANSLATOR_HEADER -> LibraryItems.getTranslatorCategoryHeader()
                    else -> LibraryItems.getBookCategoryHeader()
                }
                val indexToAdd = listBookCategory.indexOfFirst { it.category != null }
                listBookCategory.add(indexToAdd, header)
            }
            // The book header is added only on a first page, so appended pages do not repeat it.
            if (listBookCategory.find { it.viewType == LibraryItems.BOOK_NAME } != null && !isLoadedMore) {
                val indexToAdd = listBookCategory.indexOfFirst { it.item != null }
                listBookCategory.add(indexToAdd, LibraryItems.getBookItemHeader())
            }
        }

        //Add all to show
        listToShow.addAll(listBookCategory)

        if (isLoadedMore) {
            _listAddMore.postValue(listToShow.toList())
        } else {
            _listBook.postValue(listToShow.toList())
        }
        // Checked before the accumulated list is updated below. On a load-more page it shows the
        // empty view only if both the page and the earlier pages are empty.
        _showEmptyList.postValue(if (listToShow.isEmpty() && defaultListBookCategory.isEmpty()) View.VISIBLE else View.GONE)
        _showLoadingList.postValue(false)

        // Appended pages extend the accumulated list, while a first page replaces it.
        if (isLoadedMore) {
            defaultListBookCategory.addAll(listBookCategory)
        } else {
            defaultListBookCategory.clear()
            defaultListBookCategory.addAll(listBookCategory)
        }
    }

    fun onTextChange(text: CharSequence?) {
        // Empty or null text restores every accumulated row, headers included.
        if (text.isNullOrEmpty()) {
            _showClearText.postValue(View.GONE)
            listToShow.clear()
            listToShow.addAll(defaultListBookCategory)
            _listBook.postValue(listToShow.toList())
            _showEmptyList.postValue(if (listToShow.isNotEmpty()) View.GONE else View.VISIBLE)
            return
        }
        _showClearText.postValue(View.VISIBLE)
        listToShow.clear()
        // Category and book headers are dropped first. A row is kept when its category name or
        // item fileName contains the text, ignoring case.
        val list = defaultListBookCategory.filter { it.viewType != LibraryItems.CATEGORY_HEADER && it.viewType != LibraryItems.BOOK_HEADER }.filter {
            val isCategoryMatches = it.category?.name?.contains(text, ignoreCase = true) == true
            // The fileName is tested only when the category did not match; the outcome is the same
            // as an OR of both.
            val isItemMatches = if (isCategoryMatches) {
                false
            } else {
                it.item?.fileName?.contains(text, ignoreCase = true) == true
            }
            return@filter isCategoryMatches || isItemMatches
        }
        listToShow.addAll(list)
        // Headers are rebuilt as in updateLibraryItems, but here the book header is added whenever
        // a book row matches.
        if (listToShow.isNotEmpty()) {
            if (listToShow.find { it.viewType == LibraryItems.CATEGORY_NAME } != null) {
                val header = when (book?.viewType) {
                    LibraryItems.CATEGORY_HEADER -> LibraryItems.getBookCategoryHeader()
                    LibraryItems.AUTHOR_HEADER -> LibraryItems.getAuthorCategoryHeader()
                    LibraryItems.NARRATOR_HEADER -> LibraryItems.getNarratorCategoryHeader()
                    LibraryItems.PUBLISHER_HEADER -> LibraryItems.getPublisherCategoryHeader()
                    LibraryItems.TRANSLATOR_HEADER -> LibraryItems.getTranslatorCategoryHeader()
                    else -> LibraryItems.getBookCategoryHeader()
                }
                val indexToAdd = listToShow.indexOfFirst { it.category != null }
                listToShow.add(indexToAdd, header)
            }
            if (listToShow.find { it.viewType == LibraryItems.BOOK_NAME } != null) {
                val indexToAdd = listToShow.indexOfFirst { it.item != null }
                listToShow.add(indexToAdd, LibraryItems.getBookItemHeader())
            }
        }
        // Search results always replace listBook, even after pages came through listAddMore.
        _listBook.postValue(listToShow.toList())
        _showEmptyList.postValue(if (listToShow.isNotEmpty()) View.GONE else View.VISIBLE)
    }

    /**
     * Empties the field and drops its focus.
     */
    fun clearTextSearching(text: EditText) {
        text.setText("")
        text.clearFocus()
    }
}
