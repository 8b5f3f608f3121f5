package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Holds the fragment strongly for as long as this handler is kept.
 */
internal class FeaturedLinkHandler13_3(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments as received; index may arrive null and stays null.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
