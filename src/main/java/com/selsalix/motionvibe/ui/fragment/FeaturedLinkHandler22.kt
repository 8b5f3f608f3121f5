package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Keeps the fragment alive while this handler remains referenced.
 */
internal class FeaturedLinkHandler22(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override fun invoke(pt: String, cid: String, index: Int?) {
        // Forwards the arguments as given; nothing here replaces a null index.
        fragment.onLinkClickedBase(pt, cid, index)
    }
}
