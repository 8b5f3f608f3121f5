/*
 * Shows the user's notifications as one list with a this-week divider and a last-week divider, or
 * an empty-state group when no card qualifies. On each start and each swipe refresh, the working
 * lists are emptied and the notifications for the user's appUserId are fetched. A non-empty
 * response is turned into card items, which are sorted into buckets by the words in their relative
 * time stamps, ordered, and merged between the two dividers before the adapter gets the list. The
 * buckets and `items` are fragment state shared by these steps. Toolbar style and navigation
 * colours depend on the build flavor.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Notification
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.NotificationDividerTextDisplayableItem
import com.selsalix.motionvibe.ui.adapter.NotificationsCardDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.showDialogFragment
import io.reactivex.rxkotlin.addTo

class NotificationsFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_notifications

    override fun onStart() {
        super.onStart()
        // A start after a stop keeps the view and these lists, so they are emptied before the
        // response is added again, as a refresh does.
        clearLists()
        user?.let {
            getUserNotificationsList(it.appUserId)
        }
    }

    /**
     * The fragment and its fields can outlive its view, so every working list is emptied here when
     * the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        thisWeeksItems.clear()
        thisWeeksItemsNow.clear()
        thisWeeksItemsMin.clear()
        thisWeeksItemsHrs.clear()
        lastWeeksItems.clear()
        notificationItems.clear()
        items.clear()
    }

    private val myAdapter = DelegateAdapter()
    /**
     * Starts with only the two dividers, ThisWeek at index 0 and LastWeek after it. clearLists
     * replaces it with an empty list, and setupItems takes that empty list as the cue to put the
     * dividers back.
     */
    private var items: MutableList<DiffUtilDisplayableItem> = mutableListOf(
        NotificationDividerTextDisplayableItem(
            NotificationDividerTextDisplayableItem.DividerType.ThisWeek
        ),
        NotificationDividerTextDisplayableItem(NotificationDividerTextDisplayableItem.DividerType.LastWeek)
    )
    /**
     * Holds cards stamped with day or with up to 7 days. setupItems later inserts the now, mins
     * and hrs buckets at its front, so it becomes the whole this-week section.
     */
    private val thisWeeksItems = mutableListOf<NotificationsCardDisplayableItem>()
    /**
     * These recency buckets are kept apart so each can be sorted by its own number before it is
     * merged in front of thisWeeksItems.
     */
    private val thisWeeksItemsNow = mutableListOf<NotificationsCardDisplayableItem>()
    private val thisWeeksItemsMin = mutableListOf<NotificationsCardDisplayableItem>()
    private val thisWeeksItemsHrs = mutableListOf<NotificationsCardDisplayableItem>()
    /**
     * Cards stamped 8 to 14 days; older cards go into no bucket.
     */
    private val lastWeeksItems = mutableListOf<NotificationsCardDisplayableItem>()
    /**
     * Every card built from the latest response, in server order, before bucketing.
     */
    private val notificationItems = mutableListOf<NotificationsCardDisplayableItem>()
    /**
     * First read in onStart. Kotlin's lazy caches the first result, null included, so if the
     * context or user is missing then, this instance never fetches.
     */
    val user by lazy {
        context?.let { User.get(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupToolbar()
    }

    private fun setupToolbar() {
        // Only copperunion restyles the title; other flavors keep the layout's style.
        when (Flavor.flavor) {
            Flavor.copperunion -> {
                requireView().findViewById<TextView>(R.id.toolbarFragmentTitle)
                    .setTextAppearance(R.style.toolbarFragmentTitleText)
            }
            else -> {}
        }
    }

    private fun setupUI() {
        setToolbarTitle("Notifications")
        // The empty-state group stays visible and the list stays hidden until a non-empty response
        // arrives.
        requireView().findViewById<View>(R.id.noNotificationGroup).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView).apply {
            visibility = View.GONE
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe).apply {
            setOnRefreshListener {
                clearLists()
                user?.let { getUserNotificationsList(it.appUserId) }
            }
        }
    }

    /** Empties every list. The adapter keeps the shown list, so `items` gets a new one. */
    private fun clearLists() {
        items = mutableListOf()
        notificationItems.clear()
        thisWeeksItems.clear()
        thisWeeksItemsNow.clear()
        thisWeeksItemsMin.clear()
        thisWeeksItemsHrs.clear()
        lastWeeksItems.clear()
    }

    private fun getUserNotificationsList(userId: Int) {
        // The spinner is stopped as soon as the request starts, not when it completes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshSwipe).isRefreshing = false
        // The host activity must implement ProgressInterface, or the `as` cast throws
        // ClassCastException before anything is subscribed.
        appService.getUserNotifications(
            appUserId = userId
        )
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // An empty response only switches to the empty state; the adapter is not updated,
                // but its list is hidden.
                if (it.isEmpty()) {
                    requireView().findViewById<View>(R.id.noNotificationGroup).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.notificationsFragmentRecyclerView).visibility = View.GONE
                } else {
                    setupNotificationItems(it)
                }
            }, {
                // On failure the error is only reported and logged, and the views keep their
                // current state.
                FirebaseCrashlytics.getInstance().recordException(it)
                it.logError("getUserNotificationsList failed")
            })
            .addTo(disposable)
    }

    private fun setupNotificationItems(remoteList: List<Notification>) {
        // A MessageType other than the three known strings gives a null type. The link opens a
        // review dialog with the first non-null of the three instructor names and pictures, empty
        // strings for missing text, and 0 for a missing ScheduleID.
        remoteList.forEach { data ->
            NotificationsCardDisplayableItem(data.MessageHeader,
                data.MessageLabel,
                data.MessageSubject,
                data.ProfileFileName,
                data.MessageText,
                data.MessageTime,
                when (data.MessageType) {
                    "ClassReview" -> NotificationsCardDisplayableItem.NotificationType.ClassReview
                    "Announcement" -> NotificationsCardDisplayableItem.NotificationType.Announcement
                    "RosterMessage" -> NotificationsCardDisplayableItem.NotificationType.RoosterMessage
                    else -> null
                },
                data.ScheduleID,
                onLinkClick = {
                    showDialogFragment(
                        ActivityReviewDialog(
                            data.ReviewDateHeader ?: "",
                            data.EventName ?: "",
                            data.MessageLabel ?: "",
                            data.InstructorName1 ?: data.InstructorName2
                            ?: data.InstructorName3 ?: "",
                            data.InstructorPic1 ?: data.InstructorPic2 ?: data.InstructorPic3 ?: "",
                            data.ScheduleID ?: 0
                        )
                    )
                }).run {
                notificationItems.add(this)
            }
        }
        // clearLists emptied notificationItems before the fetch, so it holds only this response's
        // cards.
        setupItems(notificationItems)
    }

    private fun setupItems(itemsToSort: MutableList<NotificationsCardDisplayableItem>) {
        // Buckets each notification by its relative time stamp ("now", "mins", "hrs", "day(s)")
        itemsToSort.forEach {
            // The first matching branch wins, so a stamp is tested for now, mins and hrs before
            // any day test. The first three tests ignore case; the day tests do not.
            when {
                it.timeStamp?.contains("now", true) == true -> {
                    thisWeeksItemsNow.add(it)
                }
                it.timeStamp?.contains("mins", true) == true -> {
                    thisWeeksItemsMin.add(it)
                }
                it.timeStamp?.contains("hrs", true) == true -> {
                    thisWeeksItemsHrs.add(it)
                }
                // Matches day only as a whole word: "1 day ago" matches, but "2 days ago" does
                // not, because there is no word boundary between y and s.
                it.timeStamp?.let { timeStamp ->
                    Regex(".*\\bday\\b.*").containsMatchIn(timeStamp)
                } == true -> {
                    thisWeeksItems.add(it)
                }
                // All digits in the stamp are read as one number: "10 days ago" gives 10 and goes
                // to lastWeeksItems, while "20 days ago" gives 20, fits neither range, and is not
                // shown.
                it.timeStamp!!.contains("days") -> {
                    val days =
                        it.timeStamp!!.filter { x -> x.isDigit() }.toInt()
                    when {
                        days < 8 -> {
                            thisWeeksItems.add(it)
                        }
                        days in 8..14 -> {
                            lastWeeksItems.add(it)
                        }
                        else -> {}
                    }
                }
            }
        }
        // Built only to choose visibility, so a response whose cards all fall outside both weeks
        // still shows the empty state.
        val shownItems = thisWeeksItems + thisWeeksItemsNow + thisWeeksItemsMin + thisWeeksItemsHrs + lastWeeksItems
        requireView().findViewById<View>(R.id.noNotificationGroup).visibility = if (shownItems.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.notificationsFragmentRecyclerView).visibility = if (shownItems.isEmpty()) View.GONE else View.VISIBLE
        // clearLists left items empty, so both dividers are put back before cards go between them.
        if (items.isEmpty()) {
            items = mutableListOf(
                NotificationDividerTextDisplayableItem(
                    NotificationDividerTextDisplayableItem.DividerType.ThisWeek
                ),
                NotificationDividerTextDisplayableItem(NotificationDividerTextDisplayableItem.DividerType.LastWeek)
            )
        }
        // At this point only day stamps are here, sorted by their number: "1 day ago" comes before
        // "3 days ago".
        thisWeeksItems.sortBy {
            it.timeStamp?.filter { x -> x.isDigit() }?.toInt()
        }
        // A now stamp may have no digits, so toIntOrNull gives a null key instead of throwing.
        // sortedBy is stable, so those cards keep server order.
        if (thisWeeksItemsNow.isNotEmpty()) {
            thisWeeksItems.addAll(
                0,
                thisWeeksItemsNow.sortedBy {
                    it.timeStamp?.filter { x -> x.isDigit() }?.toIntOrNull()
                }
            )
        }
        // The cards go in right after the now cards; both branches of the index give
        // thisWeeksItemsNow.size.
        if (thisWeeksItemsMin.isNotEmpty()) {
            thisWeeksItems.addAll(
                if (thisWeeksItemsNow.isEmpty()) 0 else thisWeeksItemsNow.size,
                thisWeeksItemsMin.sortedBy {
                    it.timeStamp?.filter { x -> x.isDigit() }?.toInt()
                }
            )
        }
        // With 1 now card, 2 mins cards and 3 day cards, the hrs cards are inserted at index 3,
        // which gives now, mins, hrs, then days.
        if (thisWeeksItemsHrs.isNotEmpty()) {
            thisWeeksItems.addAll(
                thisWeeksItemsNow.size + thisWeeksItemsMin.size,
                thisWeeksItemsHrs.sortedBy {
                    it.timeStamp?.filter { x -> x.isDigit() }?.toInt()
                }
            )
        }
        // Index 1 puts the this-week cards after the ThisWeek divider and before the LastWeek
        // divider.
        items.addAll(1, thisWeeksItems)

        // Appending at items.size puts last week's cards after the LastWeek divider, fewest days
        // first.
        items.addAll(items.size, lastWeeksItems.sortedBy {
            it.timeStamp?.filter { x -> x.isDigit() }?.toInt()
        })

        // Both dividers are passed even when a section has no cards.
        myAdapter.updateItems(items)
    }

    /**
     * Chosen once, when the fragment is constructed, from the build flavor.
     */
    override val navigationSettings: NavigationSettings = when (Flavor.flavor) {
        // These arguments are positional, so their order must follow the NavigationSettings
        // constructor; the second is null.
        Flavor.copperunion -> NavigationSettings(
            R.string.home_bottomNav_notifications,
            null,
            R.color.copperunionBlue,
            R.color.copperunionBlue
        )
        Flavor.ymcainlandnw, Flavor.ymcaaustin, Flavor.ymcafoothills -> NavigationSettings(
            title = R.string.home_bottomNav_notifications,
            toolbarColor = R.color.mainBottomNavColor,
            statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
            titleColor = -1
        )

        Flavor.cambridgegroup -> NavigationSettings(
            title = R.string.home_bottomNav_notifications,
            statusBarColor = R.color.cambridgeBlue,
            toolbarColor = R.color.cambridgeBlue,
            titleColor = -1
        )
        // titleColor is left to the NavigationSettings default here.
        Flavor.newmexicosportswellness -> NavigationSettings(
            title = R.string.home_bottomNav_notifications,
            toolbarColor = R.color.newMexicoColor,
            statusBarColor = R.color.newMexicoColor
        )
        // No title is given, so the title is the NavigationSettings default.
        Flavor.ymcaboston -> NavigationSettings(
            toolbarColor = R.color.bostonPurple, statusBarColor = R.color.bostonPurple,
            titleColor = -1
        )
        else -> {
            NavigationSettings(
                title = R.string.home_bottomNav_notifications,
                toolbarColor = R.color.mainBottomNavColor, statusBarColor = R.color.mainBottomNavColor,
                titleColor = -1
            )
        }
    }
}
