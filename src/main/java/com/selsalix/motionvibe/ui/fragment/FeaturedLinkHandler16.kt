package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps the fragment alive for as long as this handler is held.
 */
internal class FeaturedLinkHandler16(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Hands the arguments through as given; a null index is forwarded too.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
