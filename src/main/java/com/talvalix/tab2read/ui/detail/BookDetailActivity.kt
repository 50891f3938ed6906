/*
 * Shows BookDetailFragment for the "id" extra, clears the "deep_link" book, and routes back
 * presses by fragment type.
 */
package com.talvalix.tab2read.ui.detail

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.shelf.importbraille.ImportBrailleFragment

import io.paperdb.Paper

class BookDetailActivity : LocalizationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.book_detail_activity)

        // On recreation the fragment manager restores the fragment, so it is added only once. A
        // missing "id" returns here and also skips the deep-link cleanup.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, BookDetailFragment.newInstance(intent.getStringExtra("id") ?: return), BookDetailFragment.TAG)
                    .commitNow()
        }

        val deeplink = Paper.book("deep_link")
        // Once the detail opens, the pending deep-link values are discarded.
        if (deeplink.allKeys.isNotEmpty()) {
            deeplink.destroy()
        }
    }

    override fun onBackPressed()
    {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // Back goes to the fragment's checkIsLoading. With any fragment other than these two, or
        // none, back does nothing.
        if (fragment is BookDetailFragment) {
            fragment.checkIsLoading()
        } else if (fragment is ImportBrailleFragment) {
            super.onBackPressed()
        }
    }
}
