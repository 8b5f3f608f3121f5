package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps the fragment reachable while this handler object stays referenced.
 */
internal class FeaturedLinkHandler18(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes all three arguments straight through, a null index included.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
