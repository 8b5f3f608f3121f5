/*
 * Handles a tap on a home header popup by marking the challenge popup as shown, then opening the
 * badge dialog for its type. Club150 and TourDeForce go through showDialogFragment, while Club100
 * opens as a bottom sheet on the activity's fragment manager.
 */
package com.selsalix.motionvibe.ui.fragment

import android.widget.Toast

import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPopupType
import com.selsalix.motionvibe.utils.showDialogFragment

class HomeHeaderPopupHandler(private val homeFragment: HomeFragment) : (HomeHeaderPopupType) -> Unit {
    override fun invoke(popupType: HomeHeaderPopupType) {
        // The flag is set before the dispatch, so it is set even for types that open nothing.
        homeFragment.userPrefs.wasChallengePopupShown = true
        when (popupType) {
            HomeHeaderPopupType.Club150 -> {
                homeFragment.showDialogFragment(Club150BadgeFragment())
            }

            HomeHeaderPopupType.Club100 -> {
                (homeFragment.activity as? MainActivity)?.let {
                    Club100BadgeFragment.getInstance().show(
                        it.supportFragmentManager,
                        "BottomSheetDialog"
                    )
                } ?: run {
                    // Reached when the fragment's activity is null or is not a MainActivity.
                    Toast.makeText(
                        homeFragment.context,
                        "Please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            HomeHeaderPopupType.TourDeForce -> homeFragment.showDialogFragment(
                TourDeForceFragment()
            )

            else -> {}
        }
    }
}
