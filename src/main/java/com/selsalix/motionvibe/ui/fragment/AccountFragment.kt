/*
 * Shows the account tab as a DelegateAdapter list: the three account links from accountLinks, then
 * About and log out rows. onViewCreated attaches the RecyclerView and fills the list only when
 * User.get returns a stored user; otherwise the list is left unchanged. Link taps go to
 * onAccountLinkClicked. It opens the native account screen for the link flagged isAccount when the
 * build enables that screen, and otherwise passes the title and link to onLinkClicked. The About
 * and log out rows ignore their callback arguments and call MainActivity or logOut directly.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.LoginActivity
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.logOut
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.AccountLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ConnectionLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.onLinkClicked
import io.reactivex.rxkotlin.addTo

/**
 * The "My account" tab: the member's account pages, About, then a log out button.
 */
class AccountFragment : BaseFragment() {
    /**
     * The tab title for the bottom navigation; the layout is the same one the home tab inflates,
     * which is why the list is homeRecyclerView.
     */
    override val navigationSettings = NavigationSettings(R.string.home_bottomNav_myAccount)
    override val layoutId = R.layout.fragment_home_redesign

    /**
     * A field, so the adapter and its rows outlive the view, and each new view attaches the same
     * adapter.
     */
    private val adapter = DelegateAdapter()

    /**
     * Needs no fragment instance: the context supplies the strings, the user supplies the IDs for
     * the links, and the callback receives title, link and the isAccount flag.
     */
    companion object {
        /**
         * The personal page is marked isAccount, so it can open the native account screen instead.
         */
        fun accountLinks(
            context: Context,
            user: User,
            onLinkClicked: (String, String, Boolean) -> Unit
        ): List<DiffUtilDisplayableItem> = listOf(
            AccountLinkDisplayableItem(
                context.getString(R.string.account_info_title),
                Links.accountInfo(user.appUserId, user.favoriteOrganizationID),
                true,
                onLinkClicked
            ),
            AccountLinkDisplayableItem(
                context.getString(R.string.account_billingAndPurchases),
                Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID),
                onLinkClicked = onLinkClicked
            ),
            AccountLinkDisplayableItem(
                context.getString(R.string.account_family),
                Links.family(user.appUserId, user.favoriteOrganizationID),
                onLinkClicked = onLinkClicked
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.homeRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountFragment.adapter
        }
        // Without a stored user the rows are not built; with one, each new view rebuilds them, and
        // updateItems diffs them against the rows already held.
        val user = User.get(requireContext()) ?: return
        adapter.updateItems(
            accountLinks(requireContext(), user, ::onAccountLinkClicked) +
                    ConnectionLinkDisplayableItem(getString(R.string.about), "") { _, _ ->
                        (requireActivity() as? MainActivity)?.navigateToAboutUs()
                    } +
                    ConnectionLinkDisplayableItem(getString(R.string.account_logOut), "") { _, _ ->
                        logOut(user)
                    }
        )
    }

    /**
     * The pages replace the tab content, like every page opened from a tab.
     */
    private fun onAccountLinkClicked(title: String, link: String, isAccount: Boolean) {
        // Both conditions are needed: in a build without the account-info fragment, the account
        // info page opens as a link like the other two.
        if (isAccount && BuildConfig.HAS_ACCOUNT_INFO_FRAGMENT) {
            (requireActivity() as? MainActivity)?.navigateToFragment(AccountInfoFragment.getInstance())
        } else {
            // Also reached by the billing and family links, whose isAccount flag is false.
            onLinkClicked(title, link)
        }
    }
}
