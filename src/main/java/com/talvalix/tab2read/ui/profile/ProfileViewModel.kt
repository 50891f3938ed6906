/*
 * Loads the signed-in user's profile when an observed lifecycle starts, and links or unlinks
 * Facebook and email-password sign-in on the current Firebase user. Results reach the screen
 * through the LiveData fields; showLoading and showToast come from BaseLoginViewModel. After a
 * successful link or unlink, a fresh ID token is fetched with a forced refresh and written to the
 * Paper book "user" under the key "token". Every Firebase call starts from auth.currentUser, so
 * with no signed-in user the call is skipped and its listener never runs.
 */
package com.talvalix.tab2read.ui.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.talvalix.tab2read.base.BaseLoginViewModel
import com.talvalix.tab2read.data.profile.UserInfo
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.repository.ProfileRepository
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : BaseLoginViewModel(), LifecycleObserver {

    private val repository = ProfileRepository()
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val _profileSuccess = MutableLiveData<UserInfo>()
    val profileSuccess: LiveData<UserInfo> = _profileSuccess
    private val _linkFacebookSuccess = MutableLiveData<String?>()
    val linkFacebookSuccess: LiveData<String?> = _linkFacebookSuccess
    private val _unLinkEmailEvent = MutableLiveData<Boolean>()
    val unLinkEmailEvent: LiveData<Boolean> = _unLinkEmailEvent
    private val _showSwipeLoading = MutableLiveData<Boolean>()
    val showSwipeLoading: LiveData<Boolean> = _showSwipeLoading

    companion object {
        val TAG: String = ProfileViewModel::class.java.simpleName
    }

    /**
     * Runs on each ON_START, but only once this object has been added as an observer of a
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun getProfileInfo() {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler { errorLoading() }) {
            val response = withContext(Dispatchers.IO) {
                repository.getUserInfo()
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful response with a null body posts nothing to profileSuccess.
                response.body()?.let {
                    _profileSuccess.postValue(it.userInfo)
                }
            } else {
                showToast.postValue("Authentication failed. ${response.errorBody()?.string()}")
            }
        }
    }

    private fun errorLoading() {
        _showSwipeLoading.postValue(false)
    }

    fun handleFacebookAccessToken(result: LoginResult) {
        showLoading.postValue(true)
        // If Facebook is already a provider, the method returns without calling linkWithCredential
        // and clears the loading flag itself.
        if (checkFacebookExist()) {
            showLoading.postValue(false)
            return
        }
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        auth.currentUser?.linkWithCredential(credential)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (task.isSuccessful) {
                updateNameAndToken(task)
            } else {
                // If sign in fails, display a message to the user.
                showToast.postValue("Authentication failed. ${task.exception?.message}")
                // A failed link signs out of both the Facebook SDK and Firebase, so the user has
                // to sign in again.
                LoginManager.getInstance().logOut()
                FirebaseAuth.getInstance().signOut()
            }
        }
    }

    fun unlinkFacebookInFirebase() {
        showLoading.postValue(true)
        auth.currentUser?.unlink(FacebookAuthProvider.PROVIDER_ID)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            // A failure is only logged, and success posts no event, so observers learn nothing
            // from this call.
            if (!task.isSuccessful) {
                logHelper(task.exception?.message)
            }
        }
    }

    /**
     * Refreshes the stored token and updates the display name of an existing user.
     */
    fun updateNameExistUser(currentProfile: Profile) {
        showLoading.postValue(false)
        // The token refresh and the profile update below start together; neither waits for the
        // other, so the token may be written before or after the name changes.
        auth.currentUser?.getIdToken(true)?.addOnCompleteListener {
            val idToken = if (it.isSuccessful) it.result?.token else null
            idToken?.let { Paper.book("user").write("token", it) }
        }
        val profileUpdates = UserProfileChangeRequest.Builder()
            .setDisplayName(currentProfile.name)
            .build()
        auth.currentUser?.updateProfile(profileUpdates)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (task.isSuccessful) {
                logHelper("updateProfile success")
                // The name is read back from auth.currentUser after the update, not taken from
                // currentProfile.
                _linkFacebookSuccess.postValue(auth.currentUser?.displayName)
            }
        }
    }

    private fun updateNameAndToken(task: Task<AuthResult>) {
        // Logs the provider IDs joined by ", ", for example "firebase, password, facebook.com".
        logHelper(task.result?.user?.providerData?.map { it.providerId }?.joinToString { it })
        val user = task.result?.user
        // Get user token
        task.result?.user?.getIdToken(true)?.addOnCompleteListener {
            val idToken = if (it.isSuccessful) it.result?.token else null
            idToken?.let { Paper.book("user").write("token", it) }
            // The name is posted even when the token fetch failed, so observers are notified in
            // either case.
            _linkFacebookSuccess.postValue(user?.displayName)
        }
    }

    fun checkFacebookExist(): Boolean {
        // The safe call chain makes this null when there is no user, and null == true is false, so
        // the result is a plain Boolean.
        return auth.currentUser?.providerData?.map { it.providerId }?.contains("facebook.com") == true
    }

    fun checkEmailExist(): Boolean {
        // "password" is the provider ID Firebase gives to email-and-password sign-in.
        return auth.currentUser?.providerData?.map { it.providerId }?.contains("password") == true
    }

    fun unlinkEmailInFirebase() {
        showLoading.postValue(true)
        auth.currentUser?.unlink(EmailAuthProvider.PROVIDER_ID)?.addOnCompleteListener { task ->
            showLoading.postValue(false)
            if (task.isSuccessful) {
                task.result?.user?.getIdToken(true)?.addOnCompleteListener {
                    val idToken = if (it.isSuccessful) it.result?.token else null
                    idToken?.let { Paper.book("user").write("token", it) }
                    // unLinkEmailEvent is posted only from the block given to reLoginDODP, after
                    // the token has been written.
                    reLoginDODP {
                        _unLinkEmailEvent.postValue(true)
                    }
                }
            } else {
                logHelper(task.exception?.message)
            }
        }
    }
}
