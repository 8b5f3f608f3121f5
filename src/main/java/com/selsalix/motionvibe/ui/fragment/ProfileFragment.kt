/*
 * Shows the logged-in member's profile as a RecyclerView list driven by a DelegateAdapter,
 * optionally followed by the account links. onViewCreated attaches the adapter, and each onStart
 * rebuilds the item list from the stored User. onStart then requests the schedule and updates the
 * profile row in place once the request answers. A tapped account link opens either the native
 * account-info screen or a web view through MainActivity.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.ProfileDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import io.reactivex.rxkotlin.addTo

/**
 * The member's profile, opened from home over the current screen: greeting, picture and pending
 * activities, and with isAccount the account pages below.
 */
class ProfileFragment : BaseFragment() {
    override val navigationSettings =
        NavigationSettings(null, R.drawable.ic_up_arrow, R.color.colorPrimary)
    /**
     * The layout is shared with the home screen; onViewCreated needs its homeRecyclerView.
     */
    override val layoutId = R.layout.fragment_home_redesign

    /**
     * This adapter outlives view recreation; onStart replaces its whole item list every time.
     */
    private val adapter = DelegateAdapter()

    companion object {
        private const val IS_ACCOUNT = "isAccount"

        // The flag travels in the arguments, so it survives recreation; onStart reads it with
        // requireArguments, which throws when the fragment was built without getInstance.
        fun getInstance(isAccount: Boolean) = ProfileFragment().apply {
            arguments = bundleOf(IS_ACCOUNT to isAccount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom navigation comes back through MainActivity's back routine.
        (activity as? MainActivity)?.showBottomNavigation(false)
        view.findViewById<RecyclerView>(R.id.homeRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProfileFragment.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // With no stored user, the list stays as it was and no schedule request is made.
        val user = User.get(requireContext()) ?: return
        val profile = ProfileDisplayableItem(user)
        val items = mutableListOf<DiffUtilDisplayableItem>(profile)
        if (requireArguments().getBoolean(IS_ACCOUNT)) {
            items.addAll(AccountFragment.accountLinks(requireContext(), user, ::onAccountLinkClicked))
        }
        // The profile is shown at once with whatever schedule it was created with; the request
        // below fills in the pending list.
        adapter.updateItems(items)

        // Pending means registered and not yet checked in, as on the check-in screen.
        user.getScheduleList(appService)
            .subscribe({ schedule ->
                profile.scheduleList = schedule.filter { it.isRegistered && !it.isCheckedIn }
                // The item is mutated in place, so only its row is rebound; as the first item, it
                // sits at index 0.
                adapter.notifyItemChanged(adapter.indexOf(profile))
            }, {
                // On failure the error is only recorded, and the row keeps its earlier schedule.
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    /**
     * The pages open on top of the profile, so back returns to it.
     */
    private fun onAccountLinkClicked(title: String, link: String, isAccount: Boolean) {
        // Outside MainActivity, the click does nothing.
        val mainActivity = requireActivity() as? MainActivity ?: return
        // Only account links go to the native screen, and only when the build flag is on; every
        // other link, and account links when the flag is off, open as a web page.
        if (isAccount && BuildConfig.HAS_ACCOUNT_INFO_FRAGMENT) {
            mainActivity.navigateToOld(AccountInfoFragment.getInstance())
        } else {
            mainActivity.navigateToWebViewOld(title, link)
        }
    }
}
