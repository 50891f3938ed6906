/*
 * Shows contact options for the library, and each button launches another app through an implicit
 * Intent. The website and map buttons open a URL, the two phone buttons open the dialer, and the
 * two email buttons build a mail draft. For the drafts, the user's phone and device id are read
 * from the Paper "user" book and appended as a diagnostic footer. The view model carries no state
 * of its own.
 */
package com.talvalix.tab2read.ui.contact

import android.content.Intent
import android.net.Uri
import android.os.Build

import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.databinding.ContactLibraryFragmentBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

import io.paperdb.Paper

import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactLibraryFragment : BaseBindingFragment(R.layout.contact_library_fragment) {

    companion object {
        fun newInstance() = ContactLibraryFragment()
    }

    private val binding: ContactLibraryFragmentBinding by viewBinding(ContactLibraryFragmentBinding::bind)
    /**
     * Koin resolves the view model against this fragment's ViewModelStore, so it survives
     * configuration changes.
     */
    private val viewModel: ContactLibraryViewModel by viewModel()

    override val viewLayoutResource: Int = R.layout.contact_library_fragment

    override fun initData() {
        initViewUtils(viewModel)
    }

    override fun initView() {
        // activity is null once the fragment is detached, and then the tap does nothing.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnHowToRegister.setOnSingleClickListener {
            openLibraryWebsite()
        }
        binding.btnReport.setOnSingleClickListener {
            reportProblem()
        }
        binding.btnPhoneContactRegister.setOnSingleClickListener {
            callLibraryForRegister()
        }
        binding.btnPhoneContactSupport.setOnSingleClickListener {
            callLibraryForSupport()
        }
        binding.btnMapContact.setOnSingleClickListener {
            openLibraryGoogleMap()
        }
        binding.btnDelete.setOnSingleClickListener {
            requestToDeleteAccount()
        }
    }

    private fun openLibraryWebsite() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("http://www.library.example/")
        }
        // resolveActivity returns null when no installed app can open the URL; skipping
        // startActivity then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun reportProblem() {
        // Paper returns null for a missing key, and orEmpty turns that into "", so the footer
        // still builds with blank fields.
        val phone = Paper.book("user").read<String>("phone").orEmpty()
        val deviceId = Paper.book("user").read<String>("device_id").orEmpty()
        // The footer starts with blank lines, which leaves room above it for the user's own text.
        val message = "\n\n-------\nUser: $phone - $deviceId\nApp version: 2.7.2\nAndroid version: ${Build.VERSION.SDK_INT}\nBrand: ${Build.MANUFACTURER}\nModel: ${Build.MODEL}"
        // The mailto: selector limits which apps can resolve the send. The extras stay on myIntent
        // and reach whichever mail app is picked.
        val senderIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }
        val myIntent = Intent(Intent.ACTION_SENDTO).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "[Android] - Feedback - TAB2Read V.2.7.2")
            putExtra(Intent.EXTRA_TEXT, message)
            selector = senderIntent
        }
        // The chooser lets the user pick a mail app each time.
        startActivity(Intent.createChooser(myIntent, "[Android] - Feedback - TAB2Read V.2.7.2"))
    }

    /**
     * Same steps as reportProblem; only the subject, the chooser title and the version line in the
     * footer differ.
     */
    private fun requestToDeleteAccount() {
        val phone = Paper.book("user").read<String>("phone").orEmpty()
        val deviceId = Paper.book("user").read<String>("device_id").orEmpty()
        val message = "\n\n-------\nUser: $phone - $deviceId\nApp version: 2.7.2(47)\nAndroid version: ${Build.VERSION.SDK_INT}\nBrand: ${Build.MANUFACTURER}\nModel: ${Build.MODEL}"
        val senderIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }
        val myIntent = Intent(Intent.ACTION_SENDTO).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "[Android] - Request to Delete Account - TAB2Read V.2.7.2")
            putExtra(Intent.EXTRA_TEXT, message)
            selector = senderIntent
        }
        startActivity(Intent.createChooser(myIntent, "[Android] - Request to Delete Account - TAB2Read V.2.7.2"))
    }

    /**
     * Uses the same resolve guard as openLibraryWebsite.
     */
    private fun openLibraryGoogleMap() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://goo.gl/maps/placeholder")
        }
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun callLibraryForRegister() {
        // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission is
        // needed.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:5550100,8")
        }
        // Same guard as the map link: with no dialer app the tap is ignored.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Same as callLibraryForRegister, but the dial string has a different suffix.
     */
    private fun callLibraryForSupport() {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:5550100,9")
        }
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

}
