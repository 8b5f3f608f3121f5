/*
 * Shows a badge popup as a BaseFragment with the given layout and no navigation settings. Its
 * close button runs the activity's back handling.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

class Club150BadgeFragment : BaseFragment() {
    override val navigationSettings: NavigationSettings? = null
    override val layoutId: Int = R.layout.dialog_150_club_badge_popup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup()
    }

    private fun setup() {
        // Runs from onViewCreated, when the view is already set, so view!! holds here; an earlier
        // call would throw.
        view!!.findViewById<TextView>(R.id.club150BadgeClose)!!.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
