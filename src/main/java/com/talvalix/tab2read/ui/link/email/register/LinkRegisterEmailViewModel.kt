/*
 * Checks email and password input, then either creates a Firebase email account or links an email
 * credential to the already signed-in user. Which path runs depends on whether a current user
 * exists and on the update flag. Results reach the UI only through LiveData posts: the error
 * flags, navigation to the phone step, and link success, plus the loading and toast values from
 * BaseLoginViewModel. linkRegisterEmail does not validate its arguments itself;
 * validateRegisterField is the only check here. All Firebase calls are asynchronous, and every
 * path turns loading on before its call and off again on failure.
 */
package com.talvalix.tab2read.ui.link.email.register

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.extension.checkEmailValid
import com.talvalix.tab2read.extension.logHelper
import io.paperdb.Paper

class LinkRegisterEmailViewModel(private val app: Application) : BaseLoginViewModel() {

    private val auth = FirebaseAuth.getInstance()

    private val _navigateToPhone = MutableLiveData<Boolean>()
    val navigateToPhone: LiveData<Boolean>
        get() = _navigateToPhone

    private val _emailInvalid = MutableLiveData<Boolean>()
    val emailInvalid: MutableLiveData<Boolean>
        get() = _emailInvalid

    private val _passwordInvalid = MutableLiveData<Boolean>()
    val passwordInvalid: LiveData<Boolean>
        get() = _passwordInvalid

    private val _linkSuccess = MutableLiveData<Boolean>()
    val linkSuccess: LiveData<Boolean>
        get() = _linkSuccess

    /**
     * Checks run in order and stop at the first failure, so at most one error flag is posted per
     * call. For example, a bad email with mismatched passwords posts only emailInvalid. A passing
     * call posts nothing and returns true.
     */
    fun validateRegisterField(email: String, password: String, confirmPassword: String): Boolean {
        return when {
            !email.checkEmailValid() -> {
                _emailInvalid.postValue(true)
                false
            }
            // both passwords need at least 8 characters and must match
            !(password.length >= 8 && confirmPassword.length >= 8 && (password == confirmPassword)) -> {
                _passwordInvalid.postValue(true)
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * With no signed-in user a new account is created. With a user, update chooses plain linking,
     * which reports linkSuccess, over linking followed by a token refresh and login.
     */
    fun linkRegisterEmail(email: String, password: String, update: Boolean) {
        if (auth.currentUser == null) {
            registerEmail(email, password)
        } else if (update) {
            linkEmailOldUser(email, password)
        } else {
            linkEmailNewUser(email, password)
        }
    }

    private fun registerEmail(email: String, password: String) {
        showLoading.postValue(true)
        // Loading is cleared for both outcomes here, and only success moves on to the phone step.
        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (task.isSuccessful) {
                Log.d(TAG, "createUserWithEmailAndPassword:success")
                _navigateToPhone.postValue(true)
            } else {
                logHelper("createUserWithEmail:failure + " + task.exception)
                showToast.postValue("Authentication failed.")
            }
        }
    }

    private fun linkEmailNewUser(email: String, password: String) {
        showLoading.postValue(true)
        val credential = EmailAuthProvider.getCredential(email, password)
        // Reached only after linkRegisterEmail saw a non-null current user, which the non-null
        // assertion depends on.
        auth.currentUser!!.linkWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.user?.let {
                            // Passing true forces a refreshed ID token after the link succeeds. On
                            // success, loading is left on while loginToDODP runs.
                            it.getIdToken(true)?.addOnCompleteListener {
                                if (!it.isSuccessful) {
                                    showLoading.postValue(false)
                                    // Returning the Unit result ends the lambda early, so no token
                                    // is written and no login is attempted.
                                    return@addOnCompleteListener handleLinkEmailException(it.exception)
                                }
                                val token = it.result?.token
                                // A null token skips the write, but loginToDODP still runs.
                                token?.let { Paper.book("user").write("token", it) }
                                loginToDODP()
                            }
                        }
                    } else {
                        showLoading.postValue(false)
                        handleLinkEmailException(task.exception)
                    }
                }
    }

    private fun linkEmailOldUser(email: String, password: String) {
        showLoading.postValue(true)
        val credential = EmailAuthProvider.getCredential(email, password)
        auth.currentUser!!.linkWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Loading is not cleared on this success path; only linkSuccess signals
                        // that the link is done.
                        _linkSuccess.postValue(true)
                    } else {
                        showLoading.postValue(false)
                        handleLinkEmailException(task.exception)
                    }
                }
    }

    /**
     * Known error codes become localized toasts. Other codes of these two exception types post
     * nothing. Any other exception, including null, gets a generic message; for null this reads
     * "Authentication failed. null".
     */
    private fun handleLinkEmailException(exception: Exception?) {
        logHelper("linkWithCredential:failure " + exception)
        when (exception) {
            is FirebaseAuthInvalidUserException -> {
                when (exception.errorCode) {
                    "ERROR_USER_NOT_FOUND" -> {
                        showToast.postValue(app.getString(R.string.user_not_found))
                    }
                    else -> {
                    }
                }
            }
            is FirebaseAuthInvalidCredentialsException -> {
                when (exception.errorCode) {
                    "ERROR_WRONG_PASSWORD" -> {
                        showToast.postValue(app.getString(R.string.link_email_password_invalid))
                    }
                    else -> {
                    }
                }
            }
            else -> {
                showToast.postValue("Authentication failed. " + exception?.message)
            }
        }
    }

    companion object {
        /**
         * Used as the log tag by the success log in registerEmail.
         */
        val TAG: String = LinkRegisterEmailViewModel::class.java.simpleName
    }
}
