package com.talvalix.tab2read.ui.comment

import android.os.Bundle
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.talvalix.tab2read.R

/** [LocalizationActivity] for comment */
class CommentActivity : LocalizationActivity() {

  /**
   * Create activity and add the [CommentFragment].
   *
   * @param savedInstanceState the saved instance state
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.comment_activity)
    // Only on first creation; on recreation the fragment manager restores the existing fragment
    // itself.
    if (savedInstanceState == null) {
      // Without a book_id extra no fragment is added and the container stays empty.
      intent.getStringExtra("book_id")?.let {
        supportFragmentManager
          .beginTransaction()
          .replace(R.id.container, CommentFragment.newInstance(it))
          .commitNow()
      }
    }
  }
}
