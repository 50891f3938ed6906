/*
 * Gives fragments a common lifecycle skeleton and shared UI plumbing. Fragment inflates the
 * constructor layout, initData runs in onCreate before any view exists, and initView runs in
 * onViewCreated once it does. Subclasses pass their view model to initViewUtils, which observes
 * its toast, back, loading, session, server-error and keyboard events against the view lifecycle.
 * A session timeout goes through showErrorDialog into logout, which clears local user data, signs
 * out of Facebook and Firebase and restarts at the login screen.
 */
package com.talvalix.tab2read.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.R
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.view.DialogDSLBuilder
import com.talvalix.tab2read.view.DialogLoading
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseBindingFragment(private val layoutRes: Int) : Fragment(layoutRes) {

    /**
     * Created on first use and then reused, so show and dismiss act on one dialog per fragment.
     */
    protected val loadingDialog by lazy { DialogLoading.newInstance() }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * Call only after the view exists, because the observers read viewLifecycleOwner; they are
     * removed automatically when the view is destroyed.
     */
    internal fun initViewUtils(viewModel: ViewModel) {
        if (viewModel is BaseViewModel) {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.showToast.observe(viewLifecycleOwner) {
                    context?.let { context -> context.showToast(it) }
                }
                viewModel.onBackPress.observe(viewLifecycleOwner) {
                    activity?.onBackPressed()
                }
                viewModel.showLoading.observe(viewLifecycleOwner) {
                    // Events that arrive while the fragment is hidden are ignored. True shows the
                    // dialog only if it is not already visible; any other value dismisses it only
                    // if it was added, which avoids double shows and dismissing a dialog that is
                    // not attached.
                    if (isVisible) {
                        if (it == true && !loadingDialog.isVisible) {
                            loadingDialog.show(childFragmentManager.beginTransaction(), "loading")
                        } else if (it != true && loadingDialog.isAdded) {
                            loadingDialog.dismiss()
                        }
                    }
                }
                viewModel.sessionTimeOut.observe(viewLifecycleOwner) {
                    // Passing true makes the OK button log the user out.
                    if (it) showErrorDialog("Session Timeout", true)
                }
                viewModel.serverError.observe(viewLifecycleOwner) {
                    if (it) showErrorDialog(getString(R.string.server_error))
                }
                viewModel.hideKeyboard.observe(viewLifecycleOwner) {
                    context?.let { context ->
                        context.hideSoftKeyboard(requireView())
                    }
                }
            }
        }
    }

    internal fun showLoading() {
        loadingDialog.show(childFragmentManager.beginTransaction(), "loading")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @get:LayoutRes
    protected abstract val viewLayoutResource: Int
    protected abstract fun initData()
    protected abstract fun initView()

    /**
     * Shows a message with only an OK button, since the cancel button is hidden; requireContext
     * throws if the fragment is detached.
     */
    protected fun showErrorDialog(message: String, isLogout: Boolean = false) {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialog ->
                val tvMessage = view.findViewById<TextView>(R.id.tv_message)
                val btnOK = view.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
                tvMessage.text = message
                btnOK.text = getString(R.string.btn_ok)
                btnOK.setOnSingleClickListener {
                    dialog.dismiss()
                    if (isLogout) {
                        logout()
                    }
                }
                btnCancel.visibility = View.GONE
            }
            build()
        }
    }

    internal fun logout() {
        Paper.book("user").destroy()
        Paper.book("dodp").destroy()
        LoginManager.getInstance().logOut()
        FirebaseAuth.getInstance().signOut()
        val intent = Intent(requireContext(), LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from the login
        // screen cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }


    /**
     * Uses the fragment itself as owner, so the observer follows the fragment's lifecycle rather
     * than its view's.
     */
    inline fun <T> LiveData<T>.observe(crossinline block: (T) -> Unit) =
        observe(this@BaseBindingFragment, Observer { block(it) })

    inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline block: (T) -> Unit) =
        observe(owner, Observer { block(it) })

}
