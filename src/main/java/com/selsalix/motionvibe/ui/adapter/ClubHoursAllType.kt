/*
 * Two kinds of club hours, main and other.
 */
package com.selsalix.motionvibe.ui.adapter

enum class ClubHoursAllType {
    Main, Other
}
