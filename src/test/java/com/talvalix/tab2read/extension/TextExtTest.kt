package com.talvalix.tab2read.extension

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The time offsets the player sends with online bookmarks (DODP timeOffset, "mm:ss.hh" or "h:mm:ss.hh"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextExtTest {
    @Test
    fun serverDurationFormatsMinutesAndHours() {
        assertEquals("02:03.45", timeStampToServerDuration(123_450))
        assertEquals("1:02:03.45", timeStampToServerDuration(3_723_450))
        assertEquals("00:00.00", timeStampToServerDuration(null))
    }
}
