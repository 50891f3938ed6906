/*
 * Fetches the library server list from ServerRepository off the main thread and publishes it
 * through listLibrary, using showLoading and showToast from BaseViewModel to report progress and
 * failure.
 */
package com.talvalix.tab2read.ui.setting

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.SingleLiveEvent
import com.talvalix.tab2read.service.repository.ServerRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel: BaseViewModel(), LifecycleObserver {
    val repository = ServerRepository()

    private val _listLibrary = SingleLiveEvent<List<DodpServerModel>>()
    val listLibrary: LiveData<List<DodpServerModel>> get() = _listLibrary

    fun getListServer() {
        showLoading.postValue(true)
        viewModelScope.launch {
            // The request runs on Dispatchers.IO, and the coroutine returns to viewModelScope's
            // context for the posts below.
            val response = withContext(Dispatchers.IO) { repository.getListServerLibrary() }
            // Loading is cleared before the result is checked, so it turns off for both success
            // and error responses.
            showLoading.postValue(false)

            if (response.isSuccessful) {
                // A successful response with a null body posts nothing, leaving listLibrary
                // unchanged.
                response.body()?.let {
                    _listLibrary.postValue(it)
                }
            } else {
                showToast.postValue("getListServer failed. ${response.errorBody()?.string()}")
            }
        }
    }
}
