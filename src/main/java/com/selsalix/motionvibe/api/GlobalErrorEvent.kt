package com.selsalix.motionvibe.api

/**
 * An error to show the user in MainActivity's error dialog.
 */
class GlobalErrorEvent(val message: String)
