/*
 * Exchanges a Facebook access token for a Firebase credential, signs in, and picks the next step
 * from the user's linked providers. Users already linked to the phone provider get a
 * force-refreshed ID token saved in the Paper book "user" under "token", then loginToDODP from
 * BaseLoginViewModel runs. Other users are sent to the phone step through navigateToPhone. Loading
 * and toast state use the base class's LiveData, set with postValue from the task callbacks.
 */
package com.talvalix.tab2read.ui.login.provider

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.AccessToken
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.base.BaseLoginViewModel
import io.paperdb.Paper

class ProviderViewModel : BaseLoginViewModel() {

    /**
     * Read by ProviderFragment, which opens the phone screen on any emission.
     */
    private val _navigateToPhone = MutableLiveData<Boolean>()
    val navigateToPhone: LiveData<Boolean> get() = _navigateToPhone

    fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(TAG, "handleFacebookAccessToken:$token")
        showLoading.postValue(true)

        val auth = FirebaseAuth.getInstance()
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "signInWithCredential:success")
                    val user = auth.currentUser
                    // True only if some provider entry has id "phone"; a null user or provider
                    // list gives false.
                    val isPhone =
                        user?.providerData?.map { it.providerId }?.contains("phone") ?: false
                    if (isPhone) {
                        // Passing true forces a token refresh instead of returning a cached one.
                        task.result?.user?.getIdToken(true)?.addOnCompleteListener {
                            if (!it.isSuccessful) {
                                showToast.postValue("Authentication failed.")
                                showLoading.postValue(false)
                                return@addOnCompleteListener
                            }
                            val idToken = it.result?.token
                            // A null token is not written, but loginToDODP still runs.
                            if (idToken != null) Paper.book("user")
                                .write("token", idToken)

                            loginToDODP()
                        }
                    } else {
                        // Loading is left on here; the phone screen takes over from this point.
                        _navigateToPhone.postValue(true)
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    showToast.postValue("Authentication failed.")
                    showLoading.postValue(false)
                }
            }
    }

    companion object {
        val TAG: String = ProviderViewModel::class.java.simpleName
    }

}
