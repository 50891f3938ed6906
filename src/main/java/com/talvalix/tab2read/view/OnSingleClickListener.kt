package com.talvalix.tab2read.view

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks following the previous one within a short interval.
 */
abstract class OnSingleClickListener : View.OnClickListener {
    /**
     * Starts at 0, so the first click passes once uptime is above the interval.
     */
    private var mLastClickTime: Long = 0

    override fun onClick(v: View) {
        // Uptime is monotonic, so changes to the wall clock do not affect the interval.
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // Updated even for ignored clicks: taps at 1000, 1400 and 1900 ms run only the first,
        // since each gap is 600 or less.
        mLastClickTime = currentClickTime

        // if the elapsed time between clicks is large enough, perform the action.
        if (elapsedTime <= MIN_CLICK_INTERVAL) return

        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)

    companion object {
        // the minimum elapsed time (in milliseconds) between clicks to allow the current click
        private const val MIN_CLICK_INTERVAL: Long = 600
    }
}
