/*
 * Shows a map and a list of the user's organizations, sorted by distance and split into favorite
 * and nearby sections, with a text search and a favorite toggle. Once the map is ready, it asks
 * for location permission, waits briefly for a fix, then loads the organizations and maps them
 * into list items with a distance label. handleList is the single place that rebuilds the adapter
 * rows and redraws every map marker, so searching, clearing, favoriting and tapping a marker all
 * end there. remoteClubList, displayList, favoritedClubs and isSearchActivated are shared between
 * these paths, and the map view receives each lifecycle call from the fragment.
 */
package com.selsalix.motionvibe.ui.fragment

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Config
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FindMoreLocationsItem
import com.selsalix.motionvibe.ui.adapter.FindMoreLocationsTitleItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.hideKeyboard
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_find_more_locations.*
import kotlinx.android.synthetic.main.fragment_find_more_locations.view.*

import java.util.concurrent.TimeUnit

class FindMoreLocationsFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * Filled only by getLocation; it stays null when permission is denied, no fix arrives in time
     * or the request fails, and distances are then left blank.
     */
    private var userLocation: Location? = null
    /**
     * Full list as last loaded from the server, sorted by distance; search filters it, and
     * handleList falls back to it when given null.
     */
    private var remoteClubList: List<FindMoreLocationsItem> = mutableListOf()
    /**
     * Chooses the layout handleList uses when a marker is tapped: search results with one title
     * row, or the favorite and nearby sections.
     */
    private var isSearchActivated = false
    /**
     * Stays 0 until requestToServer reads the user's favorite organization.
     */
    private var homeClubId: Int = 0
    /**
     * Rows most recently given to the adapter, title rows included; handleOnMarkerClick uses it to
     * find a row's position.
     */
    private var displayList: List<DiffUtilDisplayableItem> = mutableListOf()
    /**
     * Assigned in onStart; goToMyLocation reads it, so that method can only run after onStart.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var lastLocation: Location? = null
    private var googleMap: GoogleMap? = null
    /**
     * Organization IDs the user starred, loaded from preferences in onViewCreated and written back
     * on every toggle.
     */
    private var favoritedClubs: MutableList<Int> = mutableListOf()
    override val navigationSettings : NavigationSettings? = null

    private val adapter = DelegateAdapter()

    override val layoutId: Int = R.layout.fragment_find_more_locations

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_find_more_locations, container, false)
        // The map view has to be given each lifecycle call by the fragment, starting here;
        // onMapReady is invoked later through getMapAsync.
        v.map.onCreate(savedInstanceState)
        v.map.getMapAsync(this)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnClicks()
        setupHeader()
        setupRecyclerView()
        // Loaded after the list is set up; no items exist yet, because the first rebuild only
        // happens after the server reply.
        favoritedClubs = observedPreferences.favoritedClubs.toMutableList()

    }

    /**
     * Sets all the needed onClick listeners for the view
     */
    private fun setupOnClicks() {
        closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        myCurrentLocation.setOnClickListener {
            goToMyLocation()
        }

        searchLocation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any text change, including an empty one, runs a search and marks search mode as
                // active.
                handleSearch(s.toString())
                isSearchActivated = true
                // The clear button is shown only while the field holds text.
                searchLocationClearText.isVisible = searchLocation?.text?.toString()?.isNotEmpty() == true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        searchLocationClearText.setOnClickListener {
            // clear() fires afterTextChanged first, which runs an empty search and sets
            // isSearchActivated to true, so the next two lines must follow it to restore the
            // sectioned list and turn search mode off.
            searchLocation.text.clear()
            isSearchActivated = false
            handleList(null, false)
            it.hideKeyboard()
        }
    }

    /**
     * Sets up the header
     */
    private fun setupHeader() {
        // The header text and logo depend on the build flavor: one flavor keeps a logo, two get a
        // branch title without a logo, and all others only hide the logo.
        when (Flavor.flavor) {
            Flavor.onelifegoogle -> {
                findMoreLocationsHeaderLogo.setImageDrawable(context?.getDrawable(R.drawable.location_logo))
            }
            Flavor.ymcatulsa, Flavor.ymcacentralny -> {
                FindMoreTitle.text = getString(R.string.home_link_findMoreBranches_toolbarTitle)
                findMoreLocationsHeaderLogo.isGone = true
            }
            else -> {
                findMoreLocationsHeaderLogo.isGone = true
            }
        }
    }

    /**
     * Sets up the recycler view's layout manager and adapter
     */
    private fun setupRecyclerView() {
        // Uses the inflated view, which exists once onCreateView has returned.
        view?.findLocationsRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Created on each start, before the map gets its start call.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        map.onStart()
    }

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        // Each path below calls requestToServer once: with a location, without one after a timeout
        // or error, or when permission is denied. A failed permission request calls nothing.
        activity?.let { safeActivity ->
            RxPermissions(safeActivity).request(ACCESS_FINE_LOCATION).subscribe({ isGranted ->
                if (isGranted) {
                    // Waits at most 5 seconds for a fix and keeps only the first one. If none
                    // arrives, a placeholder location is emitted so requestToServer still runs
                    // exactly once on this path; it leaves userLocation null, as does a failure.
                    rxLocation.location().updates(Config.locationRequest).take(5, TimeUnit.SECONDS).take(1).defaultIfEmpty(Location("fake_location")).subscribe({
                        // The placeholder provider name marks the timeout case, so no distance is
                        // computed from it.
                        userLocation = if (it.provider == "fake_location") null else it
                        requestToServer()
                    }, {
                        requestToServer()
                    }).addTo(disposable)
                } else {
                    requestToServer()
                }
            }, {

            }).addTo(disposable)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored so that handleList and goToMyLocation can draw on the map; both skip map work
        // while it is null.
        this.googleMap = googleMap
        mapListeners(googleMap)
        // The server request waits for the location step, so the first list can already have
        // distances.
        getLocation()
        goToMyLocation()

        // Moves the map's location button to the bottom of its container
        val locationButton = (map.findViewById<View>(Integer.parseInt("1")).parent as View).findViewById<View>(Integer.parseInt("2"))
        val layoutParams = locationButton.layoutParams as RelativeLayout.LayoutParams
        // Passing 0 removes the top alignment, so that the bottom rule below takes effect.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // Right and bottom margins are given in pixels, not dp.
        layoutParams.setMargins(0, 0, 16, 16)

    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onStop() {
        super.onStop()
        map.onStop()
    }

    override fun onDestroyView() {
        // Forwards destruction to the map view before the fragment's view is torn down.
        map.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (map != null) {
            map.onDestroy()
        }
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map?.onSaveInstanceState(outState)
    }

    /**
     * Make a request to get all organizations
     **/
    private fun requestToServer() {
        // If no user is stored, nothing is requested and the list stays empty.
        User.get(requireContext())?.let { user ->
            homeClubId = user.favoriteOrganizationID

            user.getOrganizationsAsClubs(appService)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({ organizationsList ->
                        organizationsList?.let {
                            if (Flavor.flavor == Flavor.p2pfitness) {
                                // For this flavor, the organization with this exact name is
                                // dropped before the list is built.
                                val newClubsList = it.filter { club -> club.organizationName != "P2P Live" }
                                handleRemoteClubList(newClubsList, homeClubId)
                            } else {
                                handleRemoteClubList(it, homeClubId)
                            }
                        } ?: run {
                            // A null list from the server shows a retry message; errors are only
                            // reported to Crashlytics.
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                        }
                    }, {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }).addTo(disposable)
        }
    }

    /**
     * Maps the organizations from the server into FindMoreLocationsItem
     * Updates the adapter's items with the new list of FindMoreLocationsItem
     * @param list              organizations from server
     * @param homeClubId        favoriteOrganizationID of this user
     **/
    private fun handleRemoteClubList(list: List<ClubDetailed>, homeClubId: Int) {
        val remoteList = list.map { club ->
            val userLocation = this.userLocation
            val distanceFloat: Float
            val locationText: String
            if (club.latitude != null && club.longitude != null) {
                if (userLocation != null) {
                    val clubLocation = Location("api").apply {
                        latitude = club.latitude!!.toDouble()
                        longitude = club.longitude!!.toDouble()
                    }
                    distanceFloat = userLocation.distanceTo(clubLocation)
                    // Converts meters to miles: 1609.344 m times 0.0006213712 gives about 1.00,
                    // shown as "1.00 mi". The decimal sign follows the device locale.
                    val distanceMiles = distanceFloat * 0.0006213712
                    locationText = "${String.format("%.2f", distanceMiles)} mi"
                } else {
                    // Without a user location, known clubs get an empty label and a distance of 0.
                    distanceFloat = 0F
                    locationText = ""
                }
            } else {
                distanceFloat = 0F
                // Clubs without coordinates are labeled "Unknown" and also get a distance of 0, so
                // with the 0-distance clubs above they sort to the top.
                locationText = "Unknown"
            }
            // Every item starts out unstarred and unselected; handleList adds the favorite state
            // from favoritedClubs each time it runs.
            FindMoreLocationsItem(club,
                    isHomeClub = club.organizationID == homeClubId,
                    distance = locationText,
                    distanceNum = distanceFloat,
                    isFavorite = false,
                    itemSelected = false,
                    onClubClick = {
                        (activity as? MainActivity)?.let { activity ->
                            LocationInfoFragment.getInstance(it, false).show(activity.supportFragmentManager, "BottomSheetDialog")
                        } ?: run {
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                        }
                    },
                    onFavoriteClick = { clickedItem ->
                        clickedItem.club?.let { clickedClub ->
                            handleFavoriteClubs(clickedClub.organizationID)
                        }
                    }
            )
        }
        // The sort keeps equal distances in server order, so clubs all at 0 stay in the order
        // received.
        remoteClubList = remoteList.sortedBy { it.distanceNum }
        handleList(remoteClubList, false)
    }

    /**
     * Builds the items that should be shown on the recycler view after searching, favorite clicking, etc
     * And calls the putMarkersOnMap(newList) to update the map with an item on each location
     * @param listToManage      the list of locations to alter, or null to use the remote club list
     * @param isFromSearch      indicates if the call is from search or something else
     **/
    private fun handleList(listToManage: List<FindMoreLocationsItem>?, isFromSearch: Boolean) {
        // A null list means the full server list, as the clear button and the favorite toggle
        // need.
        val safeList: List<FindMoreLocationsItem> = listToManage ?: remoteClubList
        val newList: MutableList<DiffUtilDisplayableItem> = mutableListOf()
        if (isFromSearch) {
            // Search mode shows a single nearby title followed by every match in order, with
            // favorites starred but not moved.
            newList.add(FindMoreLocationsTitleItem(when (Flavor.flavor) {
                Flavor.ymcatulsa, Flavor.ymcacentralny ->
                    getString(R.string.home_link_findMoreBranches_nearbyLocationsTitle)
                else ->
                    getString(R.string.home_link_findMoreLocations_nearbyLocationsTitle)
            }, favourite = false))
            safeList.forEach { item ->
                val isFavorite = favoritedClubs.any { it == item.club?.organizationID }
                if (isFavorite) {
                    // A favorite is copied with the star set and a new click handler that opens
                    // the same info sheet.
                    newList.add(item.copy(isFavorite = true, onClubClick = { club ->
                        (activity as? MainActivity)?.let { activity ->
                            LocationInfoFragment.getInstance(club, false).show(activity.supportFragmentManager, "BottomSheetDialog")
                        } ?: run {
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                        }
                    }))
                } else {
                    newList.add(item)
                }
            }
        } else {
            // Default mode: favorites title, home club, starred clubs, then the nearby title and
            // the rest.
            newList.add(FindMoreLocationsTitleItem(when (Flavor.flavor) {
                Flavor.ymcatulsa, Flavor.ymcacentralny ->
                    getString(R.string.home_link_findMoreBranches_favoriteLocationsTitle)
                else ->
                    getString(R.string.home_link_findMoreLocations_favoriteLocationsTitle)
            }, favourite = true))
            // The home club is placed first under the favorites title, whether or not it is
            // starred, and without being marked as a favorite.
            safeList.find { it.isHomeClub }?.let {
                newList.add(it)
            }
            // This is the list containing nearby locations
            val nearbyLocations = mutableListOf<FindMoreLocationsItem>()
            safeList.forEach { item ->
                val isFavorite = favoritedClubs.any { it == item.club?.organizationID }
                when {
                    // A favorited club goes into the favorites section. The home club, favorite
                    // or not, is left out here because it was already added above.
                    isFavorite && !item.isHomeClub -> newList.add(item.copy(isFavorite = true, onClubClick = { club ->
                        (activity as? MainActivity)?.let { activity ->
                            LocationInfoFragment.getInstance(club, false).show(activity.supportFragmentManager, "BottomSheetDialog")
                        } ?: run {
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                        }
                    }))
                    // Clubs that are neither starred nor the home club go under the nearby title,
                    // keeping their distance order.
                    !item.isHomeClub -> nearbyLocations.add(item)
                }
            }
            newList.add(FindMoreLocationsTitleItem(when (Flavor.flavor) {
                Flavor.ymcatulsa, Flavor.ymcacentralny ->
                    getString(R.string.home_link_findMoreBranches_nearbyLocationsTitle)
                else ->
                    getString(R.string.home_link_findMoreLocations_nearbyLocationsTitle)
            }, favourite = false))
            // Lastly add the nearby locations
            newList.addAll(nearbyLocations)
        }
        adapter.updateItems(newList)
        // Kept so that a marker tap can find a row and rebuild from the same rows.
        displayList = newList
        // Old markers are removed first, so the map only shows the rows now on screen.
        googleMap?.clear()
        putMarkersOnMap(newList.filterIsInstance<FindMoreLocationsItem>())
    }

    /**
     * Gets current location from the user's device and moves the camera to that position
     **/
    private fun goToMyLocation() {
        // Needs the host to be MainActivity, because of the cast.
        RxPermissions(activity as MainActivity).request(ACCESS_FINE_LOCATION).subscribe({
            if (it) {
                // Turns on the map's own location layer once permission is granted.
                googleMap?.isMyLocationEnabled = true
                fusedLocationClient.lastLocation.addOnSuccessListener(requireActivity()) { location ->
                    if (location != null) {
                        lastLocation = location
                        val currentLatLong = LatLng(location.latitude, location.longitude)
                        // Zoom level 3 shows a wide region around the user, not a street view.
                        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLong, 3f))
                    }
                }
            }
        }, {
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    /**
     * Applies the needed listeners on the map
     **/
    @SuppressLint("ClickableViewAccessibility")
    private fun mapListeners(googleMap: GoogleMap) {
        // While the camera moves, the scrolling parent is kept from taking over the touch, so
        // dragging the map does not scroll the page.
        googleMap.setOnCameraMoveStartedListener {
            map.parent.requestDisallowInterceptTouchEvent(true)
        }
        googleMap.setOnCameraIdleListener {
            map.parent.requestDisallowInterceptTouchEvent(false) // Lets the parent intercept touches again once the camera stops moving
        }
        googleMap.setOnMarkerClickListener {
            // Each marker's tag is set to its list item in putMarkersOnMap; returning true
            // replaces the map's default marker click behavior.
            handleOnMarkerClick(it.tag as FindMoreLocationsItem)
            true
        }
    }

    /**
     * Populates the map by putting different colored markers in the valid locations
     * Changes marker icon to blue if itemSelected is true
     **/
    private fun putMarkersOnMap(newList: List<FindMoreLocationsItem>) {
        // Items whose club has no latitude or longitude get no marker.
        newList.forEach { item ->
            if (item.club?.latitude != null && item.club?.longitude != null) {
                val itemColor = when {
                    // Only the row flagged by a marker tap is drawn blue; all others are drawn
                    // pink.
                    item.itemSelected -> R.drawable.blue_marker
                    else -> R.drawable.pink_marker_2
                }
                val marker = googleMap?.addMarker(
                        MarkerOptions().position(LatLng(item.club!!.latitude!!.toDouble(), item.club!!.longitude!!.toDouble())).icon(BitmapDescriptorFactory.fromResource(itemColor))
                )
                // The tag links the marker back to its row for the click listener.
                marker?.tag = item
            }
        }
    }

/**
* Handles adding/removing clubs to favorites when the favorite star is pressed
**/
private fun handleFavoriteClubs(clubId: Int) {
    // Pressing the star again removes the ID, so each ID appears at most once.
    if (favoritedClubs.contains(clubId)) {
        favoritedClubs.remove(clubId)
    } else {
        favoritedClubs.add(clubId)
    }
    // Saved right away, so the change is loaded again on the next onViewCreated.
    observedPreferences.favoritedClubs = favoritedClubs.toList()
    // Always rebuilds the sectioned list from the full server list, even while a search is shown.
    handleList(null, false)
}

/**
 * Moves the recycler view to the selected marker's location
 * Changes marker's icon to a filled blue one
 **/
private fun handleOnMarkerClick(item: FindMoreLocationsItem) {
        // The tapped item comes from the rows in displayList, so this is its position including
        // title rows.
        val selectedIndex = displayList.indexOf(item)
        displayList.toList().map { displayItem ->
            if (displayItem is FindMoreLocationsItem) {
                // Only the tapped item is flagged as selected; every other club row is reset, so
                // one marker at a time is blue.
                if (displayItem == item) displayItem.copy(itemSelected = true) else displayItem.copy(itemSelected = false)
            } else displayItem
        }.run {
            // Title rows are dropped here because handleList adds them again in the current mode.
            handleList(this.filterIsInstance<FindMoreLocationsItem>(), isSearchActivated)
        }

        try {
            view?.findLocationsRecyclerView?.let {
                // Posted so that the scroll happens after the recycler view has laid out the
                // rebuilt rows.
                it.post {
                    (it.y + it.getChildAt(selectedIndex).y).let {
                        // Scrolls the outer scroll view to the row's top over 500 ms.
                        findLocationsScrollView.smoothScrollTo(0, it.toInt(), 500)
                    }
                }
            }
        } catch (npe: NullPointerException) {

        }
    }

    /**
     * Handles the search criteria
     * @param query     The search field's term
     **/
    private fun handleSearch(query: String) {
        // Remote clubs list are the base to search
        val itemList = mutableListOf<FindMoreLocationsItem>()
        remoteClubList.forEach {
            it.club?.run {
                // Matching ignores case and checks city, zip code, state, name and both address
                // lines. An empty query matches any club with at least one of these fields set.
                if (listOf(this.city, this.zipcode, this.state, this.organizationName, this.address1, this.address2).any { it?.contains(query, true) == true }) {
                    itemList.add(it)
                }
            }
        }
        // Results keep the distance order of remoteClubList.
        handleList(itemList, true)
    }
}
