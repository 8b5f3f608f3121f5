/*
 * Shows one department's class schedule for a chosen organization and day, and lets the user
 * register, unregister, check in, favourite or open a class. onViewCreated loads the stored user,
 * reads the department from the arguments and builds the day strip and list, then onStart fetches
 * organizations into the spinner and preselects the user's favourite. Picking a spinner entry or
 * selecting a day tile calls getDepartmentSchedules with a one-day window, and the mapped rows go
 * to the DelegateAdapter sorted by date. Row callbacks call the API and patch the matching rows in
 * place with payload notifications, and every subscription is added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ScheduleDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.getDayNameAndNumber
import com.michalsvec.singlerowcalendar.calendar.CalendarChangesObserver
import com.michalsvec.singlerowcalendar.calendar.CalendarViewManager
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendarAdapter
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint(BaseFragment::class)
class ScheduleFragment : Hilt_ScheduleFragment() {

    override val navigationSettings = NavigationSettings(
        R.string.scheduleTitle,
        R.drawable.ic_up_arrow,
        R.color.black,
        R.color.black,
        -1
    )
    override val layoutId: Int = R.layout.fragment_schedule

    private val delegateAdapter: DelegateAdapter = DelegateAdapter()

    /**
     * Created once with the fragment; setupDropDown clones it before adding a day, so this
     * instance and the today string stay on the creation day.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Filled by setupScheduleItems and cleared before each new response, so rows from the
     * previously shown day or organization never pile up.
     */
    private val mappedScheduleList: MutableList<ScheduleDisplayableItem> = mutableListOf()
    var user: User? = null
    /**
     * Holds the organizationID chosen in the spinner; 0 means nothing is chosen yet, and
     * getDepartmentSchedules returns early on 0, so a day tile bound before the spinner is filled
     * sends no request.
     */
    var selectedLocation: Int = 0

    /**
     * Fixed at construction in MM/dd/yyyy form; bound tiles compare their own formatted date
     * against it to mark the current day, and spinner changes use it as the start date.
     */
    var today: String = SimpleDateFormat("MM/dd/yyyy").format(calendar.time)

    /**
     * Replaced in onViewCreated when arguments exist; Bundle.getInt gives 0 if the key is missing.
     */
    var departmentID: Int = 1

    private var departmentName: String = ""

    private var organizations: List<Organization> = emptyList()

    /**
     * onStart runs every time the fragment becomes visible again, so the organization list is
     * fetched again and the spinner selection reset each time.
     */
    override fun onStart() {
        super.onStart()
        appService.getOrganizations(BuildConfig.NETWORK_ID)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                organizations = it
                // user is set in onViewCreated, which the fragment lifecycle runs before onStart,
                // so it is already loaded here.
                setupDropDown(it, user!!.favoriteOrganizationID)
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user = User.get(requireContext())
        setupCalendar()

        arguments?.let {
            departmentID = it.getInt(DEPT_ID)
            // getString returns null when the key is absent, and toString on null yields the text
            // "null", which is then passed to the info bottom sheet.
            departmentName = it.getString(DEPT_NAME).toString()
        }

        // The adapter is a field, so it outlives view recreation and is reattached to the new
        // RecyclerView here.
        with(requireView().findViewById<RecyclerView>(R.id.scheduleRV)) {
            layoutManager = LinearLayoutManager(context)
            adapter = delegateAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mappedScheduleList.clear()
    }

    private fun setupCalendar() {
        val myCalendarViewManager = object : CalendarViewManager {
            override fun bindDataToCalendarView(
                holder: SingleRowCalendarAdapter.CalendarViewHolder,
                date: Date,
                position: Int,
                isSelected: Boolean

            ) {
                // A separate Calendar copy lets the selected branch add a day without touching the
                // date the library passed in.
                val cal = Calendar.getInstance()
                cal.time = date

                val dayNameAndNumber = getDayNameAndNumber(date)
                val calDate = SimpleDateFormat("MM/dd/yyyy").format(cal.time)

                /* Custom styling */
                with(holder.itemView) {
                    // Both sides use the same MM/dd/yyyy format, so equal strings mean the same
                    // calendar day regardless of time of day.
                    if (today == calDate) {
                        findViewById<TextView>(R.id.dayNumber).background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.item_bg_circle_blue
                            )
                        findViewById<TextView>(R.id.dayNumber).backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor("#00A99D"))
                    } else {
                        // Cleared explicitly because tile views are recycled and could still carry
                        // the circle from a previous binding.
                        findViewById<TextView>(R.id.dayNumber).background = null
                    }
                    if (isSelected) {
                        findViewById<CardView>(R.id.calendarItemContainer).setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.scheduleCalendarItemSelected
                            )
                        )

                        // The query window runs from the tile's day to the next day; Calendar.add
                        // rolls month and year over, so the last day of a month ends on the first
                        // of the next. The request is made from binding, so each rebind of the
                        // selected tile sends another request.
                        cal.add(Calendar.DATE, 1)
                        val endCalDate = SimpleDateFormat("MM/dd/yyyy").format(cal.time)
                        getDepartmentSchedules(
                            selectedLocation,
                            user!!.appUserId,
                            calDate,
                            endCalDate,
                            departmentID
                        )
                    } else {
                        // The one layout is reused for every tile, so an unselected tile gets the
                        // card's default colour back.
                        findViewById<CardView>(R.id.calendarItemContainer).setCardBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.cardview_light_background
                            )
                        )
                    }
                }

                // Shows only the first character of the pair's first value, while the second value
                // is used unchanged as the number text.
                holder.itemView.findViewById<TextView>(R.id.dayLetter).text =
                    dayNameAndNumber.first.first().toString()
                holder.itemView.findViewById<TextView>(R.id.dayNumber).text = dayNameAndNumber.second
            }

            override fun setCalendarViewResourceId(
                position: Int,
                date: Date,
                isSelected: Boolean
            ): Int {
                // Every tile uses this one layout, so selected and unselected looks are applied by
                // hand in bindDataToCalendarView.
                return R.layout.item_calendar_unselected
            }
        }

        val myCalendarChangesObserver = object : CalendarChangesObserver {
            override fun whenWeekMonthYearChanged(
                weekNumber: String,
                monthNumber: String,
                monthName: String,
                year: String,
                date: Date
            ) {
                // Updates the header with the month name and year reported for the visible range.
                requireView().findViewById<TextView>(R.id.calendarMonthYear).text = "$monthName $year"
                super.whenWeekMonthYearChanged(weekNumber, monthNumber, monthName, year, date)
            }
        }

        val mySelectionManager = object : CalendarSelectionManager {
            override fun canBeItemSelected(
                position: Int,
                date: Date
            ): Boolean {
                //as we can select any day we don't care of position
                return true
            }
        }

        // Properties must be set before init(), and select() needs the initialized strip; with 30
        // past days listed first, index 30 is the current date, so the list opens on today.
        requireView().findViewById<SingleRowCalendar>(R.id.horizontalCalendar).apply {
            calendarViewManager = myCalendarViewManager
            setCalendarChangesObserver(myCalendarChangesObserver)
            calendarSelectionManager = mySelectionManager
            futureDaysCount = 30
            includeCurrentDate = true
            pastDaysCount = 30
            initialPositionIndex = 26
            init()
            select(30)
        }
    }

    private fun setupDropDown(orgs: List<Organization>, favOrg: Int) {

        // Names keep the order of orgs, so a spinner position and the list index refer to the same
        // organization.
        val listOfStrings = orgs.map { it.organizationName }
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_mv,
            R.id.spinnerTitle,
            listOfStrings
        )

        requireView().findViewById<Spinner>(R.id.scheduleDropdown).adapter = adapter
        requireView().findViewById<Spinner>(R.id.scheduleDropdown).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Matches by the displayed name, so if two organizations share a name the
                    // first one in the list wins; no match makes the non-null assertion on the
                    // next line throw.
                    val selectedOrg: Organization? =
                        orgs.firstOrNull { it.organizationName == requireView().findViewById<Spinner>(
                            R.id.scheduleDropdown)
                            .selectedItem }
                    selectedLocation = selectedOrg?.organizationID!!
                    // Same one-day window as tile selection, but always starting from today, so
                    // changing the organization reloads today rather than the tile currently
                    // selected.
                    val endCal = (calendar.clone() as Calendar).apply { add(Calendar.DATE, 1) }
                    val endCalDate = SimpleDateFormat("MM/dd/yyyy").format(endCal.time)
                    getDepartmentSchedules(
                        selectedLocation,
                        user!!.appUserId,
                        today,
                        endCalDate,
                        departmentID
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        //Find favorite organization name
        val favoriteOrganization = orgs.firstOrNull { x -> x.organizationID == favOrg }
        // Setting the selection fires onItemSelected, which loads today's schedule; if no
        // organization has the favourite id, indexOf yields -1.
        requireView().findViewById<Spinner>(R.id.scheduleDropdown)
            .setSelection(listOfStrings.indexOf(favoriteOrganization?.organizationName))
    }

    /**
     * This takes input form the dropDown and the border of the dates selected. Then calls the
     * corresponding api endpoint and shows the list of classes.
     */
    fun getDepartmentSchedules(
        organizationID: Int, appUserID: Int, startDate: String?, endDate: String?, departmentID: Int,
    ) {
        // 0 is the unset value of selectedLocation, so no request is made before an organization
        // is chosen.
        if (organizationID == 0) return

        appService
            .getDepartmentScheduleList(
                organizationID,
                appUserID,
                startDate ?: "",
                endDate ?: "",
                departmentID
            ).attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // Cleared inside the success handler so the old rows stay visible until the new
                // ones arrive.
                mappedScheduleList.clear()
                setupScheduleItems(it.ScheduleResultList ?: emptyList())
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    private fun setupScheduleItems(scheduleList: List<ScheduleResultItem>) {
        // itemId is the item's index within this response, in response order rather than display
        // order; registerForEvent later uses it to find the row again.
        scheduleList.forEach { item ->
            mappedScheduleList.add(
                ScheduleDisplayableItem(
                    itemId = scheduleList.indexOf(item),
                    eventID = item.eventID ?: 0,
                    scheduleID = item.scheduleID ?: 0,
                    scheduleDate = item.scheduleDate?.filter { it.isDigit() }?.toLong()
                        ?: 0L,
                    startTime = item.localTime ?: "",
                    duration = item.duration ?: "",
                    isFavorite = item.isFavorite ?: false,
                    activityName = item.eventName ?: "",
                    activityLocation = item.studioName ?: "",
                    instructorsNames = item.instructorNameArray ?: emptyList(),
                    instructorsPics = item.instructorPicsLiveArray
                        ?: emptyList(),
                    registrationOpens = item.registrationDate?.filter { it.isDigit() }
                        ?.toLong()
                        ?: 0L,
                    isRegistrationOpen = item.registrationOpen ?: false,
                    isRegistered = item.isRegistered ?: false,
                    isCheckinOpen = item.checkInOpen ?: false,
                    hasCheckedIn = item.isCheckedIn ?: false,
                    isHighDemand = item.highDemand ?: false,
                    onRegisterClick = this::registerForEvent,
                    emptySpots = item.maximumSignUp?.let { maxSignups ->
                        maxSignups - (item.scheduleRegisterCount ?: 0)
                    } ?: 0,
                    onUnregisterClick = this::unregisterFromEvent,
                    onCheckInClick = {
                        (requireActivity() as? MainActivity)?.onCheckinClicked()
                    },
                    onFavoriteClick = this::setFavoriteActivity,
                    onRootClick = {
                        when (val activity = activity) {
                            is MainActivity -> {
                                //Open bottomSheet with prefilled data
                                val bs = ScheduleInfoFragment.getInstance(item, departmentName)
                                // The bottom sheet is built from the raw response item, not the
                                // mapped row, plus the department name from the arguments.
                                bs.show(activity.supportFragmentManager, "BottomSheetDialog")
                            }
                            else -> Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                )
            )
        }

        //Sort mappedScheduleList by date
        delegateAdapter.updateItems(mappedScheduleList.sortedBy { it.scheduleDate })
    }

    /**
     * The API receives the negation of willFavorite, and the new state is taken from the response,
     * not assumed locally.
     */
    private fun setFavoriteActivity(eventID: Int, willFavorite: Boolean) {
        appService
            .setUserFavoriteActivity(user!!.appUserId, eventID, !willFavorite)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ appUserMessageResponse ->
                delegateAdapter.filter { (it as ScheduleDisplayableItem).eventID == appUserMessageResponse[0].ID.toInt() }
                    .forEach { holder ->
                        (holder as ScheduleDisplayableItem).isFavorite =
                            appUserMessageResponse[0].Value == "True"
                        // Every row for the returned event id is updated, because the same event
                        // can appear on several schedule rows; the Favorite payload lets the row
                        // rebind only that part.
                        delegateAdapter.notifyItemChanged(
                            delegateAdapter.indexOf(holder),
                            ScheduleDisplayableItem.ScheduleItemPayload.Favorite
                        )
                        // Value equal to the text "True" means the event is now a favourite; only
                        // that case vibrates.
                        if (appUserMessageResponse[0].Value == "True") {
                            Toast.makeText(
                                context,
                                "Added to favorites.",
                                Toast.LENGTH_SHORT
                            ).show()
                            vibrate()
                        } else {
                            Toast.makeText(
                                context,
                                "Removed from favorites.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * The row is found by itemId, not by event id, so only the tapped occurrence changes even when
     * the event appears more than once.
     */
    private fun registerForEvent(eventID: Int, scheduleDate: String, itemID: Int) {
        appService
            .registerForEvent(user!!.appUserId, eventID, scheduleDate)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ registrationResponse ->
                delegateAdapter.first { (it as ScheduleDisplayableItem).itemId == itemID }.run {
                    (this as ScheduleDisplayableItem).isRegistered =
                        registrationResponse[0].message == "Registered"
                    // The row counts as registered only when the returned message is exactly
                    // "Registered"; any other message leaves it unregistered and is still shown to
                    // the user.
                    delegateAdapter.notifyItemChanged(
                        delegateAdapter.indexOf(this),
                        ScheduleDisplayableItem.ScheduleItemPayload.RegisterStatusChanged)
                    Toast.makeText(
                        requireContext(),
                        registrationResponse[0].message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * The row is found by the scheduleID echoed back in the response, converted to Int to compare
     * with the stored id.
     */
    private fun unregisterFromEvent(scheduleID: Int) {
        appService
            .unregisterFromSchedule(scheduleID, user!!.appUserId)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ unregisterResponse ->
                delegateAdapter.find { (it as ScheduleDisplayableItem).scheduleID == unregisterResponse[0].scheduleID?.toInt() }
                    .run {
                        (this as ScheduleDisplayableItem).isRegistered =
                            unregisterResponse[0].message == "Registered"
                        // Uses the same "Registered" rule as registration, so any other message
                        // from this call marks the row as not registered.
                        delegateAdapter.notifyItemChanged(
                            delegateAdapter.indexOf(this),
                            ScheduleDisplayableItem.ScheduleItemPayload.RegisterStatusChanged)
                        Toast.makeText(
                            requireContext(),
                            unregisterResponse[0].message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)

    }

    /**
     * Short confirmation buzz used after adding a favourite; a 400 ms one-shot at default
     * amplitude on API 26 and later, the plain duration call below that.
     */
    private fun vibrate() {
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // Deprecated in API 26
            vibrator.vibrate(400)
        }
    }


    private fun onViewCreatedDummyData() {
    }

    /**
     * The same keys are used to write arguments in getInstance and to read them in onViewCreated,
     * so they must stay in step.
     */
    companion object {
        const val DEPT_ID = "departmentID"
        const val DEPT_NAME = "departmentName"

        /**
         * Passing department data through arguments keeps it in the Bundle that the system
         * restores with the fragment.
         */
        fun getInstance(departmentID: Int, departmentName: String): ScheduleFragment =
            ScheduleFragment().apply {
                arguments = bundleOf(
                    DEPT_ID to departmentID,
                    DEPT_NAME to departmentName
                )
            }
    }
}
