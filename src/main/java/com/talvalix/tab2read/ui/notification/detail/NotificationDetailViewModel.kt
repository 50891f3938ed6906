/*
 * Marks a notification as read on the server when the view model is constructed. The call is
 * skipped when the notification is null, is already read, or has a null or empty id. The request
 * runs on the IO dispatcher inside viewModelScope, and an unsuccessful response is posted to
 * showToast with the error body.
 */
package com.talvalix.tab2read.ui.notification.detail

import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.data.notification.SetReadNotificationRequest
import com.talvalix.tab2read.service.repository.NotificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationDetailViewModel (
    private val notification: NotificationMessage?) : BaseViewModel() {

    val repository = NotificationRepository()
    init {
        if(notification != null) setReadNotification()
    }

    private fun setReadNotification(){
        if(notification?.hasRead == true) return
        if(notification?.id.isNullOrEmpty()) return
        val request = SetReadNotificationRequest(messageId = notification?.id)
        // viewModelScope cancels the request if the view model is cleared before it finishes.
        viewModelScope.launch(coroutineExceptionHandler()) {
            val response = withContext(Dispatchers.IO) {
                repository.setReadNotification(request)
            }
            if (!response.isSuccessful) {
                showToast.postValue( "getListNotification failed. " + response.errorBody()?.string())
            }
        }
    }
}
