/*
 * Hosts the contact-library screen by inflating its layout and, on first creation only, placing a
 * ContactLibraryFragment into the container.
 */
package com.talvalix.tab2read.ui.contact

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commitNow

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R

class ContactLibraryActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_library_activity)
        // After recreation the fragment manager restores the existing fragment, so replacing again
        // here would discard that restored instance.
        if (savedInstanceState == null) {
            // commitNow runs synchronously, so the fragment is attached before onCreate returns.
            supportFragmentManager.commitNow {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, ContactLibraryFragment.newInstance(), "contact_library")
            }
        }
    }
}
