package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps a strong reference to the fragment while this handler lives.
 */
internal class FeaturedLinkHandler14(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes the arguments straight through; a null index is not replaced here.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
