/*
 * A bottom sheet showing one club's name, address, home and favorite markers, call and directions
 * buttons, distance from the device and opening hours for a chosen weekday. All club data comes
 * from the argument Bundle built by the getInstance factories, and every view step reads from it.
 * onViewCreated starts the distance lookup, wires the views, then fetches hours. The fetch shows a
 * progress row and, when it finishes, selects today and maps the stored hours into the adapter.
 * All Rx subscriptions go into one CompositeDisposable that onDestroyView clears.
 */
package com.selsalix.motionvibe.ui.fragment

import android.Manifest
import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.Config
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.ClubHoursAllType
import com.selsalix.motionvibe.ui.adapter.ClubHoursInfoDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ProgressDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.Utils
import com.patloew.rxlocation.RxLocation
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The annotation argument names the real superclass; Hilt_LocationInfoFragment sits between it and
 * this class and performs the field injection that fills the lateinit fields below.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationInfoFragment: Hilt_LocationInfoFragment() {

	@Inject
	lateinit var appService: AppService

	@Inject
	lateinit var observedPreferences: ObservedPreferences

	@Inject
	lateinit var rxLocation: RxLocation

	companion object {

		private const val CLUB_ID           = "clubId"
		private const val CLUB_TITLE        = "clubTitle"
		private const val CLUB_ADDRESS_1    = "clubAddress1"
		private const val CLUB_CITY         = "clubCity"
		private const val CLUB_STATE        = "clubState"
		private const val CLUB_ZIPCODE      = "clubZipcode"
		const val CLUB_LATITUDE             = "clubLatitude"
		const val CLUB_LONGITUDE            = "clubLongitude"
		private const val CLUB_PHONE_NUMBER = "clubPhoneNumber"
		private const val CLUB_IS_FAVORITE  = "clubIsFavorite"

		fun getInstance(club: Organization, isFavorite: Boolean): LocationInfoFragment {
			val fragment = LocationInfoFragment()
			val bundle   = Bundle()
			bundle.putInt   (CLUB_ID, club.organizationID)
			bundle.putString(CLUB_TITLE, club.organizationName)
			bundle.putString(CLUB_ADDRESS_1, club.address1)
			bundle.putString(CLUB_CITY, club.city)
			bundle.putString(CLUB_STATE, club.state)
			bundle.putString(CLUB_ZIPCODE, club.zipcode)
			bundle.putDouble(CLUB_LATITUDE, club.latitude)
			bundle.putDouble(CLUB_LONGITUDE, club.longitude)
			bundle.putString(CLUB_PHONE_NUMBER, club.phone)
			bundle.putBoolean(CLUB_IS_FAVORITE, isFavorite)
			fragment.arguments = bundle
			return fragment
		}

		/**
		 * Same Bundle as the Organization overload, except that the coordinates arrive as strings
		 * here: null or unparseable text such as "abc" becomes 0.0.
		 */
		fun getInstance(club: ClubDetailed, isFavorite: Boolean): LocationInfoFragment {
			val fragment = LocationInfoFragment()
			val bundle   = Bundle()
			bundle.putInt   (CLUB_ID, club.organizationID)
			bundle.putString(CLUB_TITLE, club.organizationName)
			bundle.putString(CLUB_ADDRESS_1, club.address1)
			bundle.putString(CLUB_CITY, club.city)
			bundle.putString(CLUB_STATE, club.state)
			bundle.putString(CLUB_ZIPCODE, club.zipcode)
			bundle.putDouble(CLUB_LATITUDE, club.latitude?.toDoubleOrNull() ?: 0.0)
			bundle.putDouble(CLUB_LONGITUDE, club.longitude?.toDoubleOrNull() ?: 0.0)
			bundle.putString(CLUB_PHONE_NUMBER, club.phone)
			bundle.putBoolean(CLUB_IS_FAVORITE, isFavorite)
			fragment.arguments = bundle
			return fragment
		}
	}

	/**
	 * clear() cancels the subscriptions but keeps the container usable, so a recreated view can
	 * add new subscriptions to it.
	 */
	private val disposable       = CompositeDisposable()
	/**
	 * Filled only by fetchHoursData and re-read by setupHours each time a day is picked, so
	 * switching days never triggers a new request.
	 */
	private val clubHoursAll     = mutableListOf<ClubHoursAll>()
	private val hoursAdapter     = DelegateAdapter()

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		// Runs each time the dialog is shown. The sheet is stretched to full height and opened
		// expanded, and skipCollapsed makes a downward drag hide it instead of stopping at a peek
		// height.
		dialog.setOnShowListener {
			val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
			bottomSheet?.let {
				val layoutParams  = it.layoutParams
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
				it.layoutParams   = layoutParams

				val bottomSheetBehavior = BottomSheetBehavior.from(it)
				bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
				bottomSheetBehavior.skipCollapsed = true
			}
		}
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		inflater.inflate(R.layout.fragment_location_info, container, false)

	/**
	 * setupView must run before fetchHoursData, because doOnSubscribe calls showLoading(true) at
	 * once, and the progress row only appears if hoursAdapter is already attached to the
	 * RecyclerView.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		showDistance()
		setupView()
		fetchHoursData()
	}

	/**
	 * Cancels a pending permission request, location wait or hours request, so no callback writes
	 * to a view that no longer exists.
	 */
	override fun onDestroyView() {
		disposable.clear()
		super.onDestroyView()
	}

	private fun setupView() {
		view?.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)?.visibility =
			if (Flavor.flavor == Flavor.onelifegoogle) VISIBLE else GONE

		// With no arguments the sheet is dismissed, but the steps after this block still run on
		// the current view.
		arguments?.let { bundle ->
			view?.findViewById<TextView>(R.id.locationInfoHomeClub)?.apply {
				val clubId = bundle.getInt(CLUB_ID)
				val homeClub = observedPreferences.homeClub
				// With no home club saved, the comparison is against null and the label stays
				// hidden.
				visibility = if (clubId == homeClub?.organizationID) VISIBLE else GONE
			}

			// The heart shows only for a favorite that is not the home club, so the heart and the
			// home label are never both visible.
			requireView().findViewById<View>(R.id.locationInfoHeartImage).visibility =
				if (bundle.getBoolean(CLUB_IS_FAVORITE) && bundle.getInt(CLUB_ID) != observedPreferences.homeClub?.organizationID) VISIBLE else GONE

			view?.findViewById<TextView>(R.id.locationInfoCityTitle)?.text     = bundle.getString(CLUB_TITLE)
			view?.findViewById<TextView>(R.id.locationInfoAddress1)?.text       = bundle.getString(CLUB_ADDRESS_1)
			// Builds the second address line as city, then a comma, then state and zipcode, e.g.
			// "Springfield, IL 62701".
			view?.findViewById<TextView>(R.id.locationInfoAddress2)?.text       = "${bundle.getString(CLUB_CITY)}, ${bundle.getString(CLUB_STATE)} ${bundle.getString(CLUB_ZIPCODE)}"

			// The "" default means a missing phone number hides the call button.
			val clubPhoneNumber = bundle.getString(CLUB_PHONE_NUMBER, "")

			view?.findViewById<Button>(R.id.locationInfoCallButton)?.apply {
				visibility = if (clubPhoneNumber.isNotBlank()) VISIBLE else GONE
				setOnClickListener { v -> v.context?.let { Utils.callNumber(clubPhoneNumber, it) } }
			}

			view?.findViewById<Button>(R.id.locationInfoDirectionsButton)?.apply {
				setOnClickListener {
					activity?.let { activity ->
						LocationUtils.showDirections(
							activity = activity,
							latitude = bundle.getDouble(CLUB_LATITUDE, 0.0),
							longitude = bundle.getDouble(CLUB_LONGITUDE, 0.0),
							address1 = bundle.getString(CLUB_ADDRESS_1),
							city    = bundle.getString(CLUB_CITY),
							zipcode = bundle.getString(CLUB_ZIPCODE)
						)
					}
				}
			}
		} ?: dismiss()

		view?.findViewById<RecyclerView>(R.id.locationInfoHoursRecycler)?.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = hoursAdapter
		}

		view?.findViewById<ImageView>(R.id.locationInfoArrow)?.setOnClickListener { dismiss() }

		view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroup)?.let { group ->

			val childCount         = group.childCount
			// Each day button first resets every RadioButton in the group to black text, then
			// turns the clicked one white through setChecked, then reloads the hours.
			if (childCount > 0) {
				for (i in 0 until childCount) {
					val rb                 = group.getChildAt(i)
					rb.setOnClickListener { v ->
						view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroup)?.let {
							val items          = it.childCount
							if (items > 0) {
								for (a in 0 until items) {
									val chBtn = it.getChildAt(a)
									context?.let { cont ->
										val fontColor = ContextCompat.getColor(cont, R.color.black)
										if (chBtn is RadioButton) {
											chBtn.setTextColor(fontColor)
										}
									}
								}
							}
						}
						(v as? RadioButton)?.let { btn -> setChecked(btn) }
						// i + 1 turns the zero-based child index into the 1-based numbering that
						// selectCurrentDay takes from Calendar.DAY_OF_WEEK. For example, i = 2
						// gives 3, Tuesday, so the group's children are expected in Sunday-first
						// order.
						setupHours(dayId = i + 1)
					}
				}
			}
		}
	}

	/**
	 * Every stored hours entry gets the same weekDay. The first entry is typed Main and the rest
	 * Other. An empty list leaves the adapter empty.
	 */
	private fun setupHours(dayId: Int) {
		hoursAdapter.updateItems(clubHoursAll.mapIndexed { index, item ->
			ClubHoursInfoDisplayableItem(
                item,
                weekDay = dayId,
                type = if (index == 0) {
                    ClubHoursAllType.Main
                } else {
                    ClubHoursAllType.Other
                }
			)
		})
	}

	private fun showLoading(isVisible: Boolean) {
		// Loading replaces the list with a single progress row and hides the day picker. Finishing
		// selects today, which refills the list, and shows the picker again.
		if (isVisible) hoursAdapter.updateItems(listOf(ProgressDisplayableItem()))
		else selectCurrentDay()
		view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroup)?.visibility = if (isVisible) GONE else VISIBLE
	}

	private fun showDistance() {
		// Nothing happens unless fine location permission is granted; a denial or an error is
		// ignored and the distance text stays as the layout set it.
		activity?.let { activity ->
			RxPermissions(activity)
				.request(Manifest.permission.ACCESS_FINE_LOCATION)
				.subscribe({ isGranted ->
					if (isGranted) {
						arguments?.let { bundle ->
							val clubLocation = Location("api").apply {
								latitude  = bundle.getDouble(CLUB_LATITUDE)
								longitude = bundle.getDouble(CLUB_LONGITUDE)
							}
							// Waits at most 5 seconds for the first fix. If none arrives, a
							// placeholder Location is emitted, and no distance is written for it.
							rxLocation
								.location()
								.updates(Config.locationRequest)
								.take(5, TimeUnit.SECONDS)
								.take(1)
								.defaultIfEmpty(Location("fake_location"))
								.subscribe({ location ->
									if (location.provider == "fake_location") return@subscribe
									// distanceTo returns meters. For example, 1609.34 m ×
									// 0.0006213712 ≈ 1.00, which shows as "1.00 miles away".
									val distance = location.distanceTo(clubLocation)
									// meters to miles
									view?.findViewById<TextView>(R.id.locationInfoDistance)?.text =
										"%.2f".format(distance * 0.0006213712) + " miles away"
								}, {})
								.addTo(disposable)
						}
					}
				}, {})
				.addTo(disposable)
		}
	}

	/**
	 * doOnSubscribe shows the progress row before the request starts. Success appends the result
	 * to clubHoursAll. Both success and failure end in showLoading(false), so after an error today
	 * is still selected, with whatever hours the list already holds.
	 */
	private fun fetchHoursData() {
		arguments?.let {
            val orgId = it.getInt(CLUB_ID)
			appService
				.getOrganizationHoursAllDays(organizationId = orgId)
				.doOnSubscribe { showLoading(true) }
				.subscribe({ list ->
					clubHoursAll.addAll(list)
					showLoading(false)
				}, { e ->
					FirebaseCrashlytics.getInstance().recordException(e)
					showLoading(false)
				})
				.addTo(disposable)
		}
	}

	private fun selectCurrentDay() {
		try {
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the list
			// below. For example, Wednesday = 4 picks index 3, the wednesday button, and loads
			// hours with dayId 4.
			val currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
			val days = listOf<RadioButton>(
				requireView().findViewById<RadioButton>(R.id.sunday),
				requireView().findViewById<RadioButton>(R.id.monday),
				requireView().findViewById<RadioButton>(R.id.tuesday),
				requireView().findViewById<RadioButton>(R.id.wednesday),
				requireView().findViewById<RadioButton>(R.id.thursday),
				requireView().findViewById<RadioButton>(R.id.friday),
				requireView().findViewById<RadioButton>(R.id.saturday)
			)
			val currentDay = days[currentDayOfWeek - 1]
			setChecked(currentDay)
			setupHours(dayId = currentDayOfWeek)
		} catch (_: Exception) {}
	}

	/**
	 * Marks a day as selected by checking it, turning its text white and setting its tag to true.
	 * The black reset of the other buttons happens only in the click handler in setupView.
	 */
	private fun setChecked(btn: RadioButton) {
		btn.isChecked = true
		btn.setTextColor(
			ContextCompat.getColor(requireContext(), R.color.white)
		)
		btn.tag = true
	}
}
