/*
 * After a one-second pause following construction, the view model fetches the library server list
 * when online and stores it with Paper. It keeps the previously chosen server if that server is
 * still listed, otherwise it picks the first one. A logged-in user then gets a token refresh;
 * anyone else is sent to login. With no connection at either check it fires
 * eventLogonWithoutInternet instead, and the shown failure paths end in navigateToLogin.
 */
package com.talvalix.tab2read.ui.splashscreen

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.SingleLiveEvent
import com.talvalix.tab2read.extension.isInternetAvailable
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.repository.ServerRepository
import io.paperdb.Paper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenViewModel(private val app: Application) : BaseLoginViewModel() {

    /**
     * Lazy, so the repository is only built when the first server request runs.
     */
    private val repository by lazy { ServerRepository() }

    /**
     * Called without a payload whenever a connectivity check fails, so observers react to the
     * event itself rather than to a value.
     */
    val eventLogonWithoutInternet = SingleLiveEvent<Boolean>()

    /**
     * Creating the view model starts the whole splash sequence, so no call from the screen is
     * needed.
     */
    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            delay(1000L)
            getListServer()
        }
    }

    private fun getListServer() {
        if (app.isInternetAvailable()) {
            // The spinner is cleared on both exits: after the response below, or in the exception
            // handler.
            showLoading.postValue(true)
            // A request that throws ends like a failed one: toast, then login.
            viewModelScope.launch(coroutineExceptionHandler { showLoading.postValue(false); navigateToLogin() }) {
                val response = withContext(Dispatchers.IO) {
                    repository.getListServerLibrary()
                }
                showLoading.postValue(false)
                if (response.isSuccessful) {
                    response.body()?.let { data: List<DodpServerModel> ->
                        Paper.book().write("list_library_server", data)
                        // select server data
                        val selectedServer =
                            Paper.book().read<DodpServerModel>("library_server")
                        // If nothing was stored, or the stored id is no longer in the list, the
                        // index is -1 and the first server, if any, becomes the selection.
                        var currentIndex = data.indexOfFirst { it.id == selectedServer?.id }
                        if (currentIndex == -1) {
                            data.firstOrNull()?.let { Paper.book().write("library_server", it) }
                        } else {
                            val book = Paper.book().write("library_server", data[currentIndex])
                            if (book == null) {
                                Paper.book().write("library_server", data.first())
                            }
                        }
                        // A missing flag reads as false, so a first launch goes to login.
                        val isLogin = Paper.book("user").read("is_login", false)!!
                        if (isLogin) {
                            getUserToken()
                        } else {
                            navigateToLogin()
                        }
                    }
                } else {
                    logHelper("getListServer failed. ${response.errorBody()?.string()}")
                    showToast.postValue("getListServer failed. ${response.errorBody()?.string()}")
                    navigateToLogin()
                }
            }
        } else {
            eventLogonWithoutInternet.call()
        }
    }

    /**
     * Two independent listeners are registered here. The messaging token is only logged. The ID
     * token is stored under "token" in the "user" book before loginToDODP is called.
     */
    private suspend fun getUserToken() {
        if (app.isInternetAvailable()) {
            withContext(Dispatchers.IO) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    runCatching {
                        logHelper(task.result)
                    }.onFailure {
                        this.cancel(CancellationException(it.message))
                    }
                }
                // Passing true forces a fresh ID token. With no signed-in user the chain is null
                // and the elvis branch sends the user to login. A failed token task does the same
                // through the failure listener.
                FirebaseAuth.getInstance().currentUser?.getIdToken(true)
                    ?.addOnCompleteListener { getTokenResult: Task<GetTokenResult?> ->
                        runCatching {
                            val authToken = getTokenResult.result?.token
                            logHelper(authToken)
                            authToken?.let { Paper.book("user").write("token", it) }
                            loginToDODP()
                        }.onFailure {
                            this.cancel(CancellationException(it.message))
                        }
                    }?.addOnFailureListener {
                        navigateToLogin()
                    } ?: navigateToLogin()
            }
        } else {
            eventLogonWithoutInternet.call()
        }
    }

    /**
     * Facebook and Firebase sessions are both ended and the stored flag is reset, so the next
     * launch also treats the user as logged out.
     */
    private fun navigateToLogin() {
        viewModelScope.launch {
            LoginManager.getInstance().logOut()
            FirebaseAuth.getInstance().signOut()
            Paper.book("user").write("is_login", false)
            delay(2000L)
            // Setting value directly is allowed because viewModelScope runs on the main thread,
            // after a two-second pause.
            eventLogin.value = "Navigate to Login Screen"
        }
    }
}
