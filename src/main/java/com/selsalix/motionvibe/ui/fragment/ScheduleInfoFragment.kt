/*
 * Shows the details of one scheduled event in a bottom sheet that opens at full height.
 * getInstance packs the event and department name into the arguments. onViewCreated reads them
 * back, requests the event's instructors from AppService and fills the views through setupUI. When
 * the request returns a non-empty list, setupInstructorPictures adds the instructors to the
 * horizontal list and shows their row. The request is held in disposable until the view is
 * destroyed.
 */
package com.selsalix.motionvibe.ui.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.FitnessProInstructor
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FitnessProDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.attachProgressInterface
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_schedule_info.*
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleInfoFragment : Hilt_ScheduleInfoFragment() {
    private var departmentName = ""

    @Inject
    lateinit var appService: AppService
    /**
     * Each non-empty instructor response is appended here, and the whole list is then passed to
     * the adapter.
     */
    private val instructorList = mutableListOf<DiffUtilDisplayableItem>()
    private val delegateAdapter = DelegateAdapter()
    /**
     * Holds the instructor request so that clearing it in onDestroyView stops its result from
     * reaching views that no longer exist.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Waits until the dialog is shown before looking up the sheet container; if it is not
        // found, the sheet keeps its default size.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { bts ->
                val layoutParams = bts.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bts.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(bts)
                // Opening expanded with skipCollapsed set means a downward drag dismisses the
                // sheet rather than stopping at a peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_schedule_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, toString on the null value stores the text "null".
        departmentName = arguments?.getString(DEPT_NAME).toString()
        // The cast throws if the fragment was not built through getInstance.
        val schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem

        // A null eventGroupId is sent as 0. The host activity must implement ProgressInterface, or
        // this cast throws.
        appService.getEventInstructorList(schedule.eventGroupId ?: 0).attachProgressInterface(activity as ProgressInterface).subscribe({
            if(!it.isNullOrEmpty()) {
                setupInstructorPictures(it)
            }
        }, {
            // Failures are only recorded, so the instructor row keeps whatever visibility setupUI
            // gave it.
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)

        setupUI(schedule)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sets the bars back to empty, since animateProgress starts from each bar's current value.
        scheduleInfoDurationProgress.progress = 0
        scheduleInfoIntensityProgress.progress = 0
        scheduleInfoExperienceProgress.progress = 0
    }

    private fun setupUI(schedule: ScheduleResultItem) {
        scheduleInfoHeaderBg.setOnClickListener {
            dismiss()
        }
        val instructorNameList = schedule.instructorNameArray
        val instructorPicsList = schedule.instructorPicsLiveArray
        // The row is hidden only when both first entries are empty strings. A null array leaves it
        // visible.
        if(instructorNameList?.firstOrNull() == "" && instructorPicsList?.firstOrNull() == "") {
            scheduleInfoFitnessProsItem.visibility = View.GONE
        }
        // The list is set up either way, as the instructor request can still show the row.
        fitnessProsRV.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = delegateAdapter
        }
        scheduleInfoDepartmentName.text = departmentName
        scheduleInfoActivityName.text = schedule.eventName
        scheduleInfoDuration.text = schedule.duration?.filter { it.isDigit() }
        // Duration in minutes shown as a share of one hour
        val percentage = ((schedule.duration?.filter { it.isDigit() }?.toIntOrNull() ?: 0) * 100 ) / 60
        scheduleInfoDurationProgress.progress = 0
        animateProgress(scheduleInfoDurationProgress, percentage, 500)
        // Unknown or null intensity leaves the bar empty.
        val intensityLevelPerc = when (schedule.intensityLevel) {
            "High" -> 100
            "Medium" -> 66
            "Low" -> 33
            else -> 0
        }
        // Start delays of 500, 1000 and 1500 ms make the three bars fill one after another.
        animateProgress(scheduleInfoIntensityProgress, intensityLevelPerc, 1000)

        // Any value other than the two named levels, null included, fills the bar completely.
        val experienceLevelPerc = when (schedule.experience) {
            "Beginner" -> 20
            "Intermediate" -> 60
            else -> 100
        }
        animateProgress(scheduleInfoExperienceProgress, experienceLevelPerc, 1500)

        activityDescription.text = schedule.eventDescription
        fitnessProsAtLocation.text = getString(R.string.schedule_atLocation, schedule.organizationName)

    }

    private fun setupInstructorPictures(it: List<FitnessProInstructor>) {
        scheduleInfoFitnessProsItem.visibility = View.VISIBLE
        instructorList.addAll(it.map {
            // A missing picture becomes an empty string. A null name part appears as "null" in the
            // joined name.
            FitnessProDisplayableItem(it.profileFileNameMobile ?: "", "${it.firstName?.trim()} ${it.lastName?.trim()}")
        })
        delegateAdapter.updateItems(instructorList)
    }

    fun animateProgress(progressView: ProgressBar, percentage: Int, delay: Long) {
        // Animates the "progress" property from the bar's current value to the target over 1500
        // ms. The delay argument only postpones the start.
        val animation = ObjectAnimator.ofInt(progressView, "progress", progressView.progress, percentage)
            .apply {
                duration = 1500
                repeatCount = 0
                startDelay = delay
            }
        animation.start()
    }

    companion object {
        private const val SCHEDULE = "schedule"
        private const val DEPT_NAME = "departmentName"

        fun getInstance(schedule: ScheduleResultItem, departmentName: String) : ScheduleInfoFragment{
            val fragment = ScheduleInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable(SCHEDULE, schedule)
            bundle.putString(DEPT_NAME, departmentName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
