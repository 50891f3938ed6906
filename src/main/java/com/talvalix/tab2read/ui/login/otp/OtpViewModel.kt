/*
 * Runs the phone OTP login flow: requestOTP asks the repository for a code and publishes its
 * reference id, and verifyOTP sends the entered code with that id. On a successful verify, the
 * returned custom token signs in to FirebaseAuth. An account linked to a Facebook or password
 * provider continues through loginExistUser. Any other account only raises verifySuccess. Failures
 * go through showError, which clears loading, shows a toast and sets responseOTPInvalid.
 */
package com.talvalix.tab2read.ui.login.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.data.auth.RequestOTPModel
import com.talvalix.tab2read.data.auth.VerifyOTPModel
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.repository.AuthRepository
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OtpViewModel : BaseLoginViewModel() {

    companion object {
        val TAG = OtpViewModel::class.java.simpleName
    }


    /**
     * The same instance supplies the uid for verifyOTP and is later signed in with the custom
     * token.
     */
    private val auth = FirebaseAuth.getInstance()
    private val _verifySuccess = MutableLiveData<Boolean>()
    val verifySuccess : LiveData<Boolean> = _verifySuccess
    val repository = AuthRepository()
    private val _responseOTP = MutableLiveData<String>()
    val responseOTP : LiveData<String> = _responseOTP
    private val _responseOTPInvalid = MutableLiveData<Boolean>()
    val responseOTPInvalid : LiveData<Boolean> = _responseOTPInvalid

    fun requestOTP(phone: String) {
        showLoading.postValue(true)
        val model = RequestOTPModel(phoneNumber = phone)
        // Exceptions from the request, including network errors, end in showError, which clears
        // loading and flags the OTP as invalid.
        viewModelScope.launch(coroutineExceptionHandler {
            showError()
        }) {
            val response = withContext(Dispatchers.IO) {
                repository.requestOTP(model)
            }
            // Loading is cleared here before the status is checked, so a status other than
            // "success" or "error" posts nothing more.
            showLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.status == "success") {
                        _responseOTP.postValue(response.body()!!.referenceId)
                    } else if(it.status == "error") {
                        showToast.postValue(it.returnMessage)
                    }
                }
            } else {
                showToast.postValue("Internal Error")
            }
        }
    }

    fun verifyOTP(phone: String, refId: String, otp: String) {
        showLoading.postValue(true)
        // The uid is null when no Firebase user is signed in, and it is sent that way.
        val uid = auth.currentUser?.uid
        val model = VerifyOTPModel(phoneNumber = phone, referenceId = refId , otpPin = otp, firebaseUid = uid)
        viewModelScope.launch(coroutineExceptionHandler {
            showError()
        }) {
            val response = withContext(Dispatchers.IO) {
                repository.verifyOTP(model)
            }
            // Loading stays on after a successful verify until the Firebase sign-in result
            // arrives.
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.status == "success") {
                        // The phone is stored before sign-in, so it stays saved even if Firebase
                        // sign-in fails later.
                        Paper.book("user").write("phone", phone)
                        verifyTokenWithFirebase(response.body()!!.customToken)
                    } else if(it.status == "error") {
                        showError(returnMessage = it.returnMessage)
                    }
                }
            } else {
                showError(returnMessage = "Internal Error")
            }
        }
    }

    private fun verifyTokenWithFirebase(customToken: String) {
        auth.signInWithCustomToken(customToken)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    var status = false
                    // If any linked provider is facebook.com or password, the user counts as
                    // existing; an account with only a phone provider leaves status false.
                    task.result?.user?.providerData?.forEach { profile ->
                        val providerId = profile.providerId
                        if (providerId == "facebook.com" || providerId == "password") {
                            status = true
                        }
                    }
                    if (status) {
                        loginExistUser()
                    } else {
                        showLoading.postValue(false)
                        _verifySuccess.postValue(true)
                    }
                } else {
                    logHelper("signInWithCustomToken:failure + ${task.exception}")
                    showError("signInWithCustomToken:failure + ${task.exception}")
                }

            }
    }

    private fun loginExistUser() {
        // Forcing a refresh gets a fresh ID token, which is saved under "token" before loginToDODP
        // is called.
        auth.currentUser?.getIdToken(true)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (!task.isSuccessful) return@addOnCompleteListener showError("getIdToken:failure + ${task.exception}")
            val idToken: String? = task.result?.token
            // If the token is null, nothing is written, but loginToDODP still runs.
            idToken?.let { Paper.book("user").write("token", it) }
            loginToDODP()
        }
    }
    private fun showError(returnMessage: String? = null) {
        showLoading.postValue(false)
        // A null message becomes an empty toast string.
        showToast.postValue(returnMessage?:"")
        _responseOTPInvalid.postValue(true)
    }

}
