/*
 * Lists every row kind, each tied to exactly one layout resource through layoutId. Rows that look
 * alike but differ, such as BARCODE and BARCODE_NEW or the CLUB_HOURS variants, are separate
 * entries, each with its own layout.
 */
package com.selsalix.motionvibe.ui.adapter

import com.selsalix.motionvibe.R

/**
 * layoutId is the layout resource inflated for rows of this type. Each DiffUtilDisplayableItem
 * returns its entry from viewType. Its bind code reads views from that layout.
 */
enum class ViewType(val layoutId: Int) {
    /**
     * item_progress must hold the itemProgress view that ProgressDisplayableItem tints.
     */
    PROGRESS(R.layout.item_progress),

    CHECKABLE_CLUB(R.layout.item_checkable_club),
    /**
     * item_profile supplies profilePager. The pages inside it use page_profile, which the carousel
     * adapter inflates on its own.
     */
    PROFILE(R.layout.item_profile),

    HOME_HEADER(R.layout.item_home_header),
    HEADER(R.layout.item_header),
    CHECK_IN_CARD(R.layout.item_checkin_card),
    CHECK_IN_PROMOTION_CARD(R.layout.item_checkin_promotion_card),
    CLUB_NOT_FOUND_TITLE(R.layout.item_club_not_found_title),

    // activity
    YOUR_ACTIVITY_SUMMARY(R.layout.item_club_activity_summary),
    YOUR_ACTIVITY(R.layout.item_club_activity),

    CLUB_NOT_FOUND_TROUBLESHOOTING(R.layout.item_club_not_found_troubleshooting),
    BARCODE(R.layout.item_barcode),
    BARCODE_NEW(R.layout.item_barcode_new),
    SUB_NAV(R.layout.item_sub_nav),
    SUB_NAV_ITEM(R.layout.item_sub_nav_item),
    TILE_NAV(R.layout.item_tile_nav),
    FEATURED_LINK(R.layout.item_featured_link),
    FEATURED_LINK_IMAGE(R.layout.item_featured_link_with_image),
    FIND_MORE_LOCATIONS_LINK(R.layout.item_find_more_locations_link),
    LOCATION(R.layout.item_location),

    FIND_MORE_LOCATIONS_TITLE(R.layout.item_find_more_locations_title),
    FIND_MORE_LOCATIONS_HOMECLUB(R.layout.item_find_more_locations_homeclub),

    CONNECTION_LINK(R.layout.item_connection_link),
    FOOTER(R.layout.item_footer),
    CLUB_LOCATIONS(R.layout.item_club_location),
    CLUB_LOCATIONS_GROUP(R.layout.item_group_club_locations),
    CLUB_HOURS(R.layout.item_club_hours),
    ACCOUNT_LINK(R.layout.item_account_link),
    CLUB_HOURS_ALL(R.layout.item_club_hours_all),
    CLUB_HOURS_MAIN(R.layout.item_club_hours_main),
    /**
     * The promotion row's layout, which must contain promotionTitle, promotionAbout and
     * promotionImage, with the image inside a ConstraintLayout for the flavor-specific height
     * change.
     */
    PROMOTION(R.layout.item_home_header_promotion),
    CLUB_HOURS_MAIN_REDESIGN(R.layout.item_club_hours_main_redesign),

    APP_BANNER(R.layout.item_app_banner),

    // notifications
    NOTIFICATION_CARD(R.layout.item_notification_card),

    NOTIFICATION_DIVIDER_TEXT(R.layout.item_notification_divider_text),

    SCHEDULE_ITEM(R.layout.item_schedule),
    FITNESS_PRO(R.layout.item_fitness_pro),
    FITNESS_PRO_IMAGE(R.layout.item_fitness_pro_image)
}
