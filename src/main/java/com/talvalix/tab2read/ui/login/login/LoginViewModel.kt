/*
 * Checks a phone number and, if it passes, asks the auth repository for a one-time password on the
 * IO dispatcher. The returned reference id is published through responseOTP. Loading and toast
 * messages go through the base view model's showLoading and showToast.
 */
package com.talvalix.tab2read.ui.login.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.data.auth.RequestOTPModel
import com.talvalix.tab2read.service.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : BaseLoginViewModel() {
    private val repository: AuthRepository = AuthRepository()

    private val _responseOTP = MutableLiveData<String>()
    val responseOTP: LiveData<String> = _responseOTP
    fun confirmPhoneNumber(context: Context?, phone : String) {
        // The pattern is anchored only at the start, so any string whose first ten characters are
        // digits passes, e.g. "0812345678x".
        if (phone.isNotEmpty() && Regex("^[0-9]{10}").containsMatchIn(phone)) {
            requestOTP(phone)
        } else {
            // With a null context an empty message is posted.
            showToast.value = context?.getString(R.string.phone_number_invalid) ?: ""
        }
    }

    private fun requestOTP(phone : String) {
        showLoading.postValue(true)
        val requestOTP = RequestOTPModel(phoneNumber = phone)

        // If the request throws, only the loading flag is cleared and no toast is shown.
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            val response = withContext(Dispatchers.IO) {
                repository.requestOTP(requestOTP)
            }
            showLoading.postValue(false)
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    // Statuses other than "success" or "error" post nothing.
                    if (data.status == "success") {
                        _responseOTP.postValue(response.body()!!.referenceId)
                    } else if (data.status == "error") {
                        showToast.postValue(data.returnMessage)
                    }
                }
            } else {
                // Any non-2xx HTTP response lands here.
                showToast.postValue("Internal Error")
            }
        }
    }

    private fun errorHandler() {
        showLoading.postValue(false)
    }


}
