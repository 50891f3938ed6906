/*
 * Runs the phone-number login screen: the login button hands the typed number to LoginViewModel,
 * and when the view model's responseOTP emits a reference id, the fragment reads the number from
 * the field again and swaps in OtpFragment with both values. The other buttons open the contact
 * and setting activities, start a view intent for the privacy policy page, or swap in
 * ProviderFragment. Each fragment swap replaces whatever fragment sits in R.id.container.
 */
package com.talvalix.tab2read.ui.login.login

import android.content.Intent
import android.net.Uri
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.LoginFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.contact.ContactLibraryActivity
import com.talvalix.tab2read.ui.login.otp.OtpFragment
import com.talvalix.tab2read.ui.login.provider.ProviderFragment
import com.talvalix.tab2read.ui.setting.SettingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseBindingFragment(R.layout.login_fragment) {

    private val binding by viewBinding(LoginFragmentBinding::bind)
    private val viewModel: LoginViewModel by viewModel<LoginViewModel>()
    override val viewLayoutResource = R.layout.login_fragment

    companion object {
        val TAG: String = LoginFragment::class.java.simpleName
        fun newInstance() = LoginFragment()
    }

    override fun initData() {
        initViewUtils(viewModel)
        // The number is read from the field when the reference id arrives, not when the button was
        // pressed, so OtpFragment gets whatever the field holds at that moment.
        viewModel.responseOTP.observe(this) { refId ->
            val phoneNumber: String = binding.tvPhoneNumber.getString()
            navigateToOTPFragment(phone = phoneNumber, refId = refId)
        }
    }

    override fun initView() {
        binding.apply {

            btnLogin.setOnSingleClickListener {
                // The raw field text goes to the view model unchanged; a reference id coming back
                // through responseOTP is what moves the screen on.
                viewModel.confirmPhoneNumber(requireContext(), tvPhoneNumber.getString())
            }
            btnContact.setOnSingleClickListener {
                Intent(requireActivity(), ContactLibraryActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK makes the activity the start of a task; if a task for
                    // it is already running, that task is brought to the front instead.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireActivity().startActivity(this)
                }
            }

            btnSetting.setOnSingleClickListener {
                Intent(requireActivity(), SettingActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireActivity().startActivity(this)
                }
            }
            btnPolicy.setOnSingleClickListener {
                // ข้อมูลและความปลอดภัย
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.reader-app.example/docs/privacy_policy.html")
                )
                // If no installed app can handle this ACTION_VIEW intent, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent)
            }
            btnLoginProvider.setOnSingleClickListener{
                navigateToLoginProviderFragment()
            }
        }
    }

    /**
     * Sets spoken descriptions from string resources on the phone field and three buttons; the
     * policy and provider buttons get none here.
     */
    private fun initContentDescription() {
        binding.apply {
            tvPhoneNumber.setAccessibilityContentDescription(R.string.phone_number_desc)
            btnLogin.setAccessibilityContentDescription(R.string.login_desc)
            btnContact.setAccessibilityContentDescription(R.string.please_contact_library_desc)
            btnSetting.setAccessibilityContentDescription(R.string.setting_desc)
        }

    }

    private fun navigateToOTPFragment(phone: String, refId: String) {
        // The tag lets this OtpFragment be looked up later by OtpFragment.TAG.
        replaceFragmentWithAnimation(
            OtpFragment.newInstance(phone, refId), R.id.container, OtpFragment.TAG
        )
    }

    private fun navigateToLoginProviderFragment(){
        replaceFragmentWithAnimation(
            ProviderFragment.newInstance(), R.id.container, ProviderFragment.TAG
        )
    }
}
