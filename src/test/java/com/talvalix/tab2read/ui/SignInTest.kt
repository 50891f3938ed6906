/*
 * Signs in through LoginActivity by phone and OTP, by Facebook and by e-mail, and registers an
 * e-mail account, reading each one-time code from the test servers through lastOtp. A plain phone
 * sign-in ends on LinkProviderActivity. The Facebook, e-mail and register paths ask for a phone
 * number, verify it by OTP and end on MainActivity with a Firebase user whose uid starts with the
 * provider name. Refusals are read from the latest toast. A last test sends one request through
 * TokenExpiredInterceptor with OkHttp to a local server that always answers 403.
 */
package com.talvalix.tab2read.ui

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.service.TokenExpiredInterceptor
import com.talvalix.tab2read.ui.link.LinkProviderActivity
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.ui.login.otp.OtpFragment
import com.talvalix.tab2read.ui.main.MainActivity
import com.sun.net.httpserver.HttpServer
import `in`.aabhasjindal.otptextview.OtpTextView
import io.paperdb.Paper
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 2-5: sign in with phone + OTP, with Facebook, with e-mail; register a new e-mail account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun shortPhoneNumberIsRefused() {
        app.launch().waitFor<LoginActivity>()
        // Nine digits, one fewer than the ten in the numbers the other tests use.
        app.type(R.id.tv_phone_number, "081234567")
        app.click(R.id.btn_login)
        assertEquals(app.string(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast())
        // No code is recorded for the number, so the request never reached the OTP server.
        assertNull(AppDriver.servers.lastOtp("081234567"))
    }

    @Test
    fun phoneAndOtpWithAWrongCodeAndAResend() {
        val phone = "0812345678"
        app.launch().waitFor<LoginActivity>()
        app.type(R.id.tv_phone_number, phone)
        app.click(R.id.btn_login)
        waitForOtpScreen()
        val firstCode = AppDriver.servers.lastOtp(phone)!!
        // Picks a code sure to differ from the real one: if the sent code happens to be 111111,
        // 222222 is entered instead.
        enterOtp(if (firstCode == "111111") "222222" else "111111")
        check(app.settle(5_000) { ShadowToast.getTextOfLatestToast() == "The OTP code is incorrect" }) { app.describe() }
        // A wrong code clears the OTP field back to an empty string.
        assertEquals("", (app.view(R.id.otp_view) as OtpTextView).otp)

        // Formatting otp_ref with an empty argument leaves its fixed prefix, which finds the shown
        // reference label; the whole label is kept.
        val firstRef = app.texts().first { it.startsWith(app.string(R.string.otp_ref, "")) }
        app.click(R.id.btn_resend_otp)
        // A resend must bring a new reference, so the old label disappearing is the sign that the
        // new code was sent.
        check(app.settle(5_000) { firstRef !in app.texts() }) { "no new reference id: ${app.describe()}" }
        // lastOtp now gives the resent code.
        enterOtp(AppDriver.servers.lastOtp(phone)!!)
        app.waitFor<LinkProviderActivity>()
        // A phone sign-in saves the number in the user book.
        assertEquals(phone, Paper.book("user").read<String>("phone"))
    }

    @Test
    fun facebookSignInAsksForThePhoneOnceThenReachesMain() {
        val phone = "0811111111"
        app.launch().waitFor<LoginActivity>()
        app.click(R.id.btn_login_provider)
        app.click(R.id.btn_login_facebook)
        app.type(R.id.tv_phone_number, phone)
        app.click(R.id.btn_confirm_phone)
        waitForOtpScreen()
        enterOtp(AppDriver.servers.lastOtp(phone)!!)
        app.waitFor<MainActivity>()
        assertEquals("facebook-1000001", FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun emailSignInRefusesAnUnknownUserAndAWrongPassword() {
        // An e-mail account already joined to its phone, as the register job leaves one.
        val auth = FirebaseAuth.getInstance()
        // Signs in as the e-mail account's user, links a password credential and signs out, so the
        // login screen starts with no user while the password account exists.
        auth.signInWithCustomToken("stub-custom-token.email-reader@example.com")
        auth.currentUser!!.linkWithCredential(EmailAuthProvider.getCredential("reader@example.com", "reading123"))
        auth.signOut()

        app.launch().waitFor<LoginActivity>()
        app.click(R.id.btn_login_provider)
        app.click(R.id.btn_login_email)
        signInWithEmail("nobody@example.com", "reading123")
        // An unknown address and a wrong password must give different messages.
        assertEquals(app.string(R.string.user_not_found), ShadowToast.getTextOfLatestToast())
        signInWithEmail("reader@example.com", "reading124")
        assertEquals(app.string(R.string.link_email_password_invalid), ShadowToast.getTextOfLatestToast())
        signInWithEmail("reader@example.com", "reading123")
        app.waitFor<MainActivity>()
        assertEquals("email-reader@example.com", FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun registerANewEmailAccountThenItsPhone() {
        val phone = "0822222222"
        app.launch().waitFor<LoginActivity>()
        app.click(R.id.btn_login_provider)
        app.click(R.id.btn_login_email)
        app.click(R.id.btn_new_register)
        app.type(R.id.tv_email, "new.reader@example.com")
        app.type(R.id.tv_pass, "newpass123")
        app.type(R.id.tv_confirm_pass, "newpass123")
        app.click(R.id.btn_register)
        app.type(R.id.tv_phone_number, phone)
        app.click(R.id.btn_confirm_phone)
        waitForOtpScreen()
        enterOtp(AppDriver.servers.lastOtp(phone)!!)
        app.waitFor<MainActivity>()
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("email-new.reader@example.com", user.uid)
        assertEquals(setOf("password", "phone"), user.providerData.map { it.providerId }.toSet())
        // Registration ends with a session value stored in the dodp book.
        assertNotNull(Paper.book("dodp").read<String>("dodp_session"))
    }

    private fun waitForOtpScreen() {
        // The OTP screen is a fragment of the login activity, so it is looked for among the
        // fragments and must be visible, not merely added.
        check(app.settle(5_000) { app.fragments().any { it is OtpFragment && it.isVisible } }) { app.describe() }
    }

    private fun enterOtp(code: String) {
        (app.view(R.id.otp_view) as OtpTextView).setOTP(code)
        // setOTP fills every digit at once; the short settle lets the app act on the completed
        // code.
        app.settle(1_000)
    }

    private fun signInWithEmail(email: String, password: String) {
        app.type(R.id.tv_email, email)
        app.type(R.id.tv_pass, password)
        app.click(R.id.btn_login)
    }

    /** A request refused as expired (403) whose token cannot be renewed, no user being signed in, keeps its answer. */
    @Test
    fun anExpiredRequestThatCannotBeRenewedKeepsItsAnswer() {
        // Port 0 lets the system pick a free port, read back from server.address below; a backlog
        // of 0 uses the default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = "token expired".toByteArray()
            // Giving the length in advance makes the body go out with a Content-Length instead of
            // chunked.
            ex.sendResponseHeaders(403, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // With nobody signed in there is no token to renew.
            FirebaseAuth.getInstance().signOut()
            val client = OkHttpClient.Builder().addInterceptor(TokenExpiredInterceptor()).build()
            val response = client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/list").build()).execute()
            assertEquals(403, response.code)
            assertEquals("token expired", response.body!!.string())
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and sits in finally so a
            // failed assertion does not leave the server running.
            server.stop(0)
        }
    }
}
