package com.selsalix.motionvibe

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val device = Device().launch()

    @Test
    fun rightPasswordOpensMainActivity() {
        device.type("loginUsername", "jrivera").type("loginPassword", "Rivera#2024").click("loginLogin")
        assertTrue(device.activity is MainActivity)
        println(device.screen())
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        device.type("loginUsername", "jrivera").type("loginPassword", "wrong").click("loginLogin")
        assertTrue(device.activity is LoginActivity)
        assertEquals(device.app.getString(R.string.login_error), device.toast())
    }
}
