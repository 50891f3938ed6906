package com.talvalix.tab2read.ui.notification.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.service.repository.NotificationRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationListViewModel : BaseViewModel(), LifecycleObserver {
    internal val repository = NotificationRepository()

    private val _showListNotification = MutableLiveData<List<NotificationMessage>>()
    val showListNotification: LiveData<List<NotificationMessage>>
        get() = _showListNotification

    private val _showSwipeLoading = MutableLiveData<Boolean>()
    val showSwipeLoading: LiveData<Boolean>
        get() = _showSwipeLoading

    /**
     * Runs on every ON_START of the observing lifecycle, so coming back to the screen fetches the
     * list again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun getListNotification() {
        // The spinner is cleared after any response, success or error, and by errorHandler when
        // the request throws.
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler { errorHandler() }) {
            // The request runs on the IO dispatcher. Handling of the result continues in
            // viewModelScope.
            val response = withContext(Dispatchers.IO) { repository.getListNotification() }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful response with a null body posts nothing, so the previous list stays
                // shown.
                response.body()?.run {
                    _showListNotification.postValue(notificationMessage)
                }
            } else {
                showToast.postValue("getListNotification failed. ${response.errorBody()?.string()}")
            }
        }
    }

    private fun errorHandler() {
        _showSwipeLoading.postValue(false)
    }
}
