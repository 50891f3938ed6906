/*
 * Loads DODP category and book lists for a library screen and publishes them, with loading, empty
 * and clear-button state, through LiveData. On ON_CREATE it fetches the tab categories, then loads
 * the current tab. Tab clicks reset state, set currentTab and call loadListCategory, which cancels
 * any running list job and sends the reply to updateLibraryItems. That method turns choices into
 * LibraryItems, inserts section headers and keeps browse results in defaultListBookCategory, so
 * clearing the search text restores them without a request. Searches map the tab to a search
 * question and reuse loadListCategory, and jobSearch points at the job they launch.
 */
package com.talvalix.tab2read.ui.library

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.data.dodp.category.Choice
import com.talvalix.tab2read.data.dodp.category.GetListCategoryModel
import com.talvalix.tab2read.data.library.FilterSearchModel
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.repository.DodpRepository
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryViewModel: BaseLoginViewModel(), LifecycleObserver {

    /**
     * Translator and language share "8", and narrator and producer share "9", so
     * updateLibraryItems tells each pair apart by library type.
     */
    companion object {
        private const val MENU_BOOK = "5"
        private const val MENU_PUBLISHER = "6"
        private const val MENU_AUTHOR = "7"
        private const val MENU_TRANSLATOR = "8"
        private const val MENU_LANGUAGE = "8"
        private const val MENU_NARRATOR = "9"
        private const val MENU_PRODUCER = "9"
    }

    private var totalSize = 0
    private var currentIndex = 0
    var filterSearchModel: FilterSearchModel? = null

    /**
     * Each access builds a new DodpRepository instance.
     */
    val dodpRepository: DodpRepository
        get() = DodpRepository()

    private val _listCategory = MutableLiveData<List<LibraryItems>>(emptyList())
    val listCategory: LiveData<List<LibraryItems>> = _listCategory

    private val _listAddMore = MutableLiveData<List<LibraryItems>>(emptyList())
    val listAddMore: LiveData<List<LibraryItems>> = _listAddMore

    private val _foundBooks = MutableLiveData<Int>()
    val foundBooks: LiveData<Int> = _foundBooks

    private val listBookCategory = mutableListOf<LibraryItems>()
    /**
     * listBookCategory holds only the latest converted reply, while defaultListBookCategory keeps
     * browse pages across calls, and listToShow is a staging copy for posting.
     */
    private val defaultListBookCategory = mutableListOf<LibraryItems>()
    private val listToShow = mutableListOf<LibraryItems>()
    private val listTabCategory = mutableListOf<Choice>()
    /**
     * This stays empty until a tab is chosen, and loadListTabCategory uses that to pick the book
     * tab on first load.
     */
    private var currentTab = ""

    /**
     * Holds View.VISIBLE or View.GONE rather than a boolean.
     */
    private val _showClearText = MutableLiveData<Int>()
    val showClearText: LiveData<Int> = _showClearText

    private val _showEmptyList = MutableLiveData<Int>()
    val showEmptyList: LiveData<Int> = _showEmptyList

    private val _showLoadingList = MutableLiveData<Boolean>()
    val showLoadingList: LiveData<Boolean> = _showLoadingList

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadListTabCategory() {
        // Hidden again in updateLibraryItems, which errorLoading also reaches.
        _showLoadingList.postValue(true)
        val dodpCategory = GetListCategoryModel("default")
        val requestXml = dodpCategory.getRequestXml()
        viewModelScope.launch(coroutineExceptionHandler {
            errorLoading()
        }) {
            val result = withContext(Dispatchers.IO) {
                dodpRepository.getListCategory(requestXml)
            }
            if (result.isSuccessful) {
                // A fault in place of the list, such as a session time-out, is reported instead.
                result.body()?.body?.sessionTimeOutResponse?.let {
                    errorLoading()
                    responseError(it)
                    return@launch
                }
                // A reply without a choice list throws NullPointerException inside this coroutine.
                val value = result.body()!!.body?.getQuestionsResponse?.questions?.multipleChoiceQuestion?.choices?.choiceList!!
                listTabCategory.clear()
                listTabCategory.addAll(value)

                // Later calls reload the tab already chosen instead of switching back to the book
                // tab.
                if (currentTab.isEmpty()) {
                    onClickBookType()
                } else {
                    refreshBookList()
                }
            } else {
                // Posting with noSearch true clears the stored browse list, and errorLoading then
                // posts an empty result again.
                updateLibraryItems(emptyList(), true)
                errorLoading()
            }
        }
    }

    private var jobList: Job? = null
    private var jobSearch: Job? = null
    /**
     * An empty value means browsing rather than searching, and a non-zero index marks a load-more
     * page.
     */
    fun loadListCategory(questionID: String = currentTab, value: String = "", index: Int = 0) {

        _showLoadingList.postValue(true)

        val dodpCategory = GetListCategoryModel(questionID, value, index)
        val requestXml = dodpCategory.getRequestXml()

        // Only one list request runs at a time, so an older reply cannot overwrite a newer one.
        if (jobList?.isActive == true) {
            logHelper("cancel job")
            jobList?.cancel()
        }

        jobList    = viewModelScope.launch(coroutineExceptionHandler {
            errorLoading()
        }) {
            val result = withContext(Dispatchers.IO) {
                dodpRepository.getListCategory(requestXml)
            }
            if (result.isSuccessful) {
                result.body()?.body?.sessionTimeOutResponse?.let {
                    errorLoading()
                    responseError(it)
                    return@launch
                }
                val bodyChoices = result.body()!!.body?.getQuestionsResponse?.questions?.multipleChoiceQuestion?.choices
                val list = bodyChoices?.choiceList ?: emptyList()
                // For example, onLoadMore(20) on the author tab calls updateLibraryItems(list,
                // true, true), which appends the page to the stored browse list and posts it to
                // listAddMore.
                updateLibraryItems(list, value.isEmpty(), index != 0)
                // numFound is null when the reply has no choices element.
                _foundBooks.postValue(bodyChoices?.numFound)
            } else {
                errorLoading()
            }
        }
    }

    private fun errorLoading() {
        // noSearch is false here, so the stored browse list survives a failed request.
        updateLibraryItems(emptyList(), false)
    }

    private fun updateLibraryItems(
        choiceList: List<Choice>,
        noSearch: Boolean,
        isLoadedMore: Boolean = false
    ) {
        // Both lists are rebuilt on each call, and only defaultListBookCategory carries over.
        listBookCategory.clear()
        listToShow.clear()

        listBookCategory.addAll(
            choiceList.map {
                // Choices of type "book" become book items, and any other type becomes a category
                // carrying that type.
                if (it.type == "book")
                    LibraryItems.getBookItem(it.id, it.label.text)
                else
                    LibraryItems.getBookCategory(it.id, it.label.text, it.type)
            }
        )

        // When browsing the book tab, the tab categories are placed ahead of the fetched entries.
        if (currentTab == MENU_BOOK && noSearch) {
            val tabCategories = listTabCategory.asSequence().map {
                LibraryItems.getBookCategory(it.id, it.label.text, it.type)
            }.toList()

            listBookCategory.addAll(0, tabCategories)
        }

        if (listBookCategory.isNotEmpty()) {
            // The header goes before the first entry whose category is set, and load-more pages
            // skip it because the first page already has one.
            if (listBookCategory.any { it.viewType == LibraryItems.CATEGORY_NAME } && !isLoadedMore) {
                val libraryType = Paper.book()
                    .read("library_server", DodpServerModel())
                    .libraryType
                // For example, tab "8" gives the language header when libraryType is "abc" and the
                // translator header otherwise.
                val header = when (currentTab) {
                    MENU_BOOK -> {
                        LibraryItems.getBookCategoryHeader()
                    }
                    MENU_PUBLISHER -> {
                        LibraryItems.getPublisherCategoryHeader()
                    }
                    MENU_AUTHOR -> {
                        LibraryItems.getAuthorCategoryHeader()
                    }
                    MENU_TRANSLATOR -> {
                        if (libraryType == "abc")
                            LibraryItems.getLanguageCategoryHeader()
                        else
                            LibraryItems.getTranslatorCategoryHeader()
                    }
                    MENU_NARRATOR -> {
                        if (libraryType == "abc")
                            LibraryItems.getProducerCategoryHeader()
                        else
                            LibraryItems.getNarratorCategoryHeader()
                    }
                    else -> {
                        LibraryItems.getBookCategoryHeader()
                    }
                }
                listBookCategory.add(listBookCategory.indexOfFirst { li -> li.category != null }, header)
            }

            if (listBookCategory.any { it.viewType == LibraryItems.BOOK_NAME } && !isLoadedMore) {
                // The book header goes before the first entry whose item is set, and only on a
                // first page.
                listBookCategory.add(listBookCategory.indexOfFirst { li -> li.item != null }, LibraryItems.getBookItemHeader())
            }
        }

        listToShow.addAll(listBookCategory)

        // Load-more pages go to listAddMore, and every other reply replaces listCategory. toList
        // posts a copy that later clearing cannot change.
        if (isLoadedMore) {
            _listAddMore.postValue(listToShow.toList())
        } else {
            _listCategory.postValue(listToShow.toList())
        }

        // Shows the empty message only when the browse list kept for restoring is empty too, or is
        // about to be replaced by this fresh browse load.
        _showEmptyList.postValue(
            if(listToShow.isEmpty() && (defaultListBookCategory.isEmpty() || (noSearch && !isLoadedMore))) View.VISIBLE else View.GONE
        )
        _showLoadingList.postValue(false)
        // Only browse results are stored: a first page replaces the stored list, and later pages
        // are appended to it.
        if (noSearch) {
            if (isLoadedMore) {
                defaultListBookCategory.addAll(listBookCategory)
            } else {
                defaultListBookCategory.clear()
                defaultListBookCategory.addAll(listBookCategory)
            }
        }
    }

    /**
     * Reloads the first page of the current tab.
     */
    fun refreshBookList() {
        resetState()
        loadListCategory()
    }

    fun onClickBookType() {
        resetState()
        currentTab = MENU_BOOK
        loadListCategory()
    }

    fun onClickBookAuthor() {
        resetState()
        currentTab = MENU_AUTHOR
        loadListCategory()
    }

    fun onClickBookNarrator() {
        resetState()
        currentTab = MENU_NARRATOR
        loadListCategory()
    }

    fun onClickBookPublishers() {
        resetState()
        currentTab = MENU_PUBLISHER
        loadListCategory()
    }

    fun onClickBookTranslator() {
        resetState()
        currentTab = MENU_TRANSLATOR
        loadListCategory()
    }

    /**
     * Browsing the book tab has no paging and returns early, empty text pages the browse list, and
     * other text pages the search with the same filter.
     */
    fun onLoadMore(intOffset: Int, value: String = "", filter: FilterSearchModel? = null) {
        if (currentTab == MENU_BOOK && value.isEmpty()) {
            return
        } 
        logHelper("totalItemsCount : $intOffset")
        if (value.isEmpty()) {
            loadListCategory(index = intOffset)
        } else {
            onSearchText(value, intOffset, filter = filter)
        }
    }

    /**
     * Neither counter is read in this class.
     */
    private fun resetState() {
        totalSize = 0
        currentIndex = 0
    }

    fun onTextChange(text: CharSequence?) {
        // Empty text restores the browse list without a network request, and a search still
        // running is cancelled so its reply cannot replace it.
        if (text == null || text.isEmpty()) {
            if (jobSearch?.isActive == true) {
                jobSearch?.cancel()
                _showLoadingList.postValue(false)
            }
            _showClearText.postValue(View.GONE)
            listToShow.clear()
            listToShow.addAll(defaultListBookCategory)
            _listCategory.postValue(listToShow.toList())

            _showEmptyList.postValue(
                if(listToShow.isEmpty()) View.VISIBLE else View.GONE
            )
        } else {
            // Non-empty text only shows the clear button and does not start a search.
            _showClearText.postValue(View.VISIBLE)
        }
    }

    fun onSearchText(text: String, index: Int = 0, 
                     filter: FilterSearchModel? = null,
    ) {
        // Texts of two characters or fewer are ignored, so "ab" sends nothing and "abc" is
        // searched.
        if (text.length <= 2) return
        // search question ID for the current tab
        val cat = when(currentTab) {
            MENU_BOOK -> "14"
            MENU_PUBLISHER -> "10"
            MENU_AUTHOR -> "11"
            MENU_TRANSLATOR -> "12"
            MENU_NARRATOR -> "13"
            else -> "5"
        }
        
        // Falls back to a default DodpServerModel when nothing is stored under "library_server".
        val libraryTypeCheck = Paper.book()
            .read("library_server", DodpServerModel())
            .libraryType
        
        // For the "abc" library type, "?" and "&" are stripped before the filter formats the
        // query. With no filter the raw text is used. GetListCategoryModel escapes "&" for the
        // request XML.
        if (libraryTypeCheck == "abc") {
            val searchText = text.replace("?", "").replace("&", "")
            val format = filter?.getSearchQuery(searchText) ?: text
            loadListCategory(cat, format, index)
        } else {
            loadListCategory(cat, text, index)
        }
        // loadListCategory assigns jobList before returning, so this is the search job just
        // launched, which onTextChange can cancel.
        jobSearch = jobList
    }

    /**
     * Empties the field, drops focus and hides the soft keyboard for it.
     */
    fun clearTextSearching(text: EditText) {
        text.setText("")
        text.clearFocus()
        text.context?.hideSoftKeyboard(text)
    }
}
