package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Retains the fragment strongly for as long as this handler lives.
 */
internal class FeaturedLinkHandler19(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments as received, with no null check on index.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
