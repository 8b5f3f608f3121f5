/*
 * Builds the no-club-found screen inside onViewCreated, once the layout's synthetic views exist.
 * For one flavor, it picks a logo from the home club's organization ID. For some flavors, it fills
 * a list with a title item and a troubleshooting item. It shows the stored member's barcode
 * whenever a member ID is present.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.ClubNotFoundTitleDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ClubNotFoundTroubleshootingDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.setupAsBarcodeView
import com.selsalix.motionvibe.api.model.User

import kotlinx.android.synthetic.main.fragment_no_club_found.*

class NoClubFoundFragment : BaseFragment() {
	override val navigationSettings: NavigationSettings? = null
	override val layoutId = R.layout.fragment_no_club_found

	// The adapter is created with the fragment and stays empty unless the flavor check below
	// passes.
	val adapter = DelegateAdapter()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (Flavor.flavor == Flavor.cambridgegroup) {
			val homeClub = (requireActivity().application as BaseApp).observedPreferences.homeClub
			// A missing home club, or an ID that matches none of the three cases, falls back to
			// the default nav logo.
			val logo = when (homeClub?.organizationID) {
				1161 -> R.drawable.toronto_athletic_club
				1162 -> R.drawable.cambridge_club
				1163 -> R.drawable.adelaide_club
				else -> R.drawable.ic_logo_nav
			}
			clubNotFoundLogo.setImageResource(logo)
		}

		// The layout manager and adapter are attached before any items are supplied.
		clubNotFoundRecycler.layoutManager = LinearLayoutManager(context)
		clubNotFoundRecycler.adapter = adapter

		val data = listOf<DiffUtilDisplayableItem>(
			ClubNotFoundTitleDisplayableItem(), ClubNotFoundTroubleshootingDisplayableItem()
		)

		// Items are supplied only for flavors that are not main flavors and are not either of the
		// two excluded ones. Every other flavor gets an empty list.
		if (!Flavor.isMainFlavours() && Flavor.flavor != Flavor.merritgoogle && Flavor.flavor != Flavor.wac) {
			adapter.updateItems(data)
		}

		val memberId = User.get(requireContext())?.memberId
		// isNullOrBlank covers both cases: no stored user, and an empty or whitespace member ID.
		// In either case the barcode view is hidden.
		if (!memberId.isNullOrBlank()) {
			clubNotFoundBarcode.visibility = View.VISIBLE
			clubNotFoundBarcode.setupAsBarcodeView(memberId, null)
		} else {
			clubNotFoundBarcode.visibility = View.GONE
		}
	}
}
