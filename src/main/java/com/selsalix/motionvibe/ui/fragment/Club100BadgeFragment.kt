/*
 * Shows a badge popup as a bottom sheet that opens at full screen height and is already expanded.
 * The sheet size and state are set in the dialog's show listener, the layout is inflated in
 * onCreateView, and onViewCreated then binds the views. For the ymcainlandnw flavor it replaces
 * the layout's image and title with 150 Challenge content. The arrow closes the popup through the
 * host activity's back handling.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.NavigationCallback
import com.selsalix.motionvibe.R

class Club100BadgeFragment : BottomSheetDialogFragment(), NavigationCallback {
    companion object {
        fun getInstance(): Club100BadgeFragment {
            return Club100BadgeFragment()
        }
    }

    /**
     * Assigned in onViewCreated from the host activity, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: NavigationCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Show the sheet at full height, already expanded
            setOnShowListener {
                // This is the Material library's sheet container; if it is not found, the sheet
                // keeps its default size and state.
                findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The params object is set back on the view so the new height takes effect.
                    bottomSheet.layoutParams = layoutParams
                    BottomSheetBehavior.from(bottomSheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // With this set, dragging the sheet down hides it instead of stopping at
                        // the collapsed height.
                        skipCollapsed = true
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_club_100_badge_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        callback = (activity as MainActivity)
        // Other flavors keep the image and title from the layout.
        if (Flavor.flavor == Flavor.ymcainlandnw) {
            view.findViewById<ImageView>(R.id.popupWinterClassicImage)!!.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_150_club_progress
                )
            )
            view.findViewById<TextView>(R.id.popupWinterClassicTitle)!!
                .text = "Congratulations!\nYou've completed the 150 Challenge"
        }
        view.findViewById<ImageView>(R.id.popupClub100Arrow)!!.setOnClickListener {
            // Goes through the activity's back handling instead of calling dismiss() on this
            // dialog.
            requireActivity().onBackPressed()
        }
    }
}
