package com.talvalix.tab2read.ui.notification

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.notification.list.NotificationListFragment

/**
 * Hosts NotificationListFragment in R.id.container; the list pushes NotificationDetailFragment
 * over it on the back stack, so back returns to the list.
 */
class NotificationActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_activity)
        // Only on first creation; after recreation the fragment manager restores the container's
        // fragments and back stack itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NotificationListFragment.newInstance())
                .commitNow()
        }
    }
}
