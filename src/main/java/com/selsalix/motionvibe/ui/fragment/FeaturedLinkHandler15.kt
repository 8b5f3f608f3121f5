package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Retains the fragment for as long as this handler stays referenced.
 */
internal class FeaturedLinkHandler15(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards all three arguments unchanged, without checking index for null.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
