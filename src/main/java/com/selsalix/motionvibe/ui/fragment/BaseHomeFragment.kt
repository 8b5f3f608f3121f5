/*
 * Base home screen that loads the signed-in user's data on each start and hands each piece to
 * abstract setup hooks, which subclasses render into a shared DelegateAdapter list. onStart reads
 * the stored User and picks department tiles by build flavor. It also requests the favorite
 * organization and schedule through appService. Once the organization arrives it is saved as
 * observedPreferences.homeClub, and that value drives the promotion, club hours and banner
 * requests. observePreferences reacts to later preference emissions by calling the matching hooks.
 * All Rx subscriptions are added to the inherited disposable, and the click handlers navigate
 * through MainActivity.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Images
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.Promotion
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.logError
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_home.*

abstract class BaseHomeFragment : BaseFragment() {
    override val navigationSettings: NavigationSettings? = null
    override val layoutId: Int = R.layout.fragment_home

    // Owned here but filled by subclasses through the setup hooks; onViewCreated attaches it to
    // homeRecyclerView.
    protected val adapter = DelegateAdapter()

    // Organization ID whose hours were last requested; 0 means none, so a new club or a failed
    // request leads to a fresh fetch.
    private var hoursFetchedClub = 0

    // Rendering hooks for subclasses, called from onStart's request callbacks and from the
    // preference observer.
    abstract fun setupItems(user: User)
    abstract fun setupScheduleList(scheduleList: List<ScheduleItem>)
    abstract fun setupImages(images: List<DepartmentImage>)
    abstract fun setupFavoriteOrganization(organization: Organization)
    abstract fun setupTotalCheckIns(totalCheckIns: Int?)
    abstract fun setupJanuaryChallenge(rewardPoints: Int?)
    abstract fun setupHomeClubHours(clubHours: List<ClubHours>)
    abstract fun setupHomeClubPromotions(promotions: List<Promotion>)
    abstract fun setupAppBanners(banners: List<AppBanner>)
    abstract fun favoriteOrganizationChanged(organization: Organization)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical list; setHasFixedSize tells RecyclerView that the view's own size does not
        // change when its contents change.
        homeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        homeRecyclerView.adapter = adapter
        homeRecyclerView.setHasFixedSize(true)
    }

    fun onViewMyAccountClicked() {
        (requireActivity() as? MainActivity)?.navigateToOld(ProfileFragment.getInstance(true))
    }

    // The build flag picks which locations fragment is pushed.
    fun onMoreLocationsClicked() {
        (requireActivity() as? MainActivity)?.navigateToOld(if (BuildConfig.HAS_NEW_CLUBS_LOCATIONS_WITH_MAP) FindMoreLocationsFragment() else MoreLocationsFragment())
    }

    fun onMoreInfoClicked() {
        val activity = (requireActivity() as? MainActivity) ?: return

        // Needs a stored home club; until the favorite organization has been saved this is null
        // and only a toast is shown.
        observedPreferences.homeClub?.let {
            (if (BuildConfig.HAS_NEW_LOCATION_INFO_FRAGMENT) LocationInfoRedesignFragment.getInstance(it) else LocationInfoFragment.getInstance(it, true))
                .show(activity.supportFragmentManager, "BottomSheetDialog")
        } ?: run {
            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
        }
    }

    fun onLinkClickedBase(title: String, link: String, departmentId: Int? = null, isSubNav: Boolean = false) {
        // These departments are opened outside the app
        if (departmentId == 100 || departmentId == 20) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } else {
            (requireActivity() as? MainActivity)?.navigateToWebViewOld(title, link)
        }
    }

    // Treats link as a package name. It launches the installed app if the package manager gives a
    // launch intent, and otherwise opens the store page. It falls back from the market: scheme to
    // the https store URL when no activity handles market links.
    fun openApp(title: String, link: String, departmentId: Int?) {
        val manager = activity?.packageManager
        var intent: Intent? = null
        if (manager != null) {
            intent = manager.getLaunchIntentForPackage(link)
        }
        if (intent != null) {
            startActivity(intent)
        } else {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$link")))
            } catch (e: android.content.ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$link")
                    )
                )
            }
        }
    }

    fun onProfileClicked() {
        // Only the fitnessformula flavor passes true to ProfileFragment, whereas
        // onViewMyAccountClicked always passes true.
        val isFitnessFormula = Flavor.flavor == Flavor.fitnessformula
        (requireActivity() as? MainActivity)?.navigateToOld(ProfileFragment.getInstance(isFitnessFormula))
    }

    override fun onStart() {
        super.onStart()
        val user = User.get(requireContext())

        // A missing user is recorded to Crashlytics as a non-fatal exception and the method
        // carries on. The user-based requests below are skipped by user?.let, while preference
        // observing and the banner refresh still run.
        if (user == null) {
            try {
                throw NullPointerException("user is null")
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        homeHeaderProfile.visibility = View.VISIBLE

        user?.let {
            setupItems(it)
            homeHeaderProfile.setOnClickListener {
                onProfileClicked()
            }

            // Flavors with bundled tiles skip the network; every other flavor loads department
            // images from appService.
            when (Flavor.flavor) {
                Flavor.ymcaaustin -> setupImages(Images.getYmcaAustinImages())
                Flavor.ymcalosalamos -> setupImages(Images.getYmcaLosAlamosImages())
                Flavor.shgoogle -> setupImages(Images.sportsHealthFakeImages)
                Flavor.onelifegoogle -> {
                    when (it.favoriteOrganizationID) {
                        // For these organization IDs a Boxing tile is inserted at index 4 of a
                        // copy of the fake tiles, so that list must hold at least four items or
                        // add throws.
                        2283, 2284, 160 -> {
                            val images = Images.getFakeImages().toMutableList()
                            images.add(4, DepartmentImage("Boxing", R.drawable.onelife_boxing_tile, "https://motionvibe.com/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=15"))
                            setupImages(images)
                        }
                        else -> setupImages(Images.oneLifeFakeImages)
                    }
                }
                else -> {
                    DepartmentImage.getAll(appService)
                        .subscribe({
                            when (Flavor.flavor) {
                                // cambridgegroup appends the bundled fitness-pro tiles after the
                                // fetched ones.
                                Flavor.cambridgegroup -> setupImages(it + Images.getOurFitnessPros())
                                else -> setupImages(it)
                            }
                        }, {
                            FirebaseCrashlytics.getInstance().recordException(it)
                        })
                        .addTo(disposable)
                }
            }

            it.getFavoriteOrganization(appService)
                .subscribe({
                    (requireActivity() as MainActivity).changeTheme(it)
                    // homeClub is stored before the three refresh calls because each of them reads
                    // observedPreferences.homeClub rather than the organization passed in here.
                    observedPreferences.homeClub = it
                    refreshPromotions()
                    refreshClubHours()
                    refreshAppBanners()
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)

            it.getScheduleList(appService)
                .subscribe({
                    setupScheduleList(it)
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }

        observePreferences()

        // This runs with whatever homeClub is already stored, so banners can show before the
        // favourite organisation request returns. The call in that request's callback repeats it
        // once the club arrives.
        refreshAppBanners()
    }

    // Skips the request when hours for the current club were already requested, and shows the
    // stored homeClubHours instead. Example: with club 42 and hoursFetchedClub 0, it requests
    // hours and sets 42; the next call with club 42 goes to the else branch. Nothing happens when
    // no home club is stored.
    private fun refreshClubHours() {
        val currentOrg = observedPreferences.homeClub

        if (currentOrg != null && hoursFetchedClub != currentOrg.organizationID) {
            hoursFetchedClub = currentOrg.organizationID
            appService.getOrganizationHours(organizationId = currentOrg.organizationID)
                .subscribe({
                    // The success path only stores the hours. In this class, hours reach
                    // setupHomeClubHours through the HomeClubHours case in observePreferences.
                    observedPreferences.homeClubHours = it
                }, {
                    // Forgotten again, so a later refresh requests this club's hours once more.
                    hoursFetchedClub = 0
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        } else {
            currentOrg?.let {
                setupHomeClubHours(observedPreferences.homeClubHours)
            }
        }
    }

    private fun refreshPromotions() {
        val currentOrg = observedPreferences.homeClub

        // Unlike club hours, promotions are requested again on every call, with no per-club guard.
        currentOrg?.let {
            appService.getOrganizationPromotions(organizationId = it.organizationID)
                .subscribe({
                    setupHomeClubPromotions(it)
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }
    }

    private fun observePreferences() {
        observedPreferences.observable
            .subscribe({
                // Each listed preference type is routed to its hook; any other emitted type is
                // ignored by this when.
                when (it) {
                    is ObservedPreferences.ObservedDataType.HomeClub -> {
                        // A null organization skips the hook and the theme change.
                        // refreshClubHours still runs, and it reads the stored homeClub itself.
                        it.organization?.let {
                            favoriteOrganizationChanged(it)
                            (requireActivity() as MainActivity).changeTheme(it)
                        }
                        refreshClubHours()
                    }
                    is ObservedPreferences.ObservedDataType.HomeClubHours -> {
                        setupHomeClubHours(it.hours)
                    }
                    is ObservedPreferences.ObservedDataType.TotalCheckIns -> {
                        setupTotalCheckIns(it.totalCheckIns)
                    }
                    is ObservedPreferences.ObservedDataType.RewardPoints -> {
                        setupJanuaryChallenge(it.rewardPoints)
                    }
                }
            }, {
                it.logError("observePreferences failed")
            })
            .addTo(disposable)
    }

    // Shows only banners not already held in observedPreferences.appBanners. Example: fetched [A,
    // B, C] with stored [B] gives matched {B}, and the list shown is [A, C].
    private fun refreshAppBanners() {
        observedPreferences.homeClub?.let {
            appService.getAppBanner(organizationId = it.organizationID)
                .subscribe({
                    val matched = it.intersect(observedPreferences.appBanners)
                    val diff = it.toMutableList().apply {
                        matched.forEach {
                            // remove drops one occurrence per matched banner, so extra copies of a
                            // banner repeated in the response remain.
                            remove(it)
                        }
                    }.toList()
                    setupAppBanners(diff)
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }
    }
}
