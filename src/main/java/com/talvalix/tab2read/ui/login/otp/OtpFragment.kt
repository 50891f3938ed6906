/*
 * Drives the OTP login step: it shows the phone number and reference id passed as arguments, sends
 * the entered six-digit code to OtpViewModel for checking, and opens another activity when the
 * view model reports the outcome. initView reads the arguments and wires the listeners, while
 * initData observes the view model's LiveData. Both share the mutable refId, which starts from the
 * arguments and is replaced when a resend returns a new reference. Verification can start from two
 * places, auto-completion and the submit button, and both read refId at the moment of the call.
 */
package com.talvalix.tab2read.ui.login.otp

import android.content.Intent
import android.os.Bundle
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LoginOtpFragmentBinding
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.ui.link.LinkProviderActivity
import com.talvalix.tab2read.ui.main.MainActivity
import `in`.aabhasjindal.otptextview.OTPListener
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtpFragment : BaseBindingFragment(R.layout.login_otp_fragment) {

    private val binding: LoginOtpFragmentBinding by viewBinding(LoginOtpFragmentBinding::bind)
    private val viewModel: OtpViewModel by viewModel()
    /**
     * Reference id sent with every verify call. It starts empty, is set from the "ref_id"
     * argument, and is overwritten by each responseOTP value, so a verify after a resend carries
     * the newest id.
     */
    private var refId = ""

    override val viewLayoutResource: Int = R.layout.login_otp_fragment

    override fun initData() {
        initViewUtils(viewModel)
        viewModel.responseOTP.observe(
            this,
            {
                refId = it
                with(binding) {
                    tvRefId.text = getString(R.string.otp_ref, refId)
                }
            },
        )
        viewModel.responseOTPInvalid.observe(
            this,
            {
                // An invalid code clears every entered digit, so the user types the new attempt
                // from an empty field.
                binding.otpView.setOTP("")
            }
        )
        // A successful verification opens the link-provider screen, while eventLogon opens the
        // main screen instead.
        viewModel.verifySuccess.observe(this, { navigateToLinkPage() })
        viewModel.eventLogon.observe(this, { navigateToMainPage() })
    }

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // A missing "phone" argument becomes an empty string, which is then shown and passed to
        // both verify and resend.
        val phone = requireArguments().getString("phone") ?: ""

        with(binding) {
            tvPhoneNumber.text = getString(R.string.otp_send_to, phone)
        }

        refId = requireArguments().getString("ref_id").orEmpty()
        binding.tvRefId.text = getString(R.string.otp_ref, refId)
        binding.otpView.setOtpListener(
            object : OTPListener {
                override fun onInteractionListener() {
                }

                // Verify automatically once all 6 digits are entered
                override fun onOTPComplete(otp: String?) {
                    // A null otp makes this comparison false, so only a full six-character code
                    // triggers verification.
                    if (otp?.length == 6) {
                        hideSoftKeyboard(requireContext(), binding.otpView)
                        viewModel.verifyOTP(phone, refId, binding.otpView.otp)
                    }
                }
            }
        )

        binding.btnSubmitOtp.setOnSingleClickListener {
            // This repeats the length check for manual submission. For example, "123" shows a
            // toast and never reaches verifyOTP.
            if (binding.otpView.otp.length != 6) {
                requireContext().showToast(getString(R.string.please_input_new_otp))
            } else {
                viewModel.verifyOTP(phone, refId, binding.otpView.otp)
            }
        }

        binding.btnResendOtp.setOnSingleClickListener {
            viewModel.requestOTP(phone)
        }
    }

    private fun initContentDescription() {
        with(binding) {
            btnResendOtp.setAccessibilityContentDescription(R.string.btn_resend_otp_desc)
            btnSubmitOtp.setAccessibilityContentDescription(R.string.btn_confirm_otp_desc)
        }
    }

    private fun navigateToLinkPage() {
        requireActivity().run {
            val intent = intentFor<LinkProviderActivity>()
            // NEW_TASK together with CLEAR_TASK starts the target as the root of a fresh task, so
            // back navigation cannot return to the login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(R.anim.enter, R.anim.exit)
            finish()
        }
    }

    private fun navigateToMainPage() {
        requireActivity().run {
            val intent = intentFor<MainActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(R.anim.enter, R.anim.exit)
            finish()
        }
    }

    companion object {
        val TAG: String = OtpFragment::class.java.simpleName

        /**
         * The bundle keys must match the "phone" and "ref_id" keys that initView reads.
         */
        fun newInstance(phone: String, refId: String) = OtpFragment().apply {
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("ref_id", refId)
            arguments = bundle
        }
    }
}
