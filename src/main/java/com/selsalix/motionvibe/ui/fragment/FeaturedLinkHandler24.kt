package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps the fragment reachable for as long as this handler is held.
 */
internal class FeaturedLinkHandler24(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments as received, a null index included.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
