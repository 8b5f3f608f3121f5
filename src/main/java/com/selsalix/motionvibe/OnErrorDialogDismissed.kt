package com.selsalix.motionvibe

/**
 * The error dialog was dismissed, so the next error event may show a dialog again.
 */
fun onErrorDialogDismissed(activity: MainActivity) {
    // Reset on each dismissal so a later error can open a dialog again.
    activity.alertBeingShown = false
}
