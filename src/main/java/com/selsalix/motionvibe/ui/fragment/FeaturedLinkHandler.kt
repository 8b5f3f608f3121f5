package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function3

/**
 * Holds the fragment strongly for as long as this handler stays referenced.
 */
internal class FeaturedLinkHandler(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    /**
     * Can be passed wherever a (String, String, Int?) -> Unit is expected, since it implements
     * Function3.
     */
    override fun invoke(title: String, link: String, departmentId: Int?) {
        // Passes all three arguments through unchanged, including a null departmentId.
        fragment.onLinkClickedBase(title, link, departmentId)
    }
}
