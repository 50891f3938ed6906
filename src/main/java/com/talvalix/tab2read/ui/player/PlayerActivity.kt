/*
 * Opens the player screen for one DAISY book passed in the launching intent. The book is read off
 * the main thread, then on the main thread a player fragment is chosen from the book's metadata
 * type and placed in the layout container. Only a fresh start builds a fragment; after recreation
 * the fragment manager keeps the one it restored.
 */
package com.talvalix.tab2read.ui.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.DAISY_2_AUDIO
import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_AUDIO
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_BRAILLE
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.ui.player.audio.PlayerAudioFragment
import com.talvalix.tab2read.ui.player.braille.PlayerBrailleFragment
import com.talvalix.tab2read.ui.player.fulltext.PlayerFullTextFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerActivity : LocalizationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_activity)

        lifecycleScope.launch(Dispatchers.IO) {
            // The cast needs the "book" extra to be present and of this type; if the extra is
            // missing, the cast fails before any fragment is chosen.
            val book = intent.getParcelableExtra("book") as DaisyBook

            withContext(Dispatchers.Main) {
                if (savedInstanceState == null) {
                    // Book types 1 and 3 play audio, 2 and 4 show full text, 5 shows braille
                    val fragment: Fragment = when (book.metadata.type) {
                        DAISY_2_AUDIO -> PlayerAudioFragment.newInstance(book)
                        DAISY_2_FULL_TEXT -> PlayerFullTextFragment.newInstance(book)
                        DAISY_3_AUDIO -> PlayerAudioFragment.newInstance(book)
                        DAISY_3_FULL_TEXT -> PlayerFullTextFragment.newInstance(book)
                        DAISY_BRAILLE -> PlayerBrailleFragment.newInstance(book)
                        else -> return@withContext
                    }
                    // commitNow applies the replace synchronously, so the fragment is attached
                    // before this block finishes.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitNow()
                }
            }
        }
    }
}
