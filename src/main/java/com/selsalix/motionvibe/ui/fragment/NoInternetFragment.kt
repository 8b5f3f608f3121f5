/*
 * Screen for the no-internet state. It supplies only its layout and null navigation settings.
 */
package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

class NoInternetFragment : BaseFragment() {
	override val navigationSettings: NavigationSettings? = null
	override val layoutId = R.layout.fragment_no_internet

}
