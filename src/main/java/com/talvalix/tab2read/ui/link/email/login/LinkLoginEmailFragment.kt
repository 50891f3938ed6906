/*
 * Email login screen for linking accounts: button taps pass the typed email and password to the
 * view model, which reports back through observed events. Those events either show a validation
 * toast or navigate. Navigation swaps fragments in the shared container, or, on the logon event,
 * launches the main activity as a fresh task and closes this one.
 */
package com.talvalix.tab2read.ui.link.email.login

import android.content.Intent

import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LinkLoginEmailFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.ui.link.email.register.LinkRegisterEmailFragment
import com.talvalix.tab2read.ui.login.phone.PhoneFragment
import com.talvalix.tab2read.ui.main.MainActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkLoginEmailFragment : BaseBindingFragment(R.layout.link_login_email_fragment) {

    companion object {
        fun newInstance() = LinkLoginEmailFragment()
        val TAG: String = LinkLoginEmailFragment::class.java.simpleName
    }

    private val binding by viewBinding(LinkLoginEmailFragmentBinding::bind)
    private val viewModel: LinkLoginEmailViewModel by viewModel()

    override val viewLayoutResource = R.layout.link_login_email_fragment

    override fun initData() {
        initViewUtils(viewModel)
        // Observers use the fragment itself as lifecycle owner, so they follow the fragment's
        // lifecycle rather than the view's.
        viewModel.navigateToPhone.observe(this) {
            navigateToPhoneFragment()
        }
        viewModel.eventLogon.observe(this) {
            navigateToMainPage()
        }
        viewModel.passwordInvalid.observe(this) {
            requireContext().showToast(getString(R.string.password_more_than_eight))
        }
        viewModel.emailInvalid.observe(this) {
            requireContext().showToast(getString(R.string.email_format_invalid))
        }
    }

    override fun initView() = with(binding) {
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Validation happens in the view model, and its outcome comes back through the
        // invalid-field or navigation events observed in initData.
        btnLogin.setOnSingleClickListener {
            viewModel.validateLoginField(tvEmail.getString(), tvPass.getString())
        }

        btnNewRegister.setOnSingleClickListener {
            navigateToRegisterEmail()
        }
    }

    private fun navigateToRegisterEmail() {
        replaceFragmentWithAnimation(LinkRegisterEmailFragment.newInstance(), R.id.container, LinkRegisterEmailFragment.TAG)
    }

    private fun navigateToPhoneFragment(){
        replaceFragmentWithAnimation(PhoneFragment.newInstance(), R.id.container, PhoneFragment.TAG)
    }

    private fun navigateToMainPage(){
        requireActivity().also {
            val intent = Intent(it, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // pressing back from the main page cannot return to this login flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.startActivity(intent)
            // Called right after startActivity so the enter and exit animations apply to this
            // transition; finish then closes the host activity.
            it.overridePendingTransition(R.anim.enter, R.anim.exit)
            it.finish()
        }
    }

}
