/*
 * Robolectric tests for the account tab, the profile screen, account info, account deletion and
 * log out. Each test drives a freshly launched app through Device, which points it at the local
 * club-service replacement. Most tests log in as jrivera (AppUserID 5001). They check the screen
 * through views, toasts and loaded URLs, and they check server-side effects by posting to the
 * service directly with service().
 */
package com.selsalix.motionvibe

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.AccountInfoFragment
import com.selsalix.motionvibe.ui.fragment.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** The account tab, the profile, account information, delete account and log out. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * A fresh Device per test instance starts the app from its launch intent, so every test begins
     * at the login form.
     */
    private val device = Device().launch()
    /**
     * This is read again on each use, so after logIn it returns the MainActivity that Device
     * followed into.
     */
    private val main get() = device.activity as MainActivity
    private val prefs get() = (device.app as BaseApp).userPreferences

    /**
     * This is the URL last loaded into the visible view with id webview; find throws when none is
     * shown.
     */
    private fun url() = shadowOf(device.find("webview") as WebView).lastLoadedUrl

    /**
     * Clicks the first ancestor, starting from the text view itself, that has a click listener,
     * then settles. It throws when none has one, whereas Device.tapText falls back to the view.
     */
    private fun tap(text: String) = device.findText(text).let { v ->
        generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }.let { device.settle() }

    /** Asks the club-service replacement directly, as another client would. */
    private fun service(method: String, vararg fields: Pair<String, Any>): String {
        // The base URL is the system property Device sets, so the request goes wherever the app is
        // currently pointed.
        val c = URL(System.getProperty("club.api.url") + method).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        // The fields are form-encoded, e.g. "AppUserID" to 5001 is sent as AppUserID=5001.
        c.outputStream.write(fields.joinToString("&") { "${it.first}=${URLEncoder.encode("${it.second}", "UTF-8")}" }.toByteArray())
        return c.inputStream.readBytes().decodeToString()
    }

    /**
     * Opens the native account-info screen directly, because the tab's Account info entry loads a
     * web page in this build (see the first test).
     */
    private fun openAccountInfo() {
        device.logIn()
        device.click("mainBottomNavAccount")
        main.navigateToFragment(AccountInfoFragment.getInstance())
        device.settle()
    }

    @Test
    fun accountTabEntriesOpenTheirPages() {
        device.logIn()
        device.click("mainBottomNavAccount")
        tap("Account info")
        // The link is built for jrivera's ids, which the replacement hands out at login.
        assertEquals(Links.accountInfo(5001, 9891), url())
        // The bottom navigation is looked up from the root view and must be hidden while the page
        // is open.
        assertFalse(device.find("mainContainer").rootView.findViewById<View>(R.id.mainBottomNav).isShown)
        device.back()
        tap("Billing and purchases")
        assertEquals(Links.billingAndPurchases(5001, 9891), url())
        device.back()
        tap("Family")
        assertEquals(Links.family(5001, 9891), url())
        device.back()
        tap("About")
        assertTrue(device.has("Version 4.9.21"))
        device.back()
        assertTrue(device.has("Log out"))
    }

    @Test
    fun profileFromHomeAndBackThroughNestedPage() {
        device.logIn()
        device.click("homeHeaderProfile")
        assertTrue(main.supportFragmentManager.fragments.any { it is ProfileFragment })
        assertTrue(device.has("Jamie"))
        // The count comes from ProfileFragment's schedule filter: entries that are registered and
        // not yet checked in.
        assertTrue(device.has("2 activities pending"))
        tap("Family")
        assertEquals(Links.family(5001, 9891), url())
        device.back()
        // After back, ProfileFragment's onStart runs again and rebuilds the count.
        assertTrue(device.has("2 activities pending"))
        device.back()
        // Lets a second of delayed main-thread work run before the profile is expected gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(main.supportFragmentManager.fragments.any { it is ProfileFragment })
        assertTrue(device.find("mainBottomNav").isShown)
    }

    @Test
    fun accountInfoShowsEditsAndSaves() {
        openAccountInfo()
        // Each text doubles as the failure message, so a failing run names the missing value.
        for (text in listOf("Jamie Rivera", "98900011", "jrivera", "jamie.rivera@example.com", "303-555-0101")) assertTrue(text, device.has(text))
        assertEquals(android.graphics.Color.BLACK, (device.find("toolbarFragmentTitle") as android.widget.TextView).currentTextColor)
        assertFalse(main.findViewById<View>(R.id.saveEditBtn).isShown)
        // Two edits in a row, then a return to the stored email: the save button follows whether
        // the field differs from what is stored.
        device.type("emailET", "jamie@example.org").type("emailET", "jamie@example.or")
        assertTrue(main.findViewById<View>(R.id.saveEditBtn).isShown)
        device.type("emailET", "jamie.rivera@example.com")
        assertFalse(main.findViewById<View>(R.id.saveEditBtn).isShown)
        device.type("emailET", "jamie@example.org")
        device.type("passwordET", "Rivera#2025").type("repeatPasswordET", "Rivera#2024")
        // Mismatched passwords raise no inline error; they are only reported as a toast when
        // saving.
        assertFalse(device.has("Error"))
        device.click("saveEditBtn")
        assertEquals(device.app.getString(R.string.signup_passwordsDontMatch), device.toast())
        device.type("repeatPasswordET", "Rivera#2025").click("saveEditBtn")
        assertEquals("Your information was updated", device.toast())
        assertTrue(service("appservice.asmx/GetUserInfoByAppUserId", "AppUserID" to 5001).contains("jamie@example.org"))
        // A login with the new password succeeding at the service proves that the password change
        // reached it.
        assertTrue(service("appuserservice.asmx/AppUserLogin", "Login" to "jrivera", "Password" to "Rivera#2025", "NetworkID" to 989).contains("\"AppUserID\":5001"))
        assertEquals("Rivera#2025", prefs.loginPassword)
        assertEquals("Rivera#2025", prefs.password)
    }

    @Test
    fun savingKeepsABirthDateBefore1970() {
        device.logIn("pnatarajan", "Vibe-4-ever")
        device.click("mainBottomNavAccount")
        main.navigateToFragment(AccountInfoFragment.getInstance())
        device.settle()
        device.type("emailET", "priya@example.org").click("saveEditBtn")
        assertEquals("Your information was updated", device.toast())
        // A birth date in 1962 is a negative epoch value: local midnight in the system zone, in
        // the service's /Date(ms)/ form.
        val dob = java.time.LocalDate.of(1962, 9, 30).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(service("appservice.asmx/GetUserInfoByAppUserId", "AppUserID" to 5002).contains("\"DOB\":\"/Date($dob)/\""))
    }

    @Test
    fun deleteAccountRemovesMemberAndLogsOut() {
        openAccountInfo()
        device.click("cancelAccBtn").click("deleteBtn")
        assertTrue(device.activity is LoginActivity)
        // The deleted member reads back with AppUserID 0.
        assertTrue(service("appservice.asmx/GetUserInfoByAppUserId", "AppUserID" to 5001).contains("\"AppUserID\":0"))
        assertNull(User.get(device.app))
    }

    @Test
    fun logOutEndsSessionAndStaysOnLogin() {
        device.logIn()
        // The session id is captured before log out, so the check below can look for it in the
        // service's answer.
        val session = User.get(device.app)!!.sessionId!!
        device.click("mainBottomNavAccount")
        tap("Log out")
        assertTrue(device.activity is LoginActivity)
        // find throws unless the login button is visible, so this line asserts that the login form
        // is shown.
        device.find("loginLogin")
        assertFalse(service("appservice.asmx/GetUserInfoByAppUserId", "AppUserID" to 5001).contains(session))
        assertNull(User.get(device.app))
        assertNull(prefs.loginUsername)
        assertNull(prefs.loginPassword)
    }
}
