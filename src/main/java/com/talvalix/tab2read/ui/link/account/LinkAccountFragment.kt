/*
 * Lets the signed-in user link a Facebook account, go on to email registration, or skip linking,
 * and opens the main screen once the view model reports logon. The Facebook flow runs through a
 * hidden login button: the visible button clicks it, its callback passes the access token to the
 * view model, and the login result must be routed from onActivityResult into the callback manager
 * for that callback to fire. The callback manager is created in initData and registered in
 * initView, so initData has to run first.
 */
package com.talvalix.tab2read.ui.link.account

import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LinkProviderFragmentBinding
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.link.email.register.LinkRegisterEmailFragment
import com.talvalix.tab2read.ui.main.MainActivity
import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkAccountFragment : BaseBindingFragment(R.layout.link_provider_fragment) {

    override val viewLayoutResource: Int = R.layout.link_provider_fragment
    private val viewModel: LinkAccountViewModel by viewModel()
    private val binding by viewBinding(LinkProviderFragmentBinding::bind)
    private lateinit var callbackManager: CallbackManager

    override fun initData() {
        initViewUtils(viewModel)
        callbackManager = CallbackManager.Factory.create()
        // Fires after either a successful link or a skip, since both paths in the view model end
        // in the same login step.
        viewModel.eventLogon.observe(this) {
            navigateToMainPage()
        }
    }

    override fun initView() {
        // Clears any earlier Facebook login so each visit starts a new login instead of reusing an
        // old token.
        LoginManager.getInstance().logOut()
        binding.btnLinkFacebook.setOnSingleClickListener {
            binding.facebookLoginButton.performClick()
        }
        binding.facebookLoginButton.apply {
            setReadPermissions("email")
            setFragment(this@LinkAccountFragment)
            // Only success does anything: the token goes to the view model, while cancel and error
            // end the login here with no message or state change.
            registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    logHelper(result.accessToken.toString())
                    viewModel.handleFacebookAccessToken(result.accessToken)
                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookException) {

                }

            })
        }
        binding.btnLinkEmail.setOnSingleClickListener {
            navigateToRegisterEmail()
        }
        binding.btnSkip.setOnSingleClickListener {
            viewModel.skipLinkAccount()
        }
    }

    //  Handle account link from facebook
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding the registered FacebookCallback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    //  Handle account providers navigation
    private fun navigateToRegisterEmail() {
        // Puts the email registration screen into the activity's container, tagged so it can be
        // found again.
        replaceFragmentWithAnimation(
            LinkRegisterEmailFragment.newInstance(), R.id.container, LinkRegisterEmailFragment.TAG
        )
    }

    private fun navigateToMainPage() {
        // clearTask together with newTask starts the main screen in a fresh task, removing this
        // linking activity and anything beneath it from the back stack.
        requireActivity().startActivity(requireActivity().intentFor<MainActivity>().clearTask().newTask())
        requireActivity().overridePendingTransition(R.anim.enter, R.anim.exit)
        requireActivity().finish()
    }

    companion object {
        val TAG: String = LinkAccountFragment::class.java.simpleName

        fun newInstance(): LinkAccountFragment {
            return LinkAccountFragment()
        }
    }

}
