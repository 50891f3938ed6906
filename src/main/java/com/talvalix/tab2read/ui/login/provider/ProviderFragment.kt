/*
 * Runs the Facebook sign-in screen: the visible Facebook button triggers the hidden SDK login
 * button, whose callback hands the access token to ProviderViewModel. The view model's
 * navigateToPhone and eventLogon LiveData then send the user to the phone step or to MainActivity.
 * The SDK result arrives only if onActivityResult forwards it to callbackManager. callbackManager
 * is created in initData and used by registerCallback in initView, so initView relies on initData
 * having run first. A ProfileTracker, started in initView and stopped in onDestroyView, copies the
 * Facebook profile name into the Firebase user's display name.
 */
package com.talvalix.tab2read.ui.login.provider

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LoginProviderFragmentBinding
import com.talvalix.tab2read.extension.checkInternetClickListener
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.ui.link.email.login.LinkLoginEmailFragment
import com.talvalix.tab2read.ui.login.phone.PhoneFragment
import com.talvalix.tab2read.ui.main.MainActivity
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProviderFragment : BaseBindingFragment(
    R.layout.login_provider_fragment
) {

    private val viewModel by viewModel<ProviderViewModel>()
    private lateinit var callbackManager: CallbackManager
    private val binding by viewBinding(LoginProviderFragmentBinding::bind)

    /**
     * Lazy, so the tracker is built on first access in initView; calling stopTracking in
     * onDestroyView would also create one if initView never ran.
     */
    private val profileTracking = lazy {
        object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                // A null current profile, such as after logout, skips the Firebase update.
                val profile = currentProfile ?: return

                val profileUpdates =
                    UserProfileChangeRequest.Builder().setDisplayName(profile.name).build()

                // With no signed-in Firebase user the safe-call chain does nothing; a failed
                // update is ignored and only success is logged.
                FirebaseAuth.getInstance().currentUser?.updateProfile(profileUpdates)
                    ?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            logHelper("updateProfile success")
                        }
                    }
            }
        }
    }

    override val viewLayoutResource = R.layout.login_provider_fragment

    override fun initData() {
        initViewUtils(viewModel)

        callbackManager = CallbackManager.Factory.create()

        // Any emission, whatever its Boolean value, opens the phone screen.
        viewModel.navigateToPhone.observe(this, Observer {
            navigateToPhoneFragment()
        })

        viewModel.eventLogon.observe(this, Observer {
            navigateToMainPage()
        })
    }

    override fun initView() {
        // Logging out of Facebook first makes each visit start a fresh SDK login, so the tracker
        // sees a new profile once login succeeds.
        LoginManager.getInstance().logOut()

        profileTracking.value.startTracking()

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The styled button only clicks the SDK button, and only after the internet check done by
        // checkInternetClickListener.
        binding.btnLoginFacebook.checkInternetClickListener {
            binding.facebookLoginButton.performClick()
        }

        binding.facebookLoginButton.apply {
            // Setting fragment routes the SDK login result to this fragment's onActivityResult
            // rather than the activity's.
            setReadPermissions("email")
            // If using in a fragment
            fragment = this@ProviderFragment

            // Callback registration
            registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    Log.d(TAG, "facebook:onSuccess:$result")
                    logHelper(result.accessToken.toString())
                    // The view model does the Firebase sign-in and chooses the next screen.
                    viewModel.handleFacebookAccessToken(result.accessToken)
                }

                override fun onCancel() {
                    Log.d(TAG, "facebook:onCancel")
                }

                override fun onError(error: FacebookException) {
                    Log.d(TAG, "facebook:onError", error)
                    // Falls back to a fixed text when the exception has no message.
                    Toast.makeText(context, error.message ?: "facebook:onError", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }

        binding.btnLoginEmail.checkInternetClickListener {
            navigateToLoginWithEmail()
        }

        // Goes back to the previous screen, the same as the toolbar navigation.
        binding.btnLogin.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun navigateToLoginWithEmail() {
        replaceFragmentWithAnimation(
            fragment = LinkLoginEmailFragment.newInstance(),
            targetResId = R.id.container,
            tag = LinkLoginEmailFragment.TAG
        )
    }

    private fun navigateToPhoneFragment() {
        replaceFragmentWithAnimation(
            fragment = PhoneFragment.newInstance(),
            targetResId = R.id.container,
            tag = PhoneFragment.TAG
        )
    }

    private fun navigateToMainPage() {
        // newTask with clearTask empties the back stack, so pressing back in MainActivity cannot
        // return to the login flow.
        requireActivity().apply {
            startActivity(
                intentFor<MainActivity>().newTask()
                    .clearTask()
            )
            overridePendingTransition(R.anim.enter, R.anim.exit)
            finish()
        }
    }

    /**
     * Without this forwarding the registered FacebookCallback would never receive onSuccess,
     * onCancel or onError.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Stops profile updates once the view is gone.
        profileTracking.value.stopTracking()
        super.onDestroyView()
    }

    companion object {
        val TAG: String = ProviderFragment::class.java.simpleName

        fun newInstance(): ProviderFragment {
            return ProviderFragment()
        }
    }
}
