package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Retains the fragment for as long as this handler object lives.
 */
internal class FeaturedLinkHandler13_2(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Passes the three arguments through untouched, a null index included.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
