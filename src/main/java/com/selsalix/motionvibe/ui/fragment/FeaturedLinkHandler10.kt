package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps a strong reference to the fragment while this handler is held.
 */
internal class FeaturedLinkHandler10(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards arguments as given; a null index reaches onLinkClickedBase unchanged.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
