package com.selsalix.motionvibe.ui.fragment

import kotlin.jvm.functions.Function2

/**
 * Two-argument variant; it holds the fragment strongly while this handler lives.
 */
internal class FeaturedLinkNoDepartmentHandler(private val fragment: HomeFragment) : Function2<String, String, Unit> {
    /**
     * Fits callbacks typed (String, String) -> Unit, since it implements Function2.
     */
    override fun invoke(title: String, link: String) {
        // Passes only the two strings here; no departmentId argument is supplied.
        fragment.onLinkClickedBase(title, link)
    }
}
