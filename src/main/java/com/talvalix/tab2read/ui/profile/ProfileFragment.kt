/*
 * Shows the signed-in member's profile screen: name, role and book counts from a view model,
 * whether Facebook and e-mail are linked to the Firebase account, and buttons for notifications,
 * library contact, settings, a feedback e-mail and a logout confirmation. initData attaches
 * LiveData observers and creates the Facebook CallbackManager that initView's login button and
 * onActivityResult both use. Link labels are written from three places: updateUserInfo reading the
 * view model's checks, a ProfileTracker reacting to Facebook profile changes, and the
 * unLinkEmailEvent observer. The tracker is started in initView and stopped in onDestroyView.
 */
package com.talvalix.tab2read.ui.profile

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginResult
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.ProfileFragmentBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.contact.ContactLibraryActivity
import com.talvalix.tab2read.ui.link.email.EmailActivity
import com.talvalix.tab2read.ui.notification.NotificationActivity
import com.talvalix.tab2read.ui.setting.SettingActivity
import com.talvalix.tab2read.view.DialogDSLBuilder
import io.paperdb.Paper
import java.text.NumberFormat
import java.util.Locale
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BaseBindingFragment(R.layout.profile_fragment) {

    private val viewModel: ProfileViewModel by viewModel()

    private val binding: ProfileFragmentBinding by viewBinding(ProfileFragmentBinding::bind)

    override val viewLayoutResource: Int = R.layout.profile_fragment

    /**
     * Assigned in initData; registerCallback in initView and onActivityResult read it, so reading
     * it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var callbackManager: CallbackManager

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun initData() {
        // The view model is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        callbackManager = CallbackManager.Factory.create()

        viewModel.showSwipeLoading.observe(this, { bool ->
            binding.swipeLayout.isRefreshing = bool
        })

        viewModel.profileSuccess.observe(this, {
            // ifEmpty turns a blank value into "-", so an empty name shows "-" rather than an
            // empty label.
            binding.tvProfileName.text = it.memberName.ifEmpty { "-" }
            binding.tvProfileWork.text = it.memberTypeDescription.ifEmpty { "-" }

            // Locale.US grouping gives, for example, 12345 as "12,345", which is inserted into the
            // book_number string.
            binding.tvNumberBookInShelf.text = getString(R.string.book_number, NumberFormat.getNumberInstance(Locale.US).format(it.totalBookOnShelf))
            binding.tvNumberBookRead.text = getString(R.string.book_number, NumberFormat.getNumberInstance(Locale.US).format(it.totalBookRead))
            binding.tvTotalTimeRead.text = ""
        })

        viewModel.linkFacebookSuccess.observe(this, {
            binding.facebookName.text = it
        })

        // true means the e-mail was just unlinked, so the label offers linking again; this is the
        // inverse of the checkEmailExist branch in updateUserInfo.
        viewModel.unLinkEmailEvent.observe(this, {
            if (it) {
                binding.tvLinkEmail.text = getString(R.string.link_email)
            } else {
                binding.tvLinkEmail.text = getString(R.string.unlink_email)
            }
        })

    }

    /**
     * Created on first access in initView. A null current profile means Facebook logged out, so
     * the label resets and the link is removed in Firebase; otherwise the Facebook name is shown
     * and passed on via updateNameExistUser. context?. yields null text instead of throwing when
     * the fragment is detached.
     */
    private val profileTracking: ProfileTracker by lazy {
        object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                if (currentProfile == null) {
                    binding.tvLinkFacebook.text = context?.getString(R.string.link_facebook)
                    binding.facebookName.text = ""
                    viewModel.unlinkFacebookInFirebase()
                } else {
                    binding.tvLinkFacebook.text = context?.getString(R.string.unlink_facebook)
                    binding.facebookName.text = currentProfile.name
                    viewModel.updateNameExistUser(currentProfile)
                }
            }
        }
    }

    override fun initView() {
        initViewUtils(viewModel)

        // The lazy tracker survives view recreation on the same fragment, so this guard keeps
        // initView from starting it twice.
        if (profileTracking.isTracking.not()) profileTracking.startTracking()

        updateUserInfo()

        // Pull-to-refresh is disabled for the user; the spinner is still driven by
        // showSwipeLoading.
        binding.swipeLayout.isEnabled = false

        binding.tvNumberNotification.text = getString(R.string.number_notification, NumberFormat.getNumberInstance(Locale.US).format(1L))

        binding.btnNotification.setOnSingleClickListener {
            navigateToNotificationList()
        }

        binding.btnReport.setOnSingleClickListener {
            reportProblem()
        }

        binding.btnContactLibrary.setOnSingleClickListener {
            navigateToContactLibrary()
        }

        binding.btnLogout.setOnSingleClickListener {
            navigateToLogoutApp()
        }

        // The visible button only forwards the tap to the Facebook login button, so the SDK's
        // login flow and the callback registered below handle it.
        binding.btnLinkFacebook.setOnSingleClickListener {
            binding.facebookLoginButton.performClick()
        }

        // Acts as a toggle: a linked e-mail is unlinked directly, otherwise EmailActivity is
        // opened for a result.
        binding.btnLinkEmail.setOnSingleClickListener {
            if (viewModel.checkEmailExist()) {
                viewModel.unlinkEmailInFirebase()
            } else {
                navigateToLinkEmail()
            }
        }

        binding.facebookLoginButton.setReadPermissions("email")

        // Binding the login button to this fragment makes the login result arrive in this
        // fragment's onActivityResult, where it is passed to callbackManager.
        binding.facebookLoginButton.setFragment(this)

        binding.facebookLoginButton.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                // Only the token is handed over here; label updates follow from the tracker and
                // the linkFacebookSuccess observer.
                override fun onSuccess(result: LoginResult) {
                    viewModel.handleFacebookAccessToken(result)
                }

                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    Log.d(ProfileViewModel.TAG, "facebook:onError", error)
                }
            }
        )

        binding.btnSetting.setOnSingleClickListener {
            val activity = requireActivity()
            val intent = activity.intentFor<SettingActivity>()
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        binding.swipeLayout.setColorSchemeResources(R.color.colorAccent)

        binding.tvVersion.text = "V. 2.7.2 (47)"
    }

    /**
     * Each label names the action available: a linked account shows the unlink text. The Facebook
     * name comes from the Firebase user's display name and is null when no user is signed in.
     */
    private fun updateUserInfo() {
        if (viewModel.checkFacebookExist()) {
            binding.tvLinkFacebook.text = getString(R.string.unlink_facebook)
            binding.facebookName.text = FirebaseAuth.getInstance().currentUser?.displayName
        } else {
            binding.tvLinkFacebook.text = getString(R.string.link_facebook)
            binding.facebookName.text = ""
        }

        if (viewModel.checkEmailExist()) {
            binding.tvLinkEmail.text = getString(R.string.unlink_email)
        } else {
            binding.tvLinkEmail.text = getString(R.string.link_email)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding is needed for the Facebook login button to receive its result.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // 1414 is the request code navigateToLinkEmail uses, so labels refresh on return from
        // EmailActivity whatever the resultCode.
        if (requestCode == 1414) {
            updateUserInfo()
        }
    }

    private fun reportProblem() {
        // Falls back to "-" when no phone is stored in the "user" book or the profile has not
        // loaded yet.
        val phoneValue = Paper.book("user").read<String>("phone") ?: "-"
        val userValue = viewModel.profileSuccess.value?.memberId?.toString() ?: "-"
        // The two leading blank lines and the separator leave space above the diagnostic block for
        // the user's own message.
        val deviceValue =
            "\n\n-------\nUser: $userValue" + "\nPhone: $phoneValue" + "\nApp version: 2.7.2(47)" + "\nAndroid version: ${Build.VERSION.SDK_INT}" + "\nBrand: ${Build.MANUFACTURER}" + "\nModel: ${Build.MODEL}"
        val appVersion = "[Android] - Feedback - TAB2Read V.2.7.2"

        // Selector restricts the chooser to e-mail apps
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")

        // Recipient, subject and body go on the outer intent; the chooser title reuses the
        // subject.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, appVersion)
        intent.putExtra(Intent.EXTRA_TEXT, deviceValue)
        intent.selector = emailIntent

        startActivity(Intent.createChooser(intent, appVersion))
    }

    private fun navigateToContactLibrary() {
        val intent = requireContext().intentFor<ContactLibraryActivity>()
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun navigateToNotificationList() {
        val intent = requireContext().intentFor<NotificationActivity>()
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun navigateToLinkEmail() {
        val intent = Intent(requireContext(), EmailActivity::class.java)
        startActivityForResult(intent, 1414)
    }

    /**
     * As an extension of the builder it can reach both the builder and this fragment's members.
     * The views are looked up in dialog_confirm_message by id.
     */
    private fun DialogDSLBuilder.Builder.createConfirmLogoutApp(views: View, dialog: DialogFragment) {
        val message: TextView = views.findViewById(R.id.tv_message)
        val buttonOK: TextView = views.findViewById(R.id.btn_ok)
        val buttonCancel: TextView = views.findViewById(R.id.btn_cancel)

        //Set text and event
        message.text = getString(R.string.confirm_to_logout)

        buttonOK.text = getString(R.string.confirm)
        buttonOK.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
        buttonOK.setOnSingleClickListener {
            // logoutDODP gets an empty callback, and logout() runs right away without waiting for
            // it.
            viewModel.logoutDODP {}

            logout()
        }

        buttonCancel.text = getString(R.string.cancel)
        buttonCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
        // Forced visible because this confirmation needs both choices.
        buttonCancel.isVisible = true
        buttonCancel.setOnSingleClickListener {
            dialog.dismiss()
        }
    }

    private fun navigateToLogoutApp() {
        with(requireContext()) {
            DialogDSLBuilder.Builder(this).apply {
                layoutId = R.layout.dialog_confirm_message
                // The lambda receives the inflated layout and the dialog, which
                // createConfirmLogoutApp uses for texts, colours and clicks.
                setCustomView = { views, dialog ->
                    createConfirmLogoutApp(views, dialog)
                }
            }.build()
        }
    }

    override fun onDestroyView() {
        // Stopped before super so Facebook profile changes no longer write to this fragment's
        // views once they are destroyed.
        profileTracking.stopTracking()
        super.onDestroyView()
    }
}
