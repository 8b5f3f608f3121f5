/*
 * Two constants, CLUB_MENU and VIBE, declared in this order.
 */
package com.selsalix.motionvibe.ui.adapter

enum class SubNavTab {
    CLUB_MENU, VIBE
}
