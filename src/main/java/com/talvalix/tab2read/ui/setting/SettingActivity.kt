package com.talvalix.tab2read.ui.setting

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R

/**
 * Hosts SettingFragment in R.id.container. SettingFragment calls the inherited setLanguage of this
 * activity when the user confirms another language.
 */
class SettingActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity)
        // Only on first creation; after recreation (such as a language change) the fragment
        // manager restores the existing fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SettingFragment.newInstance())
                .commitNow()
        }
    }
}
