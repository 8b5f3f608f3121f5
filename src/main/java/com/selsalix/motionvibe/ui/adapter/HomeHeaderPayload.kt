/*
 * Enum with two constants, TotalCheckins and RewardPoints, carrying no fields or behaviour.
 */
package com.selsalix.motionvibe.ui.adapter

enum class HomeHeaderPayload {
    TotalCheckins,
    RewardPoints
}
