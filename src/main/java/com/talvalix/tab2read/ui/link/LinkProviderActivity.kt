/*
 * Hosts the account-linking screens in one container, starts on the link-account screen, and
 * ignores Back while that screen is showing.
 */
package com.talvalix.tab2read.ui.link

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.link.account.LinkAccountFragment

class LinkProviderActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_provider)
        // After recreation the fragment manager restores the current fragment itself, so the first
        // screen is placed only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LinkAccountFragment.newInstance())
                .commitNow()
        }
    }

    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.container)) {
            is LinkAccountFragment -> return
        }
        super.onBackPressed()
    }
}
