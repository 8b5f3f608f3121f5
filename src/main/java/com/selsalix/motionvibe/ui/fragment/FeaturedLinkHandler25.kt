package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Retains the fragment strongly while this handler stays referenced.
 */
internal class FeaturedLinkHandler25(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes all three arguments straight on, with no null check on index.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
