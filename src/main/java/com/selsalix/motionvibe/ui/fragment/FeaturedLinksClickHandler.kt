/*
 * Function object that passes a featured link's title, link and optional id straight to
 * onLinkClickedBase.
 */
package com.selsalix.motionvibe.ui.fragment

class FeaturedLinksClickHandler(private val homeFragment: HomeFragment) : (String, String, Int?) -> Unit {
    override fun invoke(title: String, link: String, id: Int?) {
        homeFragment.onLinkClickedBase(title, link, id)
    }
}
