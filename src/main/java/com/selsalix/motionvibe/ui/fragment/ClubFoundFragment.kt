/*
 * Shows a chosen club together with the current user's upcoming registered activities, and lets
 * the user check in to all of them or unregister from one. The Organization travels as JSON in the
 * fragment arguments and is read back lazily. setup() loads the schedule and rebuilds every
 * adapter row. It runs on each onStart and again after each check-in or unregister call, so the
 * list always shows the latest server state. Rx subscriptions go into the base class's disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ActivityDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ActivitySummaryDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ClosestClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.setupAsBarcodeView
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_club_found.*

class ClubFoundFragment : BaseFragment() {

    companion object {
        private const val FRAGMENT_BUNDLE_KEY = "selected_organization"

        /**
         * Use this factory instead of the constructor, because selectedOrganization reads its
         * argument with !! and would throw without it.
         */
        fun getInstance(organization: Organization): ClubFoundFragment =
            ClubFoundFragment().apply {
                arguments = Bundle().apply {
                    putString(FRAGMENT_BUNDLE_KEY, Gson().toJson(organization))
                }
            }

    }

    override val layoutId: Int = R.layout.fragment_club_found

    override val navigationSettings: NavigationSettings? = null

    // This is decoded only on first access, and that access happens inside the schedule callback.
    private val selectedOrganization: Organization by lazy {
        Gson().fromJson(arguments!!.getString(FRAGMENT_BUNDLE_KEY), Organization::class.java)
    }

    val adapter = DelegateAdapter()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only this flavor swaps the logo. It picks the drawable from the home club's organization
        // ID. An unlisted ID, or a missing home club or ID, falls back to the generic logo.
        if(Flavor.flavor == Flavor.cambridgegroup) {
            val drawable = (requireActivity().application as BaseApp).observedPreferences.homeClub?.organizationID?.let {
                when(it) {

                    1161 -> R.drawable.toronto_athletic_club
                    1162 -> R.drawable.cambridge_club
                    1163 -> R.drawable.adelaide_club
                    else -> R.drawable.ic_logo_nav // Just return the generic logo

                }
            } ?: R.drawable.ic_logo_nav

            clubFoundLogo.setImageResource(drawable);

        }

        clubFoundRecycler.adapter = adapter
        clubFoundRecycler.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()
        // The list is rebuilt every time the fragment becomes visible, not only when it is first
        // created.
        setup()
    }

    private fun setup() {

        val user = User.get(requireContext())
        user?.let {


            // On the first load the adapter shows the progress indicator itself. Once rows exist,
            // the activity's indicator is used so the list stays visible. Both casts assume these
            // objects implement ProgressInterface.
            val hideBottomProgress = if(adapter.isEmpty())  adapter as ProgressInterface else activity as ProgressInterface

            it.getScheduleList(appService)
                .attachProgressInterface(hideBottomProgress)
                .subscribe({ schedule ->
                    val items: MutableList<DiffUtilDisplayableItem> = mutableListOf()

                    items.add(
                        ClosestClubDisplayableItem(selectedOrganization) {
                            // Calls whatever value the club row hands back.
                            Utils.callNumber(it, requireContext())
                        }
                    )

                    // Keeps items that are registered but not yet checked in. For example, from A
                    // (registered, not checked in), B (registered, checked in) and C (not
                    // registered), only A remains.
                    val choseActivities = schedule
                        .filter { it.isRegistered }
                        .filter { !it.isCheckedIn }

                    // The row order is club row, then summary, then one row per activity.
                    items.add(ActivitySummaryDisplayableItem(choseActivities, it))

                    choseActivities.forEach {
                        items.add(
                            ActivityDisplayableItem(it, this::onUnregisterClicked)

                        )
                    }

                    // A null or blank memberId leaves the barcode view untouched.
                    it.memberId?.takeIf { id -> id.isNotBlank() }?.let { memberId ->
                        if(Flavor.flavor == Flavor.healthtrax) {
                            // healthtrax gets a barcode without a check-in action
                            clubFoundBarcode.setupAsBarcodeView(memberId, null)
                        } else {
                            clubFoundBarcode.setupAsBarcodeView(memberId, this::onCheckInClicked)
                        }
                    }


                    adapter.updateItems(items)


                }, {
                    // Load failures are only recorded. The adapter keeps its previous rows.
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }
    }

    private fun onCheckInClicked() {
        val user = User.get(requireContext())

        user?.let { user ->

            adapter.filterIsInstance<ActivityDisplayableItem>().let { activityItems ->
                if(activityItems.isEmpty() ) return@onCheckInClicked
                // Returning early means nothing happens when there is nothing to check in.
                activityItems.map { it.activity}
            }.let { list ->
                Observable.fromIterable(list)
                    .flatMap {
                        // Each activity is checked in separately, and only the first element of
                        // its first emission is kept. toList then waits for all of them. An empty
                        // list makes first() throw, which sends the whole batch to the error
                        // branch.
                        it.checkIn(user.appUserId, appService).take(1).map { it.first() }
                    }.toList()
            }.attachProgressInterface(activity as ProgressInterface)
                .subscribe({ allCheckIns ->



                    val successfulCheckIns = allCheckIns.filter { it.ID != "0" }
                    // A result whose ID is "0" counts as a failed check-in.
                    val unsuccessfulCheckIns = allCheckIns.filter { it.ID == "0" }

                    val message = when {
                        successfulCheckIns.isEmpty() -> unsuccessfulCheckIns.firstOrNull()?.Value ?: getString(R.string.unknown_error) /* pull the generic error out of one of the errors, or default to hardcoded string */
                        // For example, with 3 results and 2 non-"0" IDs, the partial message gets
                        // 2 and 3.
                        allCheckIns.size == successfulCheckIns.size -> getString(R.string.club_activity_checkin_success) /* ALL were successful -> all activities have been marked as checked in*/
                        else -> getString(R.string.club_activity_checkin_successPartial, successfulCheckIns.size, allCheckIns.size) /* SOME were successful -> only some activities have been marked as checked in */
                    }

                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    // Reloading drops the activities that are now checked in from the list.
                    setup()
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    setup()
                }).addTo(disposable)

        }
    }

    private fun onUnregisterClicked(scheduleItem: ScheduleItem) {
        val user = User.get(requireContext())
        user?.let {
            scheduleItem.unregister(user.appUserId, appService)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({
                    // Reloads so the unregistered activity disappears. Failures are only recorded,
                    // and no message is shown.
                    setup()
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }
    }

}
