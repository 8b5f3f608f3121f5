/*
 * Enum of three constants, Club150, TourDeForce and Club100, carrying no fields or behaviour.
 */
package com.selsalix.motionvibe.ui.adapter

enum class HomeHeaderPopupType {
    Club150,
    TourDeForce,
    Club100
}
