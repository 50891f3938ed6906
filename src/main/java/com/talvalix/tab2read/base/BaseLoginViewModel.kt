/*
 * Runs a DODP session from a view model. It logs the device on with a user name built from the
 * stored device name and id plus an optional token. On a "true" logon result it stores the session
 * cookie, then sends the service-attribute and reading-system-attribute requests. Results reach
 * the screen through eventLogon, eventLogin, showToast and showLoading. The Paper book "user"
 * holds the device details, the token and is_login, and "dodp" holds the session cookie that
 * reLoginDODP renews.
 */
package com.talvalix.tab2read.base

import androidx.lifecycle.viewModelScope
import com.jaredrummler.android.device.DeviceName
import com.talvalix.tab2read.data.dodp.logoff.LogOffModel
import com.talvalix.tab2read.data.dodp.logon.LogOnModel
import com.talvalix.tab2read.data.dodp.reading.SetReadingModel
import com.talvalix.tab2read.data.dodp.service.GetServiceModel
import com.talvalix.tab2read.extension.SingleLiveEvent
import com.talvalix.tab2read.service.repository.DodpRepository
import io.paperdb.Paper
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Open, so other view models can extend it and get the logon, re-logon and log-off calls.
 */
open class BaseLoginViewModel : BaseViewModel() {

    /**
     * Built lazily on first use, so a subclass that never calls these methods creates no
     * repository.
     */
    private val dodpRepository by lazy { DodpRepository() }

    /**
     * Emitted only after all three loginToDODP requests succeed; every failure path emits
     * eventLogin instead.
     */
    val eventLogon = SingleLiveEvent<String>()
    val eventLogin = SingleLiveEvent<String>()

    init {
        // Read by the OTP requests and by logOn below; kept across launches, written again after
        // a log-out destroys the "user" book.
        Paper.book("user").write("device_id", Paper.book("user").read("device_id", UUID.randomUUID().toString()))
        // Unlike device_id, the device name is overwritten on every construction.
        Paper.book("user").write("device_name", DeviceName.getDeviceName())
    }

    fun loginToDODP() {
        val deviceName = Paper.book("user").read("device_name", "Unknown device")
        val deviceId = Paper.book("user").read<String>("device_id")
        val token = Paper.book("user").read<String>("token")
        // For example, device "Pixel" with id "a1" gives "Pixel_a1". A missing token is passed on
        // as null.
        val loginModel = LogOnModel(user = "${deviceName}_$deviceId", token = token).requestXml
        // Both follow-up request bodies are built before any network call, although they are sent
        // only after a "true" logon result.
        val getServiceModel = GetServiceModel().getRequestXml()
        val readAttributeModel = SetReadingModel().requestXml
        viewModelScope.launch(coroutineExceptionHandler {
            showLoading.postValue(false)
        }) {
            try {
                // withContext runs the call on the IO pool and then resumes on viewModelScope's
                // main dispatcher, so the setValue calls below run on the main thread.
                val response = withContext(Dispatchers.IO) { dodpRepository.loginToDODP(loginModel) }
                // Loading is hidden as soon as the logon reply arrives, so the indicator is
                // already off while the two follow-up requests run.
                showLoading.postValue(false)
                if (response.isSuccessful) {
                    val logOnResponse = response.body()?.body?.logOnResponse
                    // The result is compared as the text "true". A null body, a missing
                    // logOnResponse or any other text goes to the Warning-header toast.
                    if (logOnResponse?.result == "true") {
                        // The session cookie is stored only after a "true" logon result, and
                        // before either follow-up request is sent. A missing header stores nothing.
                        response.headers()["set-cookie"]?.let { Paper.book("dodp").write("dodp_session", it) }
                        // The two follow-ups run one after the other. Both must be
                        // HTTP-successful, but only the reading-attributes body is checked for
                        // "true"; the service response body is never read.
                        val getServiceResponse = withContext(Dispatchers.IO) { dodpRepository.getServiceAttribute(getServiceModel) }
                        val readAttributeResponse = withContext(Dispatchers.IO) { dodpRepository.setReadingAttribute(readAttributeModel) }
                        if (getServiceResponse.isSuccessful && readAttributeResponse.isSuccessful) {
                            val readingSystemAttributesResponse = readAttributeResponse.body()?.body?.readingSystemAttributesResponse
                            if (readingSystemAttributesResponse?.result == "true") {
                                // This is the only place is_login is set, after all three calls
                                // have succeeded.
                                Paper.book("user").write("is_login",true)
                                eventLogon.setValue("Navigate to Main Screen")
                            } else {
                                showToast.postValue("Internal Error")
                                eventLogin.setValue("Navigate to Login Screen")
                            }
                        } else {
                            showToast.postValue("Internal Error")
                            eventLogin.setValue("Navigate to Login Screen")
                        }
                    } else {
                        // If the reply has no Warning header, the string template prints "null"
                        // after the colon.
                        showToast.postValue("Internal Error : ${response.headers()["Warning"]}")
                        eventLogin.setValue("Navigate to Login Screen")
                    }
                } else {
                    showToast.postValue("Internal Error")
                    eventLogin.setValue("Navigate to Login Screen")
                }
            } catch (httpException: HttpException) {
                showLoading.postValue(false)
                showToast.postValue("HttpException ${httpException.message}")
                eventLogin.setValue("Navigate to Login Screen")
            } catch (socketTimeoutException: SocketTimeoutException) {
                showLoading.postValue(false)
                showToast.postValue("SocketTimeoutException ${socketTimeoutException.message}")
                eventLogin.setValue("Navigate to Login Screen")
            } catch (unknownHostException: UnknownHostException) {
                showLoading.postValue(false)
                showToast.postValue("UnknownHostException ${unknownHostException.message}")
                eventLogin.setValue("Navigate to Login Screen")
            } catch (exception: Exception) {
                showLoading.postValue(false)
                showToast.postValue("Exception ${exception.message}")
                eventLogin.setValue("Navigate to Login Screen")
            }
        }

    }

    /**
     * Repeats only the logon, with the same stored name and token. An unsuccessful reply, a
     * missing logOnResponse or a result other than "true" ends silently: no toast, no event, and
     * action is not run.
     */
    fun reLoginDODP(action: () -> Unit) {
        val deviceName = Paper.book("user").read("device_name", "Unknown device")
        val deviceId = Paper.book("user").read<String>("device_id")
        val token = Paper.book("user").read<String>("token")
        val loginModel = LogOnModel(user = "${deviceName}_$deviceId", token = token).requestXml
        // Exceptions other than the two caught below go to the handler built by
        // coroutineExceptionHandler() with no argument.
        viewModelScope.launch(coroutineExceptionHandler()) {
            try {
                val response = withContext(Dispatchers.IO) { dodpRepository.loginToDODP(loginModel) }
                showLoading.postValue(false)
                if (response.isSuccessful) {
                    val logOnResponse = response.body()?.body?.logOnResponse
                    logOnResponse?.let {
                        if (it.result == "true") {
                            // The cookie is written before action runs, so anything action does
                            // already finds the new value in the "dodp" book.
                            response.headers()["set-cookie"]?.let { Paper.book("dodp").write("dodp_session", it) }
                            action()
                        }
                    }
                }
            } catch (httpException: HttpException) {
                showLoading.postValue(false)
                showToast.postValue("HttpException ${httpException.message}")
                eventLogin.setValue("Navigate to Login Screen")
            } catch (socketTimeoutException: SocketTimeoutException) {
                showLoading.postValue(false)
                showToast.postValue("SocketTimeoutException ${socketTimeoutException.message}")
                eventLogin.setValue("Navigate to Login Screen")
            }
        }
    }

    /**
     * Runs action only when the reply is HTTP-successful and the logOffResponse result is "true".
     * The two caught exceptions only show a toast and emit no event. Nothing stored in the Paper
     * books is changed here.
     */
    fun logoutDODP(action: () -> Unit) {
        val logoffModel = LogOffModel().requestXml
        viewModelScope.launch(coroutineExceptionHandler()) {
            try {
                val response = withContext(Dispatchers.IO) { dodpRepository.logoffToDODP(logoffModel) }
                showLoading.postValue(false)
                if (response.isSuccessful) {
                    val logOffResponse = response.body()?.body?.logOffResponse
                    logOffResponse?.let {
                        if (it.result == "true") {
                            action()
                        }
                    }
                }
            } catch (httpException: HttpException) {
                showLoading.postValue(false)
                showToast.postValue("HttpException ${httpException.message}")
            } catch (socketTimeoutException: SocketTimeoutException) {
                showLoading.postValue(false)
                showToast.postValue("SocketTimeoutException ${socketTimeoutException.message}")
            }
        }
    }

}
