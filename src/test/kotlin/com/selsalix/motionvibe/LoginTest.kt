/*
 * Covers the login screen and the two-step barcode sign-up. Each test types into views named by
 * their id strings and clicks, then checks which activity is on top, the last toast, or the stored
 * User. The outcomes come from the club service the Device talks to, so the usernames, passwords
 * and barcodes used here must be ones that service answers for. A stored login survives a reopen
 * once ClubService is stopped, which shows that start-up needs no service answer.
 */
package com.selsalix.motionvibe

import clubservice.ClubService
import com.selsalix.motionvibe.api.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * launch() runs while the test instance is built, so every test begins on LoginActivity with
     * nobody logged in.
     */
    private val device = Device().launch()

    /**
     * Resolves a string resource so that message checks follow the app's own texts.
     */
    private fun text(id: Int) = device.app.getString(id)

    /** Steps 1 and 2 of the barcode flow; the second screen's button lies over the first's. */
    private fun signUp(barcode: String, first: String, last: String, user: String, password: String, repeat: String = password) {
        device.type("signupCompany", barcode).type("signupFirstName", first).type("signupLastName", last).click("signUpButton")
        // Index 1 picks the second view with id signUpButton, the one belonging to the second
        // step.
        device.type("signupUsername", user).type("signupPassword", password).type("signupPasswordRepeat", repeat).click("signUpButton", 1)
    }

    @Test
    fun rightPasswordOpensMainActivity() {
        device.logIn()
        assertTrue(device.activity is MainActivity)
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        device.type("loginUsername", "jrivera").type("loginPassword", "wrong").click("loginLogin")
        assertTrue(device.activity is LoginActivity)
        // A rejected password leaves the user on LoginActivity and shows login_error as a toast.
        assertEquals(device.app.getString(R.string.login_error), device.toast())
    }

    @Test
    fun noNetworkShowsNoConnectionMessage() {
        device.offline().logIn()
        assertTrue(device.activity is LoginActivity)
        assertEquals(text(R.string.check_internet_connection), device.toast())
    }

    @Test
    fun storedUserGoesStraightToMainActivity() {
        device.type("loginUsername", "pnatarajan").type("loginPassword", "Vibe-4-ever").click("loginLogin")
        // The service is stopped only after the login above has completed.
        ClubService.stop() // the next start needs no answer from the service
        device.reopen()
        // single() also proves that LoginActivity was not opened first.
        assertTrue(device.activities.single() is MainActivity)
    }

    @Test
    fun signUpWithBarcodeLogsTheNewMemberIn() {
        device.click("loginSignUp")
        signUp("98900031", "Taylor", "Okafor", "tokafor", "Okafor-2025")
        assertTrue(device.activity is MainActivity)
        // 5003 is the app user id the service assigns to this barcode's member.
        assertEquals(5003, User.get(device.app)!!.appUserId)
    }

    @Test
    fun signUpRejectsUnknownBarcodeWrongLastNameAndDifferentPasswords() {
        device.click("loginSignUp")
        device.type("signupCompany", "12345").type("signupLastName", "Okafor").click("signUpButton")
        // An unknown barcode gives the generic error, not the last-name error.
        assertEquals(text(R.string.error_somethingWentWrong), device.toast())
        device.type("signupCompany", "98900031").type("signupLastName", "Rivera").click("signUpButton")
        assertEquals(text(R.string.error_lastNameDoesNotMatch), device.toast())
        // Lower-case "okafor" is accepted, so the last-name check ignores case.
        device.type("signupLastName", "okafor").click("signUpButton")
        device.type("signupUsername", "tokafor").type("signupPassword", "one-pass").type("signupPasswordRepeat", "two-pass").click("signUpButton", 1)
        // has() is used because the password mismatch is shown as text on the screen, not as a
        // toast.
        assertTrue(device.has(text(R.string.signup_passwordsDontMatch)))
        assertTrue(device.activity is LoginActivity)
    }
}
