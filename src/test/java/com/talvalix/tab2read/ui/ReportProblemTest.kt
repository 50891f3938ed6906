package com.talvalix.tab2read.ui

import android.content.Intent
import android.os.Build
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.main.MainActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 27: reporting a problem sends an e-mail intent with the user's and the device's details. */
@RunWith(RobolectricTestRunner::class)
class ReportProblemTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun reportSendsAnEmailWithTheUserAndDevice() {
        // An OTP sign-in leaves the phone number with the user.
        Paper.book("user").write("phone", "0812345678")
        app.launchSignedIn("phone-0812345678").waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        check(app.settle(5_000) { "Somchai Jaidee" in app.texts() }) { app.describe() }
        // The chooser has no component for the driver to start: read it before settling.
        app.view(R.id.btn_report).performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.selector!!.data.toString())
        assertEquals(listOf("feedback@support.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "User: 1001" in text && "Phone: 0812345678" in text && "Model: ${Build.MODEL}" in text && "Android version: ${Build.VERSION.SDK_INT}" in text)
    }
}
