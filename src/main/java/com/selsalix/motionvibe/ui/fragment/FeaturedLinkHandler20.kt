package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps a strong reference to the fragment for this handler's lifetime.
 */
internal class FeaturedLinkHandler20(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments directly; index is passed on even when null.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
