/*
 * Shows the book list screen by placing a BookFragment, built from the launching intent's "tab_id"
 * and "book" extras, into the container view.
 */
package com.talvalix.tab2read.ui.book

import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.library.LibraryItems

class BookActivity : LocalizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_activity)
        // The fragment is added only on first creation, so a restored one is kept; if either extra
        // is missing, onCreate returns early and the container stays empty.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    BookFragment.newInstance(
                        intent.getStringExtra("tab_id") ?: return,
                        intent.getParcelableExtra<LibraryItems>("book") ?: return
                    )
                )
                .commitNow()
        }
    }
}
