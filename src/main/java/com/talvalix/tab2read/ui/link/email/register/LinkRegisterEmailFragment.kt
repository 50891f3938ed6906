/*
 * Shows the email-registration form and passes its input to LinkRegisterEmailViewModel, then
 * reacts to that view model's LiveData events. initData registers the observers and initView wires
 * the toolbar and register button. A valid submission calls linkRegisterEmail with a flag saying
 * whether the host is EmailActivity. The view model's events then decide the next step: a
 * PhoneFragment swap, a fresh MainActivity task, finishing the host after a successful link, or a
 * validation toast.
 */
package com.talvalix.tab2read.ui.link.email.register

import android.content.Intent
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LinkRegisterEmailFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.ui.link.email.EmailActivity
import com.talvalix.tab2read.ui.login.phone.PhoneFragment
import com.talvalix.tab2read.ui.main.MainActivity
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkRegisterEmailFragment: BaseBindingFragment(R.layout.link_register_email_fragment) {

    companion object {
        val TAG: String = LinkRegisterEmailFragment::class.java.simpleName
        fun newInstance() = LinkRegisterEmailFragment()
    }

    private val binding by viewBinding({ LinkRegisterEmailFragmentBinding.bind(it) })
    private val viewModel by viewModel<LinkRegisterEmailViewModel>()

    override val viewLayoutResource = R.layout.link_register_email_fragment

    override fun initData() {
        initViewUtils(viewModel)
        // Each observer ignores the posted value, so any emission, even false, triggers its action
        // while this fragment's lifecycle is active.
        viewModel.navigateToPhone.observe(this) { navigateToPhoneFragment() }
        viewModel.eventLogon.observe(this){
            navigateToMainPage()
        }
        viewModel.emailInvalid.observe(this){
            requireContext().showToast(getString(R.string.email_format_invalid))
        }
        viewModel.passwordInvalid.observe(this){
            requireContext().showToast(getString(R.string.password_more_than_eight))
        }
        // A successful link closes the whole host activity rather than only this fragment.
        viewModel.linkSuccess.observe(this){
            requireActivity().finish()
        }
    }

    override fun initView() {
        binding.apply {
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            btnRegister.setOnSingleClickListener {
                viewModel.apply {
                    tvEmail.getString().let {
                        email ->
                        tvPass.getString().let {
                            password ->
                            tvConfirmPass.getString().let {
                                confirmPassword ->
                                if (validateRegisterField(email, password, confirmPassword)){
                                    linkRegisterEmail(email, password, activity is EmailActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateToPhoneFragment(){
        // Replaces whatever is in R.id.container with a new PhoneFragment, tagged with
        // PhoneFragment.TAG.
        replaceFragmentWithAnimation(
            PhoneFragment.newInstance(),
            R.id.container,
            PhoneFragment.TAG
        )
    }

    private fun navigateToMainPage(){
        requireActivity().let {
            val i = it.intentFor<MainActivity>()
            // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity becomes
            // its root and Back cannot return to these sign-in screens.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.startActivity(i)
            // The transition must be set right after startActivity and before finish for these
            // animations to apply.
            it.overridePendingTransition(R.anim.enter, R.anim.exit)
            it.finish()
        }
    }

}
