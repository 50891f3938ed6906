/*
 * Collects a phone number, asks the login view model to confirm it, and moves to the OTP screen
 * once a reference ID comes back. A press on the confirm button sends the field's text to
 * LoginViewModel.confirmPhoneNumber. Each value emitted by responseOTP becomes the refId for
 * navigateToOTPFragment. That method swaps an OtpFragment into the container, carrying both the
 * phone number and the refId.
 */
package com.talvalix.tab2read.ui.login.phone

import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LoginPhoneFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.login.login.LoginViewModel
import com.talvalix.tab2read.ui.login.otp.OtpFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneFragment : BaseBindingFragment(R.layout.login_phone_fragment) {

    private val viewModel by viewModel<LoginViewModel>()
    private val binding by viewBinding<LoginPhoneFragmentBinding>(LoginPhoneFragmentBinding::bind)

    override val viewLayoutResource: Int = R.layout.login_phone_fragment

    override fun initData() {
        initViewUtils(viewModel)
        // The phone number is read from the field when the response arrives, not when confirm was
        // pressed, so both come from the screen's current state.
        viewModel.responseOTP.observe(this, {
            navigateToOTPFragment(
                phone = binding.tvPhoneNumber.getString(),
                refId = it
            )
        })
    }

    override fun initView() {
        //górny toolbar
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.btnConfirmPhone.setOnSingleClickListener {
            viewModel.confirmPhoneNumber(
                context = requireContext(),
                phone = binding.tvPhoneNumber.getString()
            )
        }
    }

    private fun navigateToOTPFragment(phone: String, refId: String) {
        // Replaces whatever fragment sits in R.id.container and tags the new one with
        // OtpFragment.TAG.
        replaceFragmentWithAnimation(
            OtpFragment.newInstance(phone = phone, refId = refId), R.id.container, OtpFragment.TAG
        )
    }

    companion object {
        val TAG = "PhoneFragment"
        fun newInstance(): PhoneFragment {
            return PhoneFragment()
        }
    }
}
