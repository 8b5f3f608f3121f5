package com.selsalix.motionvibe

import com.selsalix.motionvibe.utils.setStatusBar
import kotlinx.coroutines.delay

/**
 * Back from the profile. The status bar is reset at once, before the pop, as the other back branch
 * does; the bottom navigation comes back after the profile has faded out.
 */
suspend fun onBackPressedRoutine(activity: MainActivity) {
    activity.window.setStatusBar(activity, null)
    // Waits the platform's short animation time, so the bottom navigation appears only after the
    // fade.
    delay(activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    activity.showBottomNavigation(true)
}
