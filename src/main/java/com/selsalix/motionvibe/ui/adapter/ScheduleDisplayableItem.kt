/*
 * Binds one class-schedule row in a RecyclerView. The item carries the session data and click
 * callbacks, and bind fills every view from it. bindPartially redraws only the favorite animation
 * or the registration area when a payload names that change. The registration area is chosen in
 * manageButtons from the registered, registration and check-in flags, and both bind paths call it.
 * isFavorite and isRegistered are mutable, so a caller can change them and then dispatch the
 * matching payload to refresh the row without a full rebind.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.decoratorItems.NegativeMarginDecoratorItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.changeLottieColor
import com.selsalix.motionvibe.utils.loadUrl
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Callbacks receive this item's values. onRegisterClick gets eventID, the formatted scheduleDate
 * and itemId as the spots id. onUnregisterClick gets scheduleID, and onFavoriteClick gets eventID
 * with the favorite state as it was when tapped.
 */
class ScheduleDisplayableItem(
    val itemId: Int,
    val eventID: Int,
    val scheduleID: Int,
    val scheduleDate: Long,
    val startTime: String,
    val duration: String,
    var isFavorite: Boolean,
    val activityName: String,
    val activityLocation: String,
    val instructorsNames: List<String>,
    val instructorsPics: List<String>,
    val registrationOpens: Long,
    val isRegistrationOpen: Boolean,
    var isRegistered: Boolean,
    val isCheckinOpen: Boolean,
    val hasCheckedIn: Boolean,
    val isHighDemand: Boolean,
    val onRegisterClick: (eventId: Int, classDate: String, eventSpotsId: Int) -> Unit,
    val emptySpots: Int,
    val onUnregisterClick: (scheduleID: Int) -> Unit,
    val onCheckInClick: () -> Unit,
    val onFavoriteClick: (eventID: Int, isLiked: Boolean) -> Unit,
    val onRootClick: () -> Unit
) : DiffUtilDisplayableItem {

    /**
     * Each item owns its adapter, and bind attaches it to the nested pictures list, so a recycled
     * row rebound with another item switches to that item's adapter.
     */
    private val delegateAdapter = DelegateAdapter()

    /**
     * A reused buffer of picture items that is cleared before each fill, so binding the same item
     * repeatedly does not duplicate its pictures.
     */
    private var rvPics: MutableList<DiffUtilDisplayableItem> = mutableListOf()
    /**
     * Returns true for any other schedule item whatever its ids, so row identity rests on the type
     * alone.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is ScheduleDisplayableItem
    }

    /**
     * Each fetch builds new items, and a row's listeners read the item they were bound with, so
     * only the same item counts as the same content and a row is rebound for every new item.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other === this
    }

    override val viewType: ViewType get() {
        return ViewType.SCHEDULE_ITEM
    }

    /**
     * Payload tags read by bindPartially. Favorite plays the heart animation, and
     * RegisterStatusChanged reruns manageButtons against the current flags.
     */
    enum class ScheduleItemPayload {
        Favorite, RegisterStatusChanged
    }

    override fun bindPartially(view: View, payload: List<Any>) {
        // The cast is unchecked. Any payload element that is not a ScheduleItemPayload throws
        // ClassCastException when the loop reads it.
        for (change in payload as List<ScheduleItemPayload>) {
            when (change) {
                ScheduleItemPayload.Favorite -> {
                    likeUnlikeAnimation(view)
                }
                ScheduleItemPayload.RegisterStatusChanged -> manageButtons(view)
            }
        }
    }

    override fun bind(view: View) {
        // Set on every bind because the row view is recycled and must call this item's callback
        // rather than the previous item's.
        view.setOnClickListener {
            onRootClick()
        }

        view.findViewById<TextView>(R.id.scheduleTime1).text =
            view.context.getString(R.string.schedule_time, startTime)
        view.findViewById<TextView>(R.id.scheduleTime2).text =
            view.context.getString(R.string.schedule_duration, duration)
        view.findViewById<TextView>(R.id.scheduleName).text = activityName
        view.findViewById<TextView>(R.id.scheduleLocation).text = activityLocation

        view.findViewById<ShapeableImageView>(R.id.scheduleInstructorPic).apply {
            // Both instructor lists need at least one element, because first() throws
            // NoSuchElementException on an empty list. The picture and name stay visible when
            // either first entry is non-empty, and INVISIBLE keeps their space in the layout.
            visibility = if (instructorsNames.first() != "" || instructorsPics.first() != "") {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        view.findViewById<TextView>(R.id.scheduleInstructorName).apply {
            visibility = if (instructorsNames.first() != "" || instructorsPics.first() != "") {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        // With several pictures, the nested list replaces the name. The single picture view keeps
        // the visibility set above.
        if (instructorsPics.size > 1) {
            view.findViewById<TextView>(R.id.scheduleInstructorName).visibility = View.INVISIBLE
            view.findViewById<RecyclerView>(R.id.scheduleInstructorsPicsRV).apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = delegateAdapter
                // A recycled RecyclerView keeps its decorations across binds, so this check adds
                // the overlap decoration once instead of one more per bind.
                if (itemDecorationCount == 0) addItemDecoration(NegativeMarginDecoratorItem())
            }
            rvPics.clear()
            instructorsPics.forEach {
                rvPics.add(FitnessProImageDisplayableItem(it))
            }

            delegateAdapter.updateItems(rvPics)
        } else {
            view.findViewById<RecyclerView>(R.id.scheduleInstructorsPicsRV).visibility = View.GONE
            // With a single instructor, only the first picture URL and the first name are used.
            view.findViewById<ShapeableImageView>(R.id.scheduleInstructorPic).loadUrl(instructorsPics.first())
            // A double space takes precedence as the line break. "First  Middle Last" becomes
            // "First" over "Middle Last", while "First Middle Last" with single spaces puts each
            // word on its own line.
            if (instructorsNames.first().contains("  ")) {
                view.findViewById<TextView>(R.id.scheduleInstructorName).text =
                    instructorsNames.first().replace("  ", "\n")
            } else {
                view.findViewById<TextView>(R.id.scheduleInstructorName).text =
                    instructorsNames.first().replace(" ", "\n")
            }
        }

        // A favorite row rests on frame 0 of the unlike animation and other rows on frame 0 of the
        // like animation. This matches what likeUnlikeAnimation plays once the flag flips.
        view.findViewById<LottieAnimationView>(R.id.lottieAnim).apply {
            if (isFavorite) {
                setAnimation(R.raw.unlike_animation)
                setFrame(0)
            } else {
                setAnimation(R.raw.like_animation)
                setFrame(0)
            }
            changeLottieColor(R.color.colorTurquoiseGreen)
            // Reports the state at tap time only. The row animates after a Favorite payload
            // arrives, so the caller changes isFavorite before dispatching it.
            setOnClickListener {
                onFavoriteClick(eventID, isFavorite)
            }
        }

        view.findViewById<TextView>(R.id.highDemandLabel).visibility =
            if (isHighDemand) View.VISIBLE else View.GONE

        manageButtons(view)
    }

    /**
     * Branches are tested in order and the first true one wins. Each branch sets visibilities
     * itself, because a recycled row still carries the previous item's button states.
     */
    private fun manageButtons(view: View) {
        when {
            // Not registered while registration is open: only the register button shows, with the
            // remaining spots below it.
            !isRegistered && isRegistrationOpen -> {
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleCheckInBtn).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).visibility = View.GONE
                view.findViewById<TextView>(R.id.isRegisteredLabel).visibility = View.GONE

                view.findViewById<Button>(R.id.scheduleRegisterBtn).apply {
                    text = "REGISTER NOW"
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    visibility = View.VISIBLE

                    setOnClickListener {
                        // SimpleDateFormat uses the device's default time zone and locale, so the
                        // date string passed on follows the device setting.
                        val classDate =
                            SimpleDateFormat("MM/dd/yyyy").format(Date(scheduleDate))
                        onRegisterClick(eventID, classDate, itemId)
                    }
                }
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            }

            // Registered while registration is open and check-in is closed: the unregister button
            // and the registered label show.
            isRegistered && isRegistrationOpen && !isCheckinOpen -> {
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onUnregisterClick(scheduleID)
                    }
                }
                view.findViewById<Button>(R.id.scheduleRegisterBtn).visibility = View.GONE
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.isRegisteredLabel).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_spotsRemaining, emptySpots)

            }

            // Registered with check-in open: the check-in button takes the place of the registered
            // label, and unregister stays available.
            isRegistered && isCheckinOpen && isRegistrationOpen -> {
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onUnregisterClick(scheduleID)
                    }
                }
                view.findViewById<Button>(R.id.scheduleRegisterBtn).visibility = View.GONE
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.isRegisteredLabel).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleCheckInBtn).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onCheckInClick()
                    }
                }
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            }
            isRegistered && !isCheckinOpen && isRegistrationOpen -> {
                view.findViewById<Button>(R.id.scheduleCheckInBtn).visibility = View.VISIBLE
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.isRegisteredLabel).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.scheduleRegisterBtn).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).setOnClickListener {
                    onUnregisterClick(scheduleID)
                }
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            }
            // Registration not yet open: the label shows when it opens, formatting
            // registrationOpens in millis as hour, minute and AM/PM with month and day.
            !isRegistered && !isCheckinOpen && !isRegistrationOpen -> {
                view.findViewById<Button>(R.id.scheduleCheckInBtn).visibility = View.GONE
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleRegisterBtn).visibility = View.GONE
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).visibility = View.GONE
                view.findViewById<TextView>(R.id.isRegisteredLabel).visibility = View.GONE
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_registrationOpens, SimpleDateFormat("h:mm a, MM/dd").format(Date(registrationOpens)))
            }
            // Reached only when registration is closed, because every registered case with open
            // registration matched an earlier branch. The check-in button is hidden here and
            // unregister stays available.
            hasCheckedIn && isRegistered -> {
                view.findViewById<Button>(R.id.scheduleCheckInBtn).visibility = View.GONE
                view.findViewById<View>(R.id.scheduleDivider).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.scheduleUnregisterBtn).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onUnregisterClick(scheduleID)
                    }
                }
                view.findViewById<TextView>(R.id.scheduleRegistrationOpen).text = view.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            }

        }
    }

    /**
     * Called from bindPartially after the caller has changed isFavorite. A row that just stopped
     * being a favorite plays the unlike animation, and a new favorite plays the like one.
     */
    private fun likeUnlikeAnimation(view: View) {
        view.findViewById<LottieAnimationView>(R.id.lottieAnim).apply {
            clearAnimation()
            if (!isFavorite) {
                setAnimation(R.raw.unlike_animation)
            } else {
                setAnimation(R.raw.like_animation)
            }
            // The same tint as in bind is applied to the newly loaded animation before it plays.
            changeLottieColor(R.color.colorTurquoiseGreen)
            playAnimation()
        }

    }
}
