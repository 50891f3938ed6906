package com.talvalix.tab2read.ui.login

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.login.login.LoginFragment

/**
 * Hosts the sign-in screens in R.id.container, starting with LoginFragment; the login fragments
 * open the others there.
 */
class LoginActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        // Only on first creation; after recreation the fragment manager restores the container's
        // fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LoginFragment.newInstance(), LoginFragment.TAG)
                .commitNow()
        }
    }
}
