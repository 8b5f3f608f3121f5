package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Holds a strong reference to the fragment for this handler's lifetime.
 */
internal class FeaturedLinkHandler23(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes the three arguments through untouched; index may be null.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
