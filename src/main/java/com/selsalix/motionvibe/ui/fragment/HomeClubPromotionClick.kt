/*
 * Click callback bound to one Promotion that opens its link through the home fragment's shared
 * handler.
 */
package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.api.model.Promotion

class HomeClubPromotionClick(
    private val homeFragment: HomeFragment,
    private val promotion: Promotion
) : () -> Unit {
    override fun invoke() {
        // A null title or link becomes an empty string, and no id argument is passed.
        homeFragment.onLinkClickedBase(
            promotion.promotionTitle ?: "",
            promotion.promotionLink ?: ""
        )
    }
}
