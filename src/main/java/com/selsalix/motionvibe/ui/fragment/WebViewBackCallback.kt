/*
 * Makes a back press on a WebViewFragment refresh the check-in items when the host is a
 * MainActivity. It then disables this callback and dispatches back again, so other handlers or the
 * default back behavior run instead.
 */
package com.selsalix.motionvibe.ui.fragment

import androidx.activity.OnBackPressedCallback

import com.selsalix.motionvibe.MainActivity

class WebViewBackCallback(private val fragment: WebViewFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        (fragment.requireActivity() as? MainActivity)?.setupCheckinItems()
        if (isEnabled) {
            isEnabled = false
            fragment.requireActivity().onBackPressed()
        }
    }
}
