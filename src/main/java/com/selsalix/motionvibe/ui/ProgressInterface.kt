package com.selsalix.motionvibe.ui

/**
 * Something that can show and hide a progress indicator while a request runs.
 */
interface ProgressInterface {
    /**
     * DelegateAdapter ignores a repeated show or hide call.
     */
    fun show()
    fun hide()
}
