package com.talvalix.tab2read.ui.shelf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.manager.file.FileService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the books found under the book folder. showLoading drives the shelf's pull-to-refresh
 * spinner (shelf_fragment binding).
 */
class ShelfViewModel : BaseViewModel(), LifecycleObserver {

    private val _children = MutableLiveData<List<DaisyBook>>()
    val children: LiveData<List<DaisyBook>>
        get() = _children

    /**
     * Runs on every ON_START of the observing lifecycle, so coming back to the shelf (after an
     * import or a download) lists the books again; also called on a pull and after a delete.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onBookListRefresh() {
        showLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler { errorHandler() }) {
            // The folder is walked and every book parsed on the IO dispatcher.
            val books = withContext(Dispatchers.IO) {
                FileService.getListBook().toList().also { FileService.reCheckDownloadedBook(it) }
            }
            showLoading.postValue(false)
            _children.postValue(books)
        }
    }

    private fun errorHandler() {
        showLoading.postValue(false)
    }
}
