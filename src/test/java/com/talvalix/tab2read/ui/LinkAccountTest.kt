/*
 * Signs in by phone and OTP before every test until the provider-linking screen shows, then checks
 * which sign-in providers the Firebase user holds after linking Facebook, linking an e-mail
 * account, or skipping. The setup reads the one-time code the test servers recorded for the typed
 * number, so the number typed and the number looked up must match. Each test ends on MainActivity
 * and compares the provider ids in order.
 */
package com.talvalix.tab2read.ui

import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.link.LinkProviderActivity
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.ui.main.MainActivity
import `in`.aabhasjindal.otptextview.OtpTextView
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: after the first OTP sign-in, link Facebook or an e-mail account, or skip, then Main. */
@RunWith(RobolectricTestRunner::class)
class LinkAccountTest {
    private val app = AppDriver()
    private val phone = "0812345678"

    @Before
    fun signInWithOtp() {
        app.launch().waitFor<LoginActivity>()
        app.type(R.id.tv_phone_number, phone)
        app.click(R.id.btn_login)
        // The OTP view exists only once the login request is answered, so looking it up is retried
        // until it stops throwing. On timeout the failure message is the driver's description of
        // the screen.
        check(app.settle(5_000) { runCatching { app.view(R.id.otp_view) }.isSuccess }) { app.describe() }
        (app.view(R.id.otp_view) as OtpTextView).setOTP(AppDriver.servers.lastOtp(phone)!!)
        app.waitFor<LinkProviderActivity>()
    }

    @After
    fun close() = app.close()

    @Test
    fun linkFacebook() {
        app.click(R.id.btn_link_facebook)
        app.waitFor<MainActivity>()
        // Comparing lists also checks order: the phone provider from the sign-in comes first, the
        // linked one second.
        assertEquals(listOf("phone", "facebook.com"), providers())
        assertTrue(Paper.book("user").read("is_login", false)!!)
    }

    @Test
    fun linkEmail() {
        app.click(R.id.btn_link_email)
        app.type(R.id.tv_email, "somchai.new@example.com")
        app.type(R.id.tv_pass, "linkpass123")
        app.type(R.id.tv_confirm_pass, "linkpass123")
        app.click(R.id.btn_register)
        app.waitFor<MainActivity>()
        assertEquals(listOf("phone", "password"), providers())
    }

    @Test
    fun skip() {
        app.click(R.id.btn_skip)
        app.waitFor<MainActivity>()
        assertEquals(listOf("phone"), providers())
        assertTrue(Paper.book("user").read("is_login", false)!!)
    }

    /**
     * Throws if no user is signed in, so every test that calls it must still have a current user.
     */
    private fun providers() = FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId }
}
