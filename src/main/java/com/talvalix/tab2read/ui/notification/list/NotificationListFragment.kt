package com.talvalix.tab2read.ui.notification.list

import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.databinding.NotificationListFragmentBinding
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.ui.notification.detail.NotificationDetailFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationListFragment: BaseBindingFragment(R.layout.notification_list_fragment) {
    override val viewLayoutResource: Int
        get() = R.layout.notification_list_fragment

    companion object {
        fun newInstance() = NotificationListFragment()
    }

    private val binding by viewBinding<NotificationListFragmentBinding>(NotificationListFragmentBinding::bind)

    private val viewModel: NotificationListViewModel by viewModel()

    private var notificationAdapter: NotificationAdapter? = null

    override fun initView() { }

    override fun initData() {
        // Registers the ViewModel as a lifecycle observer, so its ON_START handler reloads the
        // list each time this fragment starts.
        lifecycle.addObserver(viewModel)
        viewModel.showListNotification.observe(this) {
            updateRecyclerView(it)
        }
        viewModel.showSwipeLoading.observe(this) {
            binding.swipeLayout.isRefreshing = it
        }
    }

    private fun updateRecyclerView(notifications: List<NotificationMessage>) {
        // The first result creates and attaches the adapter. Later results refill that same
        // adapter, keeping its listener and the RecyclerView binding.
        if (notificationAdapter == null) {
            // Passes a copy because the adapter clears and refills the list it holds.
            notificationAdapter = NotificationAdapter(notifications.toMutableList())
            notificationAdapter?.setListener { navigateToNotificationDetail(it) }
        } else {
            notificationAdapter?.updateList(notifications)
        }
        binding.recyclerView.adapter = notificationAdapter
    }

    private fun navigateToNotificationDetail(notification: NotificationMessage) {
        replaceFragmentWithAnimation(NotificationDetailFragment.newInstance(notification))
    }
}
