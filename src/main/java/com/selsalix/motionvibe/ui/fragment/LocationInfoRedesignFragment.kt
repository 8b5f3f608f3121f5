/*
 * Shows one club's details in a bottom sheet that opens at full height: its name, address, call
 * and directions buttons, and a day selector with the club's opening hours. getInstance copies the
 * club's fields into the arguments bundle. onViewCreated reads them in setupView and then
 * fetchHoursData loads the hours for all days. When loading ends, selectCurrentDay checks today
 * and fills the adapter through setupHours, and tapping a day rebuilds the list for that day. The
 * make-home-club button calls changeHomeClub, which disables the sheet while the favourite club is
 * updated, re-logs in and retries once on failure, then enables the sheet again.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ClubHoursInfoDisplayableItemRedesign
import com.selsalix.motionvibe.ui.adapter.ProgressDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.logError
import com.patloew.rxlocation.RxLocation
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ base class, which extends BottomSheetDialogFragment and injects the
 * lateinit fields below before they are used in onViewCreated.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationInfoRedesignFragment : Hilt_LocationInfoRedesignFragment() {

    @Inject
    lateinit var appService: AppService

    /**
     * Holds every subscription: the hours request, the favourite-club update and the re-login. It
     * is cleared in onDestroyView.
     */
    private val disposable = CompositeDisposable()

    @Inject
    lateinit var rxLocation: RxLocation

    @Inject
    lateinit var observedPreferences: ObservedPreferences

    /**
     * Filled only by fetchHoursData. setupHours maps every entry to a row each time a day is
     * chosen, so the request is not repeated when the user changes day.
     */
    private val clubHoursAll: MutableList<ClubHoursAll> = mutableListOf()
    private val hoursAdapter = DelegateAdapter()

    /**
     * Set in onViewCreated from a name comparison and set to true after a successful change.
     * setupView and the success handler of changeHomeClub read it to show or hide the home labels
     * and the make-home button.
     */
    private var isHomeClub = false

    /**
     * Resizes the sheet only once the dialog is shown, because the design_bottom_sheet container
     * is looked up inside the dialog at that point.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val bottomSheetLayoutParams = bottomSheet.layoutParams
                // MATCH_PARENT makes the sheet container fill the screen height instead of
                // wrapping its content.
                bottomSheetLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = bottomSheetLayoutParams

                BottomSheetBehavior.from(bottomSheet).apply {
                    // The sheet starts expanded. skipCollapsed makes a downward drag hide the
                    // sheet instead of stopping at the collapsed height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_info_redesign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compares organization names, not ids. If there is no stored home club, the left side is
        // null and the comparison is false unless the title argument is also missing.
        isHomeClub = !(observedPreferences.homeClub?.organizationName == arguments?.getString(CLUB_TITLE))
        // setupView must run before fetchHoursData, because the loading callbacks use the adapter
        // and the views that setupView attaches.
        setupView()
        fetchHoursData()

    }

    override fun onDestroyView() {
        // Cancels pending requests so that their callbacks do not call requireView after the view
        // is gone, which would throw.
        disposable.clear()
        super.onDestroyView()
    }

    private fun setupView() {
        // Stays hidden until an hours row calls isOpenedNow.
        requireView().findViewById<View>(R.id.locationInfoOpenNow).visibility = View.GONE

        // Without arguments the sheet is dismissed. The rest of setupView still runs on the views
        // that were already inflated.
        arguments?.let { arguments ->
            if (Flavor.flavor != Flavor.onelifegoogle) {
                // For every flavor except onelifegoogle, the header logo is replaced by the app
                // logo in locationInfoImage. merritgoogle gets its own drawable.
                requireView().findViewById<View>(R.id.findMoreLocationsHeaderLogo).visibility = View.GONE
                val drawable = if (Flavor.flavor == Flavor.merritgoogle) R.drawable.ic_merritt_logo_new else R.drawable.ic_logo_nav
                requireView().findViewById<ImageView>(R.id.locationInfoImage).apply {
                    visibility = View.VISIBLE
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(context?.getDrawable(drawable))
                }
                // INVISIBLE, unlike GONE, keeps the round image's space in the layout.
                requireView().findViewById<View>(R.id.locationInfoImageRound).visibility = View.INVISIBLE

            }

            // Runs after the block above, so the newmexicosportswellness case overrides the image
            // and scale type that the block set.
            when(Flavor.flavor) {
                Flavor.ymcainlandnw -> {
                    requireView().findViewById<Button>(R.id.locationInfoCallButtonRedesign).setTextColor(context?.getColor(R.color.white) ?: R.color.white)
                    requireView().findViewById<Button>(R.id.locationInfoDirectionsButtonRedesign).setTextColor(context?.getColor(R.color.white) ?: R.color.white)
                }
                Flavor.newmexicosportswellness -> {
                    requireView().findViewById<ImageView>(R.id.locationInfoImage).apply {
                        scaleType = ImageView.ScaleType.CENTER
                        setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                    }
                }
                Flavor.ymcatulsa -> {
                    requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).text = getString(R.string.more_info_branch_info_title_redesign)
                    requireView().findViewById<TextView>(R.id.locationInfoClubHoursTitle).text = getString(R.string.home_branchHours)
                    requireView().findViewById<TextView>(R.id.isHomeClubText).text = getString(R.string.home_branch)
                    requireView().findViewById<TextView>(R.id.makeHomeClubBtnText).text = getString(R.string.make_home_branch)
                }
                else -> {

                }
            }

            view?.findViewById<TextView>(R.id.locationInfoClubTitle)?.text = arguments.getString(CLUB_TITLE)
            view?.findViewById<TextView>(R.id.locationInfoAddress1)?.text = arguments.getString(CLUB_ADDRESS_1)
           // A missing city, state or zip appears as the text null inside this string, because
           // Kotlin string templates print null that way.
           view?.findViewById<TextView>(R.id.locationInfoCityStateZip)?.text = "${arguments.getString(CLUB_CITY)}, ${arguments.getString(CLUB_STATE)} ${arguments.getString(CLUB_ZIPCODE)}"
            // The empty default keeps phoneNumber non-null, and a blank number hides the call
            // button.
            val phoneNumber = arguments.getString(CLUB_PHONE_NUMBER, "")
            view?.findViewById<Button>(R.id.locationInfoCallButtonRedesign)?.apply {
                visibility = if (phoneNumber.isBlank()) View.GONE else View.VISIBLE
                setOnClickListener {
                    context?.let { Utils.callNumber(phoneNumber, it) }
                }
            }
            view?.findViewById<Button>(R.id.locationInfoDirectionsButtonRedesign)?.apply {
                setOnClickListener {
                    // If the club had no coordinates, both default to 0.0. The address parts are
                    // passed as well.
                    activity?.let { LocationUtils.showDirections(
                        it,
                        latitude = arguments.getDouble(CLUB_LATITUDE, 0.0),
                        longitude = arguments.getDouble(CLUB_LONGITUDE, 0.0),
                        arguments.getString(CLUB_ADDRESS_1),
                        arguments.getString(CLUB_CITY),
                        arguments.getString(CLUB_ZIPCODE)
                    ) }
                }
            }
        } ?: run { dismiss() }

        view?.findViewById<RecyclerView>(R.id.locationInfoHoursRecyclerRedesign)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = hoursAdapter
        }

        // Every day label is made bold here, whatever day is selected.
        requireView().findViewById<RadioButton>(R.id.sundayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.mondayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.tuesdayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.wednesdayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.thursdayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.fridayRedesign).typeface = Typeface.DEFAULT_BOLD
        requireView().findViewById<RadioButton>(R.id.saturdayRedesign).typeface = Typeface.DEFAULT_BOLD

        view?.findViewById<ImageView>(R.id.locationInfoClose)?.setOnClickListener { dismiss() }
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        // A child at index i passes i + 1 to setupHours. For example, the first child gives 1, the
        // same numbering that selectCurrentDay takes from Calendar.DAY_OF_WEEK, where 1 is Sunday.
        view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.children?.forEachIndexed { index, child ->
            child.setOnClickListener { selectedView ->
                view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.children?.forEach {
                    // If the fragment has no context, the recolouring of that child is skipped and
                    // the loop continues with the next child.
                    val color = ContextCompat.getColor(context ?: return@forEach, R.color.white)
                    (it as? RadioButton)?.setTextColor(color)
                }
                (selectedView as? RadioButton)?.let { setChecked(it) }
                setupHours(index + 1)
            }
        }

        // When the flag is true the home image and text are hidden and the make-home button is
        // shown. When it is false the opposite holds.
        requireView().findViewById<View>(R.id.isHomeClubImage).visibility = if (isHomeClub) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.isHomeClubText).visibility = if (isHomeClub) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.makeHomeClubBtn).visibility = if (isHomeClub) View.VISIBLE else View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.makeHomeClubBtn).setOnClickListener {
            // With no arguments or no stored id, the value is 0.
            changeHomeClub(arguments?.getInt(CLUB_ID) ?: 0)
        }
    }

    /**
     * selectedDay uses Calendar.DAY_OF_WEEK numbering. The list holds one row for each entry of
     * clubHoursAll, and every row gets the same day and the isOpenedNow callback. An empty list,
     * for example after a failed fetch, clears the adapter.
     */
    private fun setupHours(selectedDay: Int) {
        val hours = clubHoursAll.mapIndexed { _, it ->
            ClubHoursInfoDisplayableItemRedesign(
                hours = it,
                weekDay = selectedDay,
                isOpen = ::isOpenedNow
            )
        }
        hoursAdapter.updateItems(hours)
    }

    /**
     * Passed to each hours row as a callback. It is the only place that shows the open-now label
     * after setupView hides it.
     */
    private fun isOpenedNow() {
        requireView().findViewById<View>(R.id.locationInfoOpenNow).visibility = View.VISIBLE
    }

    private fun showLoading(shouldShow: Boolean) {
        // Turning loading off always selects today, so the first hours list shown is for the
        // current day.
        if (shouldShow) hoursAdapter.updateItems(listOf(ProgressDisplayableItem())) else selectCurrentDay()

        requireView().findViewById<View>(R.id.locationInfoPb).visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The day selector and its divider are hidden while the progress row is in the list.
        view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.visibility = if (shouldShow) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.locationInfoTopDividerRedesign)?.visibility = if (shouldShow) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing without arguments. doOnSubscribe shows the progress row before the request
     * starts. Both success and error end loading, so an error leaves clubHoursAll empty and shows
     * an empty list for today.
     */
    private fun fetchHoursData() {
        arguments?.let { arguments ->
            appService.getOrganizationHoursAllDays(
                organizationId = arguments.getInt(CLUB_ID)
            ).doOnSubscribe { showLoading(true) }
                .subscribe(
                    { hours ->
                        clubHoursAll.addAll(hours)
                        showLoading(false)
                    },
                    { error ->
                        FirebaseCrashlytics.getInstance().recordException(error)
                        showLoading(false)
                    }
                )
                .addTo(disposable)
        }
    }

    /**
     * Any exception is swallowed, for example requireView throwing because the view is already
     * gone. In that case no day is checked and the list is not rebuilt.
     */
    private fun selectCurrentDay() {
        try {
            val calendar = Calendar.getInstance()
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                1 -> setChecked(requireView().findViewById(R.id.sundayRedesign))
                2 -> setChecked(requireView().findViewById(R.id.mondayRedesign))
                3 -> setChecked(requireView().findViewById(R.id.tuesdayRedesign))
                4 -> setChecked(requireView().findViewById(R.id.wednesdayRedesign))
                5 -> setChecked(requireView().findViewById(R.id.thursdayRedesign))
                6 -> setChecked(requireView().findViewById(R.id.fridayRedesign))
                7 -> setChecked(requireView().findViewById(R.id.saturdayRedesign))
            }
            // The same Calendar value picks the radio button and the hours. For example, Wednesday
            // gives 4, which checks wednesdayRedesign and calls setupHours(4).
            setupHours(calendar.get(Calendar.DAY_OF_WEEK))
        } catch (e: Exception) {

        }
    }

    /**
     * Checks the button and marks it with a true tag. It does not uncheck the other buttons
     * itself.
     */
    private fun setChecked(view: RadioButton) {
        view.isChecked = true
        view.tag = true
    }

    /**
     * The activity's progress indicator is shown only if the activity implements
     * ProgressInterface. The local mainProgressBar is shown in every case.
     */
    private fun changeHomeClub(organizationId: Int) {
        (requireActivity() as? ProgressInterface)?.show()

        requireView().findViewById<View>(R.id.mainProgressBar).visibility = View.VISIBLE
        // Disables the whole view tree for the duration of the request. It is re-enabled when the
        // change succeeds or finally fails.
        this@LocationInfoRedesignFragment.view?.let { setAllEnabled(it, false)  }
        // Local to this call and captured by updateClub and its error handler, so every press of
        // the button allows one retry after a re-login.
        var triedRelogging = false
        fun updateClub() {
            // The nested function is called again from the re-login callback, so the retry resends
            // the request for the same organizationId.
            User.get(requireContext())?.let { user ->
                user.updateFavoriteClub(appService, organizationId, requireContext(), user.appUserId)
                    .subscribe(
                        { it: Organization? ->
                            observedPreferences.homeClub = it

                            (requireActivity() as MainActivity)
                                .changeTheme(it!!)
                            // The home labels and the button are set here with the opposite
                            // mapping from setupView: true shows the labels and hides the button.
                            isHomeClub = true
                            requireView().findViewById<View>(R.id.isHomeClubImage).visibility =
                                if (isHomeClub) View.VISIBLE else View.GONE
                            requireView().findViewById<View>(R.id.isHomeClubText).visibility =
                                if (isHomeClub) View.VISIBLE else View.GONE
                            requireView().findViewById<View>(R.id.homeClubLabel).visibility =
                                if (isHomeClub) View.VISIBLE else View.GONE
                            requireView().findViewById<View>(R.id.makeHomeClubBtn).visibility =
                                if (isHomeClub) View.GONE else View.VISIBLE
                            requireView().findViewById<View>(R.id.mainProgressBar).visibility =
                                View.GONE
                            (requireActivity() as? ProgressInterface)?.hide()
                            // Enables the whole tree again, undoing setAllEnabled(view, false)
                            // from the start of the change.
                            this@LocationInfoRedesignFragment.view?.let { setAllEnabled(it, true)  }

                        }
                    ) {
                        // The first failure re-logs in and retries once. Any later failure hides
                        // both progress indicators, re-enables the views and is recorded.
                        if (!triedRelogging) {
                            reLogin {
                                // The flag is set before updateClub runs again, so a second
                                // failure goes to the else branch and ends the change instead of
                                // re-logging in once more.
                                triedRelogging = true
                                updateClub()
                            }
                        } else {
                            endHomeClubChange()
                            it.logError("changeHomeClub club failed")
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    }.addTo(disposable)
            }
        }


        updateClub()
    }

    /**
     * If the application is not an App, has no loginService, or either stored credential is null,
     * whenDone never runs and no retry happens; the change then ends as a failed one.
     */
    private fun reLogin(whenDone: () -> Unit) {
        // Reads the stored login credentials and sends them to User.login. On success, whenDone
        // runs the retry. On failure, the change ends and the error is logged and recorded.
        val preferences = UserPreferences(requireContext())
        val username = preferences.loginUsername
        val password = preferences.loginPassword
        (requireActivity().application as? App)?.loginService?.let { loginService ->
            if (username != null && password != null) {
                User.login(loginService, requireContext(), username, password).subscribe(
                    { whenDone.invoke() },
                    {
                        endHomeClubChange()
                        it.logError("changeHomeClub club failed (relogin)")
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                ).addTo(disposable)
                // Returns so that endHomeClubChange below runs only when no login was attempted.
                return
            }
        }
        endHomeClubChange()
    }

    /**
     * Ends a home-club change that failed: both progress indicators go and the sheet is enabled
     * again.
     */
    private fun endHomeClubChange() {
        (requireActivity() as? ProgressInterface)?.hide()
        // Hides the progress indicators and enables the sheet again. The home-club labels are not
        // changed.
        requireView().findViewById<View>(R.id.mainProgressBar).visibility = View.GONE
        view?.let { setAllEnabled(it, true) }
    }

    /**
     * Walks the tree depth first and gives every view, including the root and each nested group,
     * the same enabled value.
     */
    fun setAllEnabled(v: View, enabled: Boolean) {
        v.isEnabled = enabled
        if (v is ViewGroup) {
            for (child in v.children) {
                setAllEnabled(child, enabled)
            }
        }
    }

    /**
     * The keys below name the argument entries that getInstance writes and that setupView,
     * fetchHoursData and changeHomeClub read.
     */
    companion object {

        private const val CLUB_ID = "clubId"
        private const val CLUB_TITLE = "clubTitle"
        private const val CLUB_ADDRESS_1 = "clubAddress1"
        private const val CLUB_CITY = "clubCity"
        private const val CLUB_STATE = "clubState"
        private const val CLUB_ZIPCODE = "clubZipcode"
        private const val CLUB_LATITUDE = "clubLatitude"
        private const val CLUB_LONGITUDE = "clubLongitude"
        private const val CLUB_PHONE_NUMBER = "clubPhoneNumber"

        /**
         * Copies the organization's coordinates into the bundle as they are.
         */
        fun getInstance(club: Organization): LocationInfoRedesignFragment {
            return LocationInfoRedesignFragment().also { fragment ->
                Bundle().apply {
                    putInt(CLUB_ID, club.organizationID)
                    putString(CLUB_TITLE, club.organizationName)
                    putString(CLUB_ADDRESS_1, club.address1)
                    putString(CLUB_CITY, club.city)
                    putString(CLUB_STATE, club.state)
                    putString(CLUB_ZIPCODE, club.zipcode)
                    putDouble(CLUB_LATITUDE, club.latitude)
                    putDouble(CLUB_LONGITUDE, club.longitude)
                    putString(CLUB_PHONE_NUMBER, club.phone)
                }.also { fragment.arguments = it }
            }
        }

        /**
         * Here the coordinates are strings. A null or unparseable value becomes 0.0. For example,
         * "40.7" is stored as 40.7 and "n/a" as 0.0.
         */
        fun getInstance(club: ClubDetailed): LocationInfoRedesignFragment {
            return LocationInfoRedesignFragment().also { fragment ->
                Bundle().apply {
                    putInt(CLUB_ID, club.organizationID)
                    putString(CLUB_TITLE, club.organizationName)
                    putString(CLUB_ADDRESS_1, club.address1)
                    putString(CLUB_CITY, club.city)
                    putString(CLUB_STATE, club.state)
                    putString(CLUB_ZIPCODE, club.zipcode)
                    putDouble(CLUB_LATITUDE, club.latitude?.toDoubleOrNull() ?: 0.0)
                    putDouble(CLUB_LONGITUDE, club.longitude?.toDoubleOrNull() ?: 0.0)
                    putString(CLUB_PHONE_NUMBER, club.phone)
                }.also { fragment.arguments = it }
            }
        }
    }
}
