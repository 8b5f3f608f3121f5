/*
 * Shows a review form for one scheduled class, with the date, class name, location, instructor
 * name and photo read from the fragment arguments, where the user picks one to five stars and may
 * type a comment. Star taps and comment edits only update starCount and comment, and nothing is
 * sent until the done button is tapped. clickedReviewBtn then rejects a zero rating, disables the
 * button and sends the review through appService. On success it fades in the success layout while
 * the main layout fades out; on failure it shows a toast, fades the button away and records the
 * exception.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.loadCircularDrawable
import com.selsalix.motionvibe.utils.logError

import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The no-argument constructor is the one the system uses when it recreates the fragment; the
 * getters below need the arguments bundle, since requireArguments throws when none was set.
 */
class ActivityReviewDialog() : BaseFragment() {
    constructor(
        date: String,
        className: String,
        location: String,
        instructorName: String,
        instructorProfilePic: String,
        scheduleID: Int
    ) : this() {
        // Kept in the arguments so a fragment the system recreates shows the same review.
        arguments = bundleOf(
            "date" to date,
            "className" to className,
            "location" to location,
            "instructorName" to instructorName,
            "instructorProfilePic" to instructorProfilePic,
            "scheduleID" to scheduleID
        )
    }
    /**
     * Each getter reads the bundle on every access instead of caching, and falls back to an empty
     * string when its key is absent.
     */
    val date: String get() = requireArguments().getString("date", "")
    val className: String get() = requireArguments().getString("className", "")
    val location: String get() = requireArguments().getString("location", "")
    val instructorName: String get() = requireArguments().getString("instructorName", "")
    val instructorProfilePic: String get() = requireArguments().getString("instructorProfilePic", "")
    /**
     * getInt gives 0 when "scheduleID" is missing.
     */
    val scheduleID: Int get() = requireArguments().getInt("scheduleID")
    override val navigationSettings: NavigationSettings? = null
    override val layoutId = R.layout.dialog_review_activity
    /**
     * 0 means no star is chosen yet, and clickedReviewBtn refuses to send while it stays 0;
     * starSelected sets it to the tapped star's position, 1 to 5.
     */
    private var starCount = 0
    /**
     * Mirrors the comment field after each edit and is sent as it is, so it stays empty if the
     * user never types.
     */
    private var comment = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Uses requireView throughout, so it only works once the view exists, which is why it is
     * called from onViewCreated.
     */
    private fun setupView() {
        requireView().findViewById<TextView>(R.id.reviewActivityDate).text = date
        requireView().findViewById<TextView>(R.id.reviewActivityClassName).text = className
        // The location is uppercased before it is put into the formatted string.
        requireView().findViewById<TextView>(R.id.reviewActivityLocation).text =
            getString(R.string.notifications_reviewDialog_classLocation, location.uppercase())
        requireView().findViewById<TextView>(R.id.reviewActivityInstructorsName).text = instructorName

        // With an empty picture string the ImageView keeps whatever the layout gives it.
        if (instructorProfilePic.isNotEmpty())
            requireView().findViewById<ImageView>(R.id.reviewActivityProfilePic).loadCircularDrawable(instructorProfilePic)

        requireView().findViewById<TextView>(R.id.reviewActivityCommentBtn).setOnClickListener {
            // The toggle reads the comment layout's current visibility rather than a separate
            // flag, so it always follows what is on screen.
            if (requireView().findViewById<View>(R.id.reviewActivityCommentLayout).visibility == View.VISIBLE)
                hideComment()
            else
                showComment()
        }

        // Both close controls go through the activity's back handling instead of removing this
        // fragment directly.
        requireView().findViewById<ImageView>(R.id.reviewActivityClose).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.reviewActivitySuccessClose).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // starCount and comment are read when the tap happens, so the latest rating and text are
        // what gets sent.
        requireView().findViewById<AppCompatButton>(R.id.reviewActivityDone).setOnClickListener {
            clickedReviewBtn(scheduleID, starCount, comment, it)
        }

        requireView().findViewById<LinearLayout>(R.id.reviewActivityStarLayout).apply {
            findViewById<ImageView>(R.id.reviewActivityStar1).setOnClickListener {
                starSelected(1)
            }
            findViewById<ImageView>(R.id.reviewActivityStar2).setOnClickListener {
                starSelected(2)
            }
            findViewById<ImageView>(R.id.reviewActivityStar3).setOnClickListener {
                starSelected(3)
            }
            findViewById<ImageView>(R.id.reviewActivityStar4).setOnClickListener {
                starSelected(4)
            }
            findViewById<ImageView>(R.id.reviewActivityStar5).setOnClickListener {
                starSelected(5)
            }
        }

        // Only afterTextChanged stores the text; the other two callbacks do nothing.
        requireView().findViewById<EditText>(R.id.reviewActivityCommentInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                comment = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /**
     * Clearing all five first lets a lower rating picked after a higher one unfill the stars above
     * it.
     */
    private fun resetStars() {
        requireView().findViewById<LinearLayout>(R.id.reviewActivityStarLayout).apply {
            findViewById<ImageView>(R.id.reviewActivityStar1).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar2).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar3).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar4).setImageResource(R.drawable.ic_star_unselected)
            findViewById<ImageView>(R.id.reviewActivityStar5).setImageResource(R.drawable.ic_star_unselected)
        }
    }

    /**
     * For example, index 3 stores 3, clears every star, fills list positions 0, 1 and 2, then
     * shows the rating3 text in the rating label and makes it visible.
     */
    fun starSelected(index: Int) {
        starCount = index
        val starViewList = requireView().findViewById<LinearLayout>(R.id.reviewActivityStarLayout).let {
            listOf<ImageView>(
                it.findViewById(R.id.reviewActivityStar1),
                it.findViewById(R.id.reviewActivityStar2),
                it.findViewById(R.id.reviewActivityStar3),
                it.findViewById(R.id.reviewActivityStar4),
                it.findViewById(R.id.reviewActivityStar5)
            )
        }

        val newReviewText =  when (index) {
            1 -> R.string.notifications_reviewDialog_review_rating1
            2 -> R.string.notifications_reviewDialog_review_rating2
            3 -> R.string.notifications_reviewDialog_review_rating3
            4 -> R.string.notifications_reviewDialog_review_rating4
            5 -> R.string.notifications_reviewDialog_review_rating5
            else -> Unit
        }

        resetStars()

        // The loop runs index times over the list, which is in star order, so it fills stars 1
        // through index.
        for (i in 0 until index) {
            starViewList[i].setImageResource(R.drawable.ic_review_star_selected)
        }
        requireView().findViewById<View>(R.id.reviewActivityRating).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.reviewActivityRating).text = getString(newReviewText as Int)
    }

    private fun showComment() {
        requireView().findViewById<View>(R.id.reviewActivityCommentLayout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.reviewActivityCommentBtn).visibility = View.GONE
    }

    private fun hideComment() {
        requireView().findViewById<View>(R.id.reviewActivityCommentLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.reviewActivityCommentBtn).visibility = View.VISIBLE
    }


    /**
     * The rating check comes first, so a tap with no star shows a toast and touches neither the
     * button nor the service.
     */
    private fun clickedReviewBtn(scheduleID: Int, rating: Int, comment: String = "", view: View) {
        if (rating == 0) {
            Toast.makeText(requireContext(), "Please select a rating", Toast.LENGTH_SHORT).show()
            return
        }

        // Both animators are lazy, so nothing is set up unless the success path starts one; the
        // success animator's start action then starts this one, so the two one-second fades run
        // together.
        val animationMainHide by lazy { requireView().findViewById<ConstraintLayout>(R.id.reviewActivityMainLayout).animate().apply {
            alpha(0f)
            withEndAction {
                requireView().findViewById<View>(R.id.reviewActivityMainLayout).visibility = View.GONE
            }
            setDuration(1000L)
        } }

        val animationSuccess by lazy { requireView().findViewById<ConstraintLayout>(R.id.reviewActivitySuccessLayout).animate().apply {
            alpha(1f)
            withStartAction {
                animationMainHide.start()
                requireView().findViewById<View>(R.id.reviewActivitySuccessLayout).visibility = View.VISIBLE
            }
            withEndAction {
                //wait 3 secs, then fade out the main layout
                viewLifecycleOwner.lifecycleScope.launch {
                    // Because it runs in the view lifecycle scope, the wait and the fade are
                    // cancelled if the view is destroyed within the three seconds.
                    delay(3000L)
                    ViewCompat.animate(requireView().findViewById(R.id.reviewActivityMainLayout)).apply {
                        alpha(0f)
                        withEndAction {
                            requireView().findViewById<View>(R.id.reviewActivityMainLayout).visibility = View.GONE
                        }
                        setDuration(1000L)
                    }.start()
                }
            }
            setDuration(1000L)
        } }

        // Disabled while the insert runs so a second tap sends no second review.
        view.isEnabled = false
        // doOnDispose re-enables the button only when the subscription is disposed, for example
        // through the disposable container; a call that succeeds or fails leaves it disabled.
        appService
            .getEventReviewInsert(scheduleID, rating, comment)
            .doOnDispose { view.isEnabled = true }
            .subscribe({
                // Starting this animator runs its start action, which also starts the main
                // layout's fade-out and makes the success layout visible.
                animationSuccess.start()
            }, {
                Toast.makeText(requireContext(), getString(R.string.error_somethingWentWrong), Toast.LENGTH_SHORT).show()
                // On failure the done button fades out and is set to GONE, so this dialog offers
                // no second attempt.
                ViewCompat.animate(view).apply {
                    alpha(0f)
                    withEndAction {
                        view.visibility = View.GONE
                    }
                    setDuration(1000L)
                }.start()
                // The error is reported to Crashlytics and also logged under the call's name.
                FirebaseCrashlytics.getInstance().recordException(it)
                it.logError("getEventReviewInsert failed")
            })
            .addTo(disposable)
    }
}
