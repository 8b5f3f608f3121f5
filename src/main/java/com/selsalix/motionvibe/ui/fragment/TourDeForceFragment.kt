/*
 * Shows the tour-de-force popup layout as a fragment with no navigation settings; its close icon
 * only calls the activity's back press, so dismissal follows the activity's back handling.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

class TourDeForceFragment : BaseFragment() {

    override val layoutId: Int = R.layout.dialog_tour_de_force_popup

    override val navigationSettings: NavigationSettings? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        requireView().findViewById<ImageView>(R.id.tourDeForceClose).setOnClickListener { requireActivity().onBackPressed() }
    }

}
