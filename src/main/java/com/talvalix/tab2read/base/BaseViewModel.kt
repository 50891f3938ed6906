/*
 * Gives screen view models a shared set of LiveData signals for toasts, loading, back navigation,
 * keyboard hiding, session timeout and server errors. Most signals keep a private mutable field
 * behind a read-only LiveData, while showToast and showLoading are mutable from outside.
 * responseError and coroutineExceptionHandler turn failures into one of these signals. Every
 * update uses postValue, so it can be called from any thread, but several posts made before the
 * main thread runs deliver only the last value.
 */
package com.talvalix.tab2read.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import com.talvalix.tab2read.extension.logHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel() {

    val showToast = MutableLiveData<String>()
    val showLoading = MutableLiveData<Boolean>()

    private val _onBackPress = MutableLiveData<Unit>()
    internal val onBackPress: LiveData<Unit> = _onBackPress

    private val _hideKeyboard = MutableLiveData<Boolean>()
    internal val hideKeyboard: LiveData<Boolean> = _hideKeyboard

    private val _sessionTimeOut = MutableLiveData<Boolean>()
    internal val sessionTimeOut: LiveData<Boolean> = _sessionTimeOut

    private val _serverError = MutableLiveData<Boolean>()
    internal val serverError: LiveData<Boolean> = _serverError

    /**
     * Back press from toolbar
     */
    fun onToolbarBackPress() {
        _onBackPress.postValue(Unit)
    }

    /**
     * Picks exactly one signal by precedence: a noActiveSessionFault in detail wins over
     * internalServerError, and a null detail or a detail with neither falls through to toasting
     * faultString, which may itself be null.
     */
    fun responseError(errorResponse: SessionTimeOutResponse) {
        if (errorResponse.detail?.noActiveSessionFault != null) {
            _sessionTimeOut.postValue(true)
        } else if (errorResponse.detail?.internalServerError != null) {
            showErrorDialog()
        } else {
            showToast.postValue(errorResponse.faultString)
        }
    }

    fun showErrorDialog() {
        _serverError.postValue(true)
    }

    fun hideSoftKeyboard() {
        _hideKeyboard.postValue(true)
    }

    /**
     * Each call builds a new handler that logs the message, posts a toast, then runs the optional
     * error callback.
     */
    fun coroutineExceptionHandler(error: (() -> Unit)? = null): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logHelper(exception.message)
                // Matching on the simple class name means a class named UnknownHostException in
                // any package gets the connectivity message.
                if (exception.javaClass.simpleName == "UnknownHostException") {
                    showToast.postValue("Internet may not be available.")
                } else {
                    showToast.postValue(exception.message)
                }
                error?.invoke()
            }
        }

}
