/*
 * Hosts the email-linking flow, showing the registration fragment in the container as its first
 * screen.
 */
package com.talvalix.tab2read.ui.link.email

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.link.email.register.LinkRegisterEmailFragment

class EmailActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.link_email_activity)
        // Skipped on recreation, when the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LinkRegisterEmailFragment.newInstance())
                .commitNow()
        }
    }
}
