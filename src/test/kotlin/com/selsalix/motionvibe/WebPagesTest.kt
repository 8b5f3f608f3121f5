/*
 * Checks that tapping the "Cycle" tile opens its department page in a WebView fragment, and that
 * the back key first walks that page's history and then closes the page. The test works on a
 * logged-in app under Robolectric. The helpers find views by id on the device. pressBack hands
 * both back key events straight to the WebView's own key listener.
 */
package com.selsalix.motionvibe

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts from a freshly
     * launched app with the member logged in.
     */
    private val device = Device().launch()
        .logIn()

    private fun web() = device.find("webview") as WebView
    private fun title() = (device.find("toolbarFragmentTitle") as android.widget.TextView).text.toString()
    /**
     * Counts the visible WebViewFragment instances: 1 means the page is showing and 0 means back
     * has left it.
     */
    private fun webPages() = (device.activity as MainActivity).supportFragmentManager.fragments.count { it is WebViewFragment && it.isVisible }

    /**
     * The back key as the focused page gets it: first the WebView's key listener (Robolectric's WebView
     * does not pass keys on to it), and only if both key events go unused, the activity's back.
     */
    private fun pressBack() {
        // View has no public getter for its key listener, so it is read through View's private
        // listener holder.
        val keys = ReflectionHelpers.getField<View.OnKeyListener>(ReflectionHelpers.getField<Any>(web(), "mListenerInfo"), "mOnKeyListener")
        val down = keys.onKey(web(), KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val up = keys.onKey(web(), KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        if (!down && !up) device.back() else device.settle()
    }

    @Test
    fun tileOpensItsDepartmentAndBackWalksThePageHistoryThenLeaves() {
        device.tapText("Cycle")
        val page = "https://portal.example/mobileclasses.aspx?n=989&msp=1&a=5001&d=2&c=9891&nc=5"
        assertEquals(page, shadowOf(web()).lastLoadedUrl)
        assertEquals("Cycle", title())
        // The member follows two links inside the page.
        val info = "https://portal.example/classinfo.aspx?e=303"
        // The history ends on the instructor page, so the first back returns to info and the
        // second to the schedule page. The third back finds no history, and only then falls
        // through to the activity's back.
        listOf(page, info, "https://portal.example/instructor.aspx?i=7002").forEach { shadowOf(web()).pushEntryToHistory(it) }
        pressBack()
        assertEquals(info, web().url)
        pressBack()
        assertEquals(page, web().url)
        assertEquals(1, webPages())
        // Once the history is used up, the activity's back must remove the fragment without
        // finishing MainActivity, which leaves the "Cycle" tile showing again.
        pressBack()
        assertEquals(0, webPages())
        assertTrue(device.activity is MainActivity)
        assertFalse(device.activity.isFinishing)
        assertTrue(device.has("Cycle"))
    }
}
