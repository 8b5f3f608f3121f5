package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Retains the fragment for as long as this handler object is held.
 */
internal class FeaturedLinkHandler21(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Hands all three arguments through unchanged, including a null index.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
