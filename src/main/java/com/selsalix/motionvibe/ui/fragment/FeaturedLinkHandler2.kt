package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Holds the fragment strongly while this handler is still referenced.
 */
internal class FeaturedLinkHandler2(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes the three arguments on unchanged; a null index stays null.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
