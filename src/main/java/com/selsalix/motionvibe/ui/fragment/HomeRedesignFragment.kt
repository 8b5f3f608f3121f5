/*
 * Builds the home tab as a Groupie list. Its rows are created once from cached preferences and
 * then refreshed in place with data from the service. onViewCreated adds the rows only while the
 * adapter is empty. Each onStart reloads the registered activities, the department tiles and the
 * home club, finds the matching row with adapter.find and calls notifyChanged. membersSchedule is
 * handed to ActivitiesRecyclerItem, so loadActivities refills that same list rather than replacing
 * it. While started, the fragment registers loadActivities as MainActivity's newHomeCallback and
 * clears it in onStop; every subscription is added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.BaseRedesignFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.FragmentHomeRedesignBinding
import com.selsalix.motionvibe.ui.groupie.ActivitiesRecyclerItem
import com.selsalix.motionvibe.ui.groupie.FeaturedLinkItem
import com.selsalix.motionvibe.ui.groupie.HomeClubItem
import com.selsalix.motionvibe.ui.groupie.HomeHeaderClubItem
import com.selsalix.motionvibe.ui.groupie.HomeHeaderItem
import com.selsalix.motionvibe.ui.groupie.SpacerItem
import com.selsalix.motionvibe.ui.groupie.TextHeaderItem
import com.selsalix.motionvibe.ui.groupie.TilesRecyclerItem
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.find
import com.selsalix.motionvibe.utils.onLinkClicked
import com.selsalix.motionvibe.utils.showDialogFragment
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The redesigned home tab: header and home club, department tiles, the registered activities of
 * the member and the family (check in, unregister, review), and a featured link.
 */
class HomeRedesignFragment :
    BaseRedesignFragment<FragmentHomeRedesignBinding>(FragmentHomeRedesignBinding::inflate) {

    /**
     * Read on first use from the application, cast to BaseApp, so it must not be touched before
     * the fragment is attached.
     */
    private val appService: AppService
            by lazy { (requireActivity().application as BaseApp).appService }

    private val observedPreferences: ObservedPreferences
            by lazy { (requireActivity().application as BaseApp).observedPreferences }

    /**
     * A field, so the rows outlive the view; they are built once and then only refreshed.
     */
    val adapter = GroupieAdapter()

    /**
     * The member first, then the family members, each with the activities they registered for.
     * The activities row reads this same list.
     */
    val membersSchedule = mutableListOf<MemberSchedule>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.homeRecyclerView.adapter = adapter
        // A recreated view gets the existing rows back without rebuilding them; with no stored
        // user the list stays empty, and onStart's results then find no rows to update.
        if (adapter.itemCount == 0) User.get(requireContext())?.let { setupItems(it) }
    }

    /**
     * Runs on every start, so coming back to the tab refreshes all three remote parts; a result
     * for a row that setupItems never added is dropped by find returning null.
     */
    override fun onStart() {
        super.onStart()
        val user = User.get(requireContext()) ?: return
        // Closing the check-in sheet may have changed check-ins and registrations.
        (activity as? MainActivity)?.newHomeCallback = { loadActivities(user) }
        loadActivities(user)

        // Fills the tiles row, which setupItems creates with an empty list.
        DepartmentImage.getAll(appService)
            .subscribe({ images ->
                adapter.find<TilesRecyclerItem>()?.let { it.tiles = images; it.notifyChanged() }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)

        // The fetched club is also saved to observedPreferences, so the next setupItems starts
        // from it. Both header variants are tried because setupItems adds only one of them.
        user.getFavoriteOrganization(appService)
            .subscribe({ club ->
                observedPreferences.homeClub = club
                adapter.find<HomeHeaderClubItem>()?.let { it.club = club; it.notifyChanged() }
                adapter.find<HomeClubItem>()?.let { it.club = club; it.notifyChanged() }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    /**
     * Clears the callback so MainActivity does not call loadActivities while this fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        (activity as? MainActivity)?.newHomeCallback = null
    }

    /**
     * Starts from the cached home club and hours, which may still be null before the first fetch;
     * onStart's requests replace them once they return.
     */
    private fun setupItems(user: User) {
        val club = observedPreferences.homeClub
        val hours = observedPreferences.homeClubHours
        val items = mutableListOf<Item<*>>()
        // The home club goes into the header only when location info is wanted at the top.
        if (BuildConfig.HAS_LOCATION_INFO_AT_THE_TOP) {
            items.add(HomeHeaderClubItem(user, club, hours, ::onMoreInfoClicked, ::onMemberCardClicked))
        } else {
            items.add(HomeHeaderItem(user, ::onMemberCardClicked))
            items.add(HomeClubItem(club, hours, ::onMoreInfoClicked))
        }
        // Starts with no tiles; onStart fills them in.
        items.add(TilesRecyclerItem(emptyList(), user.favoriteOrganizationID, user.appUserId) { title, link, id ->
            onLinkClicked(title, link, id)
        })
        items.add(SpacerItem(24f))
        // The count starts at 0 and is replaced when loadActivities finishes.
        items.add(TextHeaderItem(getString(R.string.home_redesign_todaysActivity, 0)))
        // Receives membersSchedule, which loadActivities clears and refills before calling
        // notifyChanged on this row.
        items.add(ActivitiesRecyclerItem(membersSchedule, ::clickedUnregister, ::clickedCheckIn, ::clickedReview))
        items.add(SpacerItem(24f))
        items.add(FeaturedLinkItem(
            R.string.home_link_vibeWithPros_title,
            Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
        ) { title, url, _ -> onLinkClicked(title, url) })
        adapter.addAll(items)
    }

    /**
     * The member and every family member, in that order, each with only the registered
     * activities; the header shows how many there are.
     */
    private fun loadActivities(user: User) {
        // The signed-in member as a FamilyMember, with empty strings for a missing first name,
        // last name or member ID, so it can lead the family list.
        val member = FamilyMember(user.appUserId, user.firstName ?: "", user.lastName ?: "", user.memberId ?: "", user.appUserType)
        // concatMap requests one schedule at a time and in order, so toList yields [member, first
        // family member, second family member]. If any one request fails, the whole load fails,
        // and membersSchedule keeps its previous contents.
        appService.getFamilyMembers(appUserId = user.appUserId)
            .flatMapIterable { listOf(member) + it }
            .concatMap { familyMember ->
                appService.getScheduleList(appUserId = familyMember.appUserId)
                    .map { MemberSchedule(familyMember, it.filter { item -> item.isRegistered }) }
            }
            .toList()
            .subscribe({ schedules ->
                membersSchedule.clear()
                membersSchedule.addAll(schedules)
                adapter.find<ActivitiesRecyclerItem>()?.notifyChanged()
                adapter.find<TextHeaderItem>()?.let { header ->
                    header.title = getString(R.string.home_redesign_todaysActivity, schedules.sumOf { it.scheduleItems.size })
                    header.notifyChanged()
                }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    private fun onMemberCardClicked() {
        (activity as? MainActivity)?.showCheckInDialog(true)
    }

    private fun onMoreInfoClicked() {
        val mainActivity = activity as? MainActivity ?: return
        // The club is missing until it has been cached, for instance while onStart's request is
        // still running, so the toast asks the user to try again.
        observedPreferences.homeClub?.let {
            LocationInfoFragment.getInstance(it, true)
                .show(mainActivity.supportFragmentManager, "BottomSheetDialog")
        } ?: Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
    }

    private fun clickedCheckIn(member: FamilyMember, scheduleItem: ScheduleItem) {
        // On success, only the activities row is told which scheduleID was checked in; nothing is
        // reloaded from the service.
        scheduleItem.checkIn(member.appUserId, appService).subscribe({
            adapter.find<ActivitiesRecyclerItem>()?.checkedIn(scheduleItem.scheduleID)
        }, {
            Toast.makeText(context, getString(R.string.error_checkinFailed), Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    private fun clickedUnregister(member: FamilyMember, scheduleItem: ScheduleItem) {
        // The follow-up runs in the view's lifecycle scope, so it is cancelled together with the
        // view, and it is skipped when either row is missing.
        scheduleItem.unregister(member.appUserId, appService).subscribe({
            val header = adapter.find<TextHeaderItem>()
            val activities = adapter.find<ActivitiesRecyclerItem>()
            if (header != null && activities != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    clickedUnregisterUpdate(header, activities, scheduleItem, this@HomeRedesignFragment, member)
                }
            }
        }, {
            Toast.makeText(context, getString(R.string.error_unregisterFailed), Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    /**
     * Offered once the activity has ended. The date reads like the check-in cards' date, for
     * example "Tue, March 5".
     */
    private fun clickedReview(member: FamilyMember, scheduleItem: ScheduleItem) {
        // Keeps only the digits of scheduleDate and reads them as epoch milliseconds, so "ab12c3"
        // gives 123. A missing date, or one without digits, gives an empty string.
        val date = scheduleItem.scheduleDate?.filter { it.isDigit() }?.toLongOrNull()
            ?.let { SimpleDateFormat("EEE, MMMM d", Locale.getDefault()).format(Date(it)) } ?: ""
        // Passes the date, the event, club and instructor names, an empty string, and the numeric
        // schedule ID, which falls back to 0 when scheduleID is not a number.
        showDialogFragment(
            ActivityReviewDialog(
                date,
                scheduleItem.eventName ?: "",
                scheduleItem.organizationName ?: "",
                scheduleItem.instructorName ?: "",
                "",
                scheduleItem.scheduleID.toIntOrNull() ?: 0
            )
        )
    }
}
