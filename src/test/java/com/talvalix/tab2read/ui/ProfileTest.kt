/*
 * Tests the profile tab of a phone-based user: the shown details, and the link buttons that switch
 * between linking and unlinking Facebook or an e-mail account. Setup waits for the user's name to
 * show before each test. After each step the test checks both the button label on screen and the
 * Firebase user's provider ids, so the screen and the account must agree. One test first signs a
 * Facebook account in on its own, so that linking it to the phone user fails.
 */
package com.talvalix.tab2read.ui

import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.link.email.EmailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 7: the profile — the user's info, linking and unlinking Facebook and e-mail. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = AppDriver()

    @Before
    fun openProfile() {
        app.launchSignedIn("phone-0812345678").waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        check(app.settle(5_000) { "Somchai Jaidee" in app.texts() }) { app.describe() }
    }

    @After
    fun close() = app.close()

    @Test
    fun showsTheUserThenLinksAndUnlinksFacebook() {
        assertTrue("Library member" in app.texts())
        app.click(R.id.btn_link_facebook)
        // The Facebook profile's name appearing is the sign that linking finished.
        check(app.settle(3_000) { "Nok Facebook" in app.texts() }) { app.describe() }
        assertTrue(app.string(R.string.unlink_facebook) in app.texts())
        assertTrue("facebook.com" in providers())

        // The same button now unlinks, because its label has turned into the unlink text.
        app.click(R.id.btn_link_facebook)
        check(app.settle(3_000) { app.string(R.string.link_facebook) in app.texts() }) { app.describe() }
        assertTrue("facebook.com" !in providers())
    }

    @Test
    fun linkingAFacebookAccountThatAnotherUserHoldsSaysWhy() {
        // Another user signed in with this Facebook account before.
        val auth = FirebaseAuth.getInstance()
        // Signing in with the Facebook credential first makes that account its own user; signing
        // in again with the phone token makes the phone user current once more.
        auth.signInWithCredential(FacebookAuthProvider.getCredential("stub-facebook-token.1000001"))
        auth.signInWithCustomToken("stub-custom-token.phone-0812345678")
        app.click(R.id.btn_link_facebook)
        check(app.settle(3_000) { ShadowToast.getTextOfLatestToast()?.startsWith("Authentication failed.") == true }) { app.describe() }
        // Both are required: the failure must end the session as well as report it.
        assertNull(auth.currentUser)
    }

    @Test
    fun linksThenUnlinksEmail() {
        app.click(R.id.btn_link_email)
        val email: Activity = app.waitFor<EmailActivity>()
        app.type(R.id.tv_email, "somchai.profile@example.com")
        app.type(R.id.tv_pass, "profile123")
        app.type(R.id.tv_confirm_pass, "profile123")
        app.click(R.id.btn_register)
        // Registering finishes EmailActivity itself; returnResult passes its result on, after
        // which Main shows the unlink label.
        assertTrue(email.isFinishing)
        app.returnResult(email)
        app.waitFor<MainActivity>()
        assertTrue(app.string(R.string.unlink_email) in app.texts())
        assertTrue("password" in providers())

        app.click(R.id.btn_link_email)
        check(app.settle(5_000) { app.string(R.string.link_email) in app.texts() }) { app.describe() }
        // Comparing the whole list also checks that nothing besides the phone provider is left.
        assertEquals(listOf("phone"), providers())
    }

    private fun providers() = FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId }
}
