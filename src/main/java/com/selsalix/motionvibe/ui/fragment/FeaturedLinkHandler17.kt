package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Holds a strong reference to the fragment while this handler is kept.
 */
internal class FeaturedLinkHandler17(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments unchanged; index may be null on this path.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
