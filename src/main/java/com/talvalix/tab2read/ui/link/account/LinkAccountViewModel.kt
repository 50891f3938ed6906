/*
 * Links the current Firebase user to a Facebook credential, or skips linking, and in both paths
 * fetches a fresh ID token, saves it under "token" in the Paper "user" book and then calls
 * loginToDODP. Loading and toast messages go out through LiveData inherited from the base view
 * model, posted so the Firebase callbacks can update them.
 */
package com.talvalix.tab2read.ui.link.account

import android.util.Log
import com.facebook.AccessToken
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.extension.logHelper
import io.paperdb.Paper

class LinkAccountViewModel : BaseLoginViewModel() {

    fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(TAG, "handleFacebookAccessToken:" + token)
        showLoading.postValue(true)
        // linkWithCredential adds Facebook as another provider on the already signed-in user
        // rather than signing in as a different user.
        FirebaseAuth.getInstance().currentUser?.linkWithCredential(FacebookAuthProvider.getCredential(token.token))
            ?.addOnCompleteListener() { task ->
                if (task.isSuccessful) {
                    //  When link successful, refresh the ID token
                    logHelper(task.result?.user?.providerData?.map { it.providerId }
                        ?.joinToString { it })
                    // Passing true forces a refresh from the server, so the saved token is issued
                    // after the link.
                    task.result?.user?.getIdToken(true)?.addOnCompleteListener {
                        if (!it.isSuccessful) {
                            showToast.postValue("Authentication failed.")
                            showLoading.postValue(false)
                            return@addOnCompleteListener
                        }
                        val token = it.result?.token
                        // A null token is not written, but loginToDODP still runs.
                        token?.let { Paper.book("user").write("token", it) }
                        loginToDODP()
                    }
                } else {
                    showToast.postValue("Authentication failed.")
                    showLoading.postValue(false)
                }
            }

    }

    fun skipLinkAccount() {
        showLoading.postValue(true)
        FirebaseAuth.getInstance().currentUser?.getIdToken(true)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (!task.isSuccessful) return@addOnCompleteListener showToast.postValue("Authentication failed.")
            val token = task.result?.token
            token?.let { Paper.book("user").write("token", it) }
            loginToDODP()
        }
    }

    companion object {
        val TAG: String = LinkAccountViewModel::class.java.simpleName
    }
}
