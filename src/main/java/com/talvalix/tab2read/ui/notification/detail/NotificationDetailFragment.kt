/*
 * Shows one notification's date, title and body, taken from a Parcelable argument that newInstance
 * stores under a fixed key. The same lazily read notification is passed to the Koin view model as
 * its constructor parameter. That view model marks the notification read when it is created, so
 * the first access in initView triggers that request. The text fields are filled only when the
 * argument is present.
 */
package com.talvalix.tab2read.ui.notification.detail

import android.os.Bundle
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.databinding.NotificationDetailFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NotificationDetailFragment : BaseBindingFragment(R.layout.notification_detail_fragment) {
    companion object {
        private const val NOTI_ARG = "notification"
        fun newInstance(notification: NotificationMessage): NotificationDetailFragment {
            val fragment = NotificationDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(NOTI_ARG, notification)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewLayoutResourceId : Int = R.layout.notification_detail_fragment
    override val viewLayoutResource: Int
        get() = viewLayoutResourceId

    private val notification by lazy {
        // getParcelable yields null when the argument is missing, so the notification is nullable
        // and both initView and the view model must handle null.
        requireArguments().getParcelable<NotificationMessage>(NOTI_ARG)
    }

    private val binding: NotificationDetailFragmentBinding by viewBinding{
        NotificationDetailFragmentBinding.bind(it)
    }
    /**
     * Resolved lazily; the parametersOf lambda runs on first access, which here is initViewUtils
     * in initView.
     */
    private val viewModel: NotificationDetailViewModel by viewModel{parametersOf(notification)}

    override fun initView() {
        initViewUtils(viewModel)
        notification?.let {
            binding.notificationDate.text = it.updatedAt
            binding.notificationTitle.text = it.title
            binding.notificationDetail.text = it.body
        }
    }

    override fun initData() {
    }



}
