/*
 * Passes a setup item's text, route and optional index unchanged to the home fragment's
 * onLinkClickedBase.
 */
package com.selsalix.motionvibe.ui.fragment

class SetupItemsLinkClickHandler(private val homeFragment: HomeFragment) : (String, String, Int?) -> Unit {
    override fun invoke(text: String, route: String, index: Int?) {
        homeFragment.onLinkClickedBase(text, route, index)
    }
}
