/*
 * Lists the signed-in user's organizations as clubs, split into a home-club group and a
 * more-locations group, and lets the user open a club's details, call it, get directions or make
 * it the home club. onStart fetches the organizations, caches them in list and hands them to
 * updateItems, which wraps each club with its action callbacks and pushes the grouped items to the
 * adapter. Changing the home club goes through changeHomeClub: on its first failure reLogin signs
 * in again and the update is retried once. A success regroups the cached list and opens the
 * confirmation popup, whose OK button hides it and restores the status bar and toolbar colours.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ClubDetailedDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ClubLocationGroupDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.getThemeColor
import com.selsalix.motionvibe.utils.loadDrawable
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.setStatusBar
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.addTo

/**
 * Hilt generates the Hilt_MoreLocationsFragment superclass on top of BaseFragment; appService,
 * disposable and observedPreferences are not declared here and are reached through that chain.
 */
@AndroidEntryPoint(BaseFragment::class)
class MoreLocationsFragment : Hilt_MoreLocationsFragment() {

    override val navigationSettings: NavigationSettings? = null
    override val layoutId: Int = R.layout.fragment_more_locations
    /**
     * The adapter belongs to the fragment instance rather than to the view, so setupRecycleView
     * attaches the same adapter again whenever the view is recreated.
     */
    private val adapter = DelegateAdapter()
    /**
     * Holds the last loaded clubs so that changeHomeClub can regroup them without fetching again;
     * it stays empty until the first successful load.
     */
    private var list : List<ClubDetailed> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.setStatusBar(
            requireContext(),
            requireActivity().getThemeColor(R.attr.colorPrimary),
            false
        )
        setupToolbar()
        setupRecycleView()
        if (Flavor.isMainFlavours() || Flavor.flavor == Flavor.merritgoogle) {
            requireView().findViewById<View>(R.id.moreLocationsHeader).isVisible = false
        }
        // The OK button undoes what showLocationUpdatedView did: it hides the popup, puts back the
        // primary status bar colour that was cleared to null, and repaints the toolbar with the
        // same colour.
        requireView().findViewById<View>(R.id.clubUpdatedPopup)
            .findViewById<AppCompatButton>(R.id.updatedHomeClubOkButton)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.clubUpdatedPopup).isVisible = false
                requireActivity().window.setStatusBar(
                    requireContext(),
                    requireActivity().getThemeColor(R.attr.colorPrimary),
                    false
                )
                requireView().findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
                    .setBackgroundColor(requireActivity().getThemeColor(R.attr.colorPrimary))
            }
        requireView().findViewById<Toolbar>(R.id.toolbarFragmentToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.moreLocationsImage).loadDrawable(R.drawable.ic_locations_header)
    }

    /**
     * The bottom navigation is shown again whenever this view is torn down, whichever way the user
     * leaves.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }

    private fun setupRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView).adapter = adapter
    }

    private fun setupToolbar() {
        val flavor = Flavor.flavor
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
        if (flavor == Flavor.onelifegoogle) {
            toolbar.setTitle(R.string.home_link_findMoreClubs_title)
        } else {
            toolbar.setTitle(R.string.home_link_findMoreLocations_title)
        }

        toolbar.setNavigationIcon(R.drawable.ic_up_arrow)
    }

    /**
     * Loading runs in onStart, so the clubs are fetched again each time the fragment becomes
     * visible. If no user is stored, nothing is requested and the list stays empty. On an error
     * the exception only goes to Crashlytics and the previously shown items stay.
     */
    override fun onStart() {
        super.onStart()
        User.get(requireContext())?.let { user ->
            if (Flavor.flavor == Flavor.fitnessformula) {
                user.getOrganizationsByMember(
                    appService,
                    user.appUserId
                )
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe(
                        { list ->
                            this.list = list.map { org ->
                                ClubDetailed(
                                    address1 = org.address1,
                                    address2 = org.address2,
                                    city = org.city,
                                    hours = org.getTodayHours(requireContext()),
                                    latitude = org.latitude.toString(),
                                    longitude = org.longitude.toString(),
                                    organizationID = org.organizationID,
                                    organizationName = org.organizationName,
                                    phone = org.phone,
                                    state = org.state,
                                    zipcode = org.zipcode
                                )
                            }
                            updateItems(this.list, user.favoriteOrganizationID)

                        },
                        { FirebaseCrashlytics.getInstance().recordException(it) }
                    )
                    .addTo(disposable)
            } else {
                user.getOrganizationsAsClubs(appService)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe(
                        {
                            list = it
                            updateItems(this.list, user.favoriteOrganizationID)
                        },
                        { FirebaseCrashlytics.getInstance().recordException(it) }
                    )
                    .addTo(disposable)
            }
        }
    }

    /**
     * Items are grouped by matching favoriteOrganizationID. Example: clubs with ids 3, 7 and 9 and
     * favourite 7 give [home header, club 7, more-locations header, club 3, club 9]. An empty
     * group gets no header, so an empty list clears the adapter. If several clubs share the
     * favourite id, all of them go into the home group.
     */
    private fun updateItems(list : List<ClubDetailed>, favoriteOrganizationID : Int) {
        val itemsList = list.map { item ->
            ClubDetailedDisplayableItem(item,
                item.organizationID == favoriteOrganizationID,
                { clubDetails ->
                    (activity as? MainActivity)?.let { homeActivity ->
                        (if (BuildConfig.HAS_NEW_LOCATION_INFO_FRAGMENT) LocationInfoRedesignFragment.getInstance(clubDetails) else LocationInfoFragment.getInstance(clubDetails, false))
                            .show(
                                homeActivity.supportFragmentManager,
                                "BottomSheetDialog"
                            )
                    } ?: kotlin.run {
                        // Reached only when the fragment is not attached to a MainActivity at the
                        // moment the item is tapped.
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                    }
                },
                this::changeHomeClub,
                { clubNumber -> context?.let { Utils.callNumber(clubNumber, it) } },
                { clubDetails ->
                    activity?.let {
                        LocationUtils.showDirections(
                            activity = it,
                            latitude = clubDetails.latitude?.toDoubleOrNull() ?: 0.0,
                            longitude = clubDetails.longitude?.toDoubleOrNull() ?: 0.0,
                            address1 = clubDetails.address1,
                            city = clubDetails.city,
                            zipcode = clubDetails.zipcode
                        )
                    }
                })
        }
        val homeClub = itemsList.filter { it.isHomeClub }
        val nonHomeClubs = itemsList.filter { !it.isHomeClub }
        val mutableList = mutableListOf<DiffUtilDisplayableItem>()
        if (homeClub.isNotEmpty()) {
            mutableList.add(ClubLocationGroupDisplayableItem(R.string.clubLocation_homeTitle))
            mutableList.addAll(homeClub)
        }
        if (nonHomeClubs.isNotEmpty()) {
            mutableList.add(ClubLocationGroupDisplayableItem(R.string.clubLocation_moreLocations))
            mutableList.addAll(nonHomeClubs)
        }

        // A read-only copy is passed to the adapter so that later changes to mutableList cannot
        // reach it.
        adapter.updateItems(mutableList.toList())
    }

    private fun changeHomeClub(club: ClubDetailed) {
        (requireActivity() as? ProgressInterface)?.show()
        // The nested updateClub captures this flag, which limits the request to at most two
        // attempts.
        var triedRelogging = false

        // On the first failure the user is logged in again and the update is retried once
        fun updateClub() {
            User.get(requireContext())?.let { user ->
                user.updateFavoriteClub(
                    appService,
                    club.organizationID,
                    requireContext(),
                    user.appUserId
                )
                    .subscribe({
                        // The club returned by the server is stored as the home club and used for
                        // the theme change before the list is rebuilt.
                        observedPreferences.homeClub = it
                        (requireActivity() as MainActivity).changeTheme(it)
                        // The chosen club's id is used instead of the user's stored favourite, so
                        // the new home club moves to the top group of the cached list with no
                        // reload.
                        updateItems(list, club.organizationID)
                        showLocationUpdatedView(club)
                        (requireActivity() as? ProgressInterface)?.hide()
                    }, { throwable ->
                        if (triedRelogging) {
                            (requireActivity() as? ProgressInterface)?.hide()
                            throwable.logError("changeHomeClub club failed")
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                        } else {
                            // The flag is set before the retry so that a second failure takes the
                            // reporting branch instead of signing in again.
                            reLogin {
                                triedRelogging = true
                                updateClub()
                            }
                        }
                    })
                    .addTo(disposable)
            }
        }

        updateClub()
    }

    /**
     * Signs in again with the username and password saved in UserPreferences. The callback runs
     * only after that sign-in succeeds.
     */
    private fun reLogin(callback: () -> Unit) {
        val prefs = UserPreferences(requireContext())
        val username = prefs.loginUsername
        val password = prefs.loginPassword
        val loginService = (requireActivity().application as? App)?.loginService
        // If the login service, username or password is missing, the callback is never invoked,
        // the update is not retried and the progress indicator is hidden.
        if (loginService != null && username != null && password != null) {
            User.login(
                loginService,
                requireContext(),
                username,
                password
            ).subscribe({
                // The callback here is the single retry of updateClub.
                callback()
            }, { throwable ->
                (requireActivity() as? ProgressInterface)?.hide()
                // A failed sign-in ends the attempt: the progress indicator is hidden and the
                // error is logged and reported.
                throwable.logError("changeHomeClub club failed (relogin)")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }).addTo(disposable)
        } else {
            (requireActivity() as? ProgressInterface)?.hide()
        }
    }

    private fun showLocationUpdatedView(club: ClubDetailed) {
        // Builds "city, state zipcode" and skips missing parts. Example: "Austin", "TX" and null
        // give "Austin, TX " and, trimmed, "Austin, TX". A city alone gives "Austin, ", which
        // becomes "Austin," and then "Austin" once removeSuffix runs. All null gives an empty
        // line.
        val addressCityState =
            (club.city?.let { "$it, " } ?: "") +
                    (club.state?.let { "$it " } ?: "") + (club.zipcode
                ?: "")
        val addressLine2 = addressCityState.trim().removeSuffix(",")
        val updatedView = requireView().findViewById<View>(R.id.clubUpdatedPopup)
        updatedView.findViewById<TextView>(R.id.updatedHomeClubName).text =
            club.organizationName
        updatedView.findViewById<TextView>(R.id.updatedHomeClubAddress1).text =
            club.address1
        updatedView.findViewById<TextView>(R.id.updatedHomeClubAddress2).text =
            addressLine2

        // The status bar colour is set to null while the popup is visible; the popup's OK button
        // sets it back to the primary colour.
        requireActivity().window.setStatusBar(
            requireContext(),
            null,
            false
        )
        updatedView.visibility = View.VISIBLE
    }
}
