/*
 * Checks an email and password, then signs in with Firebase email authentication and sends the
 * result to observers through LiveData. validateLoginField is the only public entry, and it
 * reaches the private sign-in only after both checks pass. A successful sign-in takes one of two
 * paths. If the account already has a "phone" provider, a fresh ID token is stored in the Paper
 * book "user" under "token" and loginToDODP runs. Otherwise navigateToPhone fires. Failures clear
 * the inherited showLoading and post a message through showToast.
 */
package com.talvalix.tab2read.ui.link.email.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.extension.checkEmailValid
import com.talvalix.tab2read.extension.logHelper
import io.paperdb.Paper

class LinkLoginEmailViewModel(private val app : Application) : BaseLoginViewModel() {

    /**
     * Posted true when the signed-in account has no "phone" provider, so the view can move to
     * phone linking.
     */
    private val _navigateToPhone = MutableLiveData<Boolean>()
    val navigateToPhone: LiveData<Boolean> = _navigateToPhone

    private val _emailInvalid = MutableLiveData<Boolean>()
    val emailInvalid: MutableLiveData<Boolean> = _emailInvalid

    private val _passwordInvalid = MutableLiveData<Boolean>()
    val passwordInvalid: MutableLiveData<Boolean> = _passwordInvalid

    /**
     * Rules are checked in order and only the first failure is reported. For example, a bad email
     * with a 3-character password posts only emailInvalid. A 7-character password fails and an
     * 8-character one passes.
     */
    fun validateLoginField(email: String, password: String) {
        when {
            !email.checkEmailValid() -> _emailInvalid.postValue(true)
            password.length < 8 -> _passwordInvalid.postValue(true)
            else -> loginEmail(email, password)
        }
    }

    private fun loginEmail(email: String, password: String){
        val mAuth = FirebaseAuth.getInstance()
        // Loading is switched on before the async sign-in, and each failure branch below switches
        // it off.
        showLoading.postValue(true)
        mAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    val currentUser = mAuth.currentUser
                    // Collects provider ids such as "phone". A null user gives an empty list,
                    // which leads to the phone-navigation branch.
                    val providerData = currentUser?.providerData?.map { it.providerId } ?: emptyList()
                    if("phone" in providerData) {
                        // Passing true forces a token refresh from the server instead of reusing a
                        // cached token.
                        it.result?.user?.getIdToken(true)?.addOnCompleteListener { result->
                            if (!result.isSuccessful) {
                                showLoading.postValue(false)
                                showToast.postValue(result.exception?.message)
                                return@addOnCompleteListener
                            }
                            val idToken = result.result?.token
                            // The token is written only when it is non-null, but loginToDODP runs
                            // either way.
                            idToken?.let { Paper.book("user").write("token", it) }
                            loginToDODP()
                        }
                    } else {
                        _navigateToPhone.postValue(true)
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    showLoading.postValue(false)
                    logHelper("Authentication:failure ${it.exception?.message}")
                    // Maps the exception type to a message. For the two Firebase types, only the
                    // listed error code produces a toast, and any other code from those types
                    // posts nothing.
                    when(val exception = it.exception){
                        is FirebaseAuthInvalidUserException -> {
                            if(exception.errorCode == "ERROR_USER_NOT_FOUND") {
                                showToast.postValue(app.getString(R.string.user_not_found))
                            }
                        }
                        is FirebaseAuthInvalidCredentialsException -> {
                            if(exception.errorCode == "ERROR_WRONG_PASSWORD") {
                                showToast.postValue(app.getString(R.string.link_email_password_invalid))
                            }
                        }
                        else -> {
                            showToast.postValue("Authentication failed. " + (exception?.message))
                        }
                    }
                }
            }
    }
}
