/*
 * Holds six optional read-only values, each nullable and null unless given to the constructor.
 */
package com.selsalix.motionvibe.utils

class NavigationSettings(
        val title: Int? = null,
        val backIcon: Int? = null,
        val statusBarColor: Int? = null,
        val toolbarColor: Int? = null,
        val titleColor: Int? = null,
        val isHomeFragment: Boolean? = null
)
