/*
 * Runs the app's main screen: a bottom navigation bar that swaps four tab fragments in one
 * container, a second container that stacks pushed fragments and web pages on top, and a check-in
 * bottom sheet. Check-in starts with a location permission request. It then looks for the nearest
 * organization within a range and shows "club found" or "club not found", either in the sheet or
 * in a dialog fragment depending on a build flag. The sheet is a ViewPager2 of MemberSchedule
 * pages, with the signed-in user at index 0 and family members after, and tabs built by
 * TabLayoutMediator; service callbacks change the shared membersSchedule list and then notify the
 * adapter. Each start refreshes the push token and the stored user data, and each resume or new
 * intent opens any "link" extra in a web view.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.CheckInMemberAdapter
import com.selsalix.motionvibe.ui.fragment.AboutUsFragment
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.ClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.HomeRedesignFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.NoClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.NotificationsFragment
import com.selsalix.motionvibe.ui.fragment.ProfileFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.animateAlpha
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.hideKeyboard
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.setStatusBar
import com.selsalix.motionvibe.utils.showDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), NavigationCallback {

    /**
     * Used for every network call in this class; the Rx results are subscribed here and added to
     * disposable.
     */
    @Inject
    lateinit var appService: AppService
    /**
     * Stream of global errors. Each event becomes a modal AlertDialog unless one from this stream
     * is already showing.
     */
    @Inject
    lateinit var errorBus: PublishSubject<GlobalErrorEvent>

    /**
     * Lazy, so the preferences object is built on first access, when the activity can serve as its
     * context.
     */
    private val userPrefs: UserPreferences by lazy { UserPreferences(this) }

    /**
     * Set in setupNewNavigation to a HomeRedesignFragment or a HomeFragment, depending on
     * BuildConfig.HAS_NEW_HOME_PAGE. All four tab fields must be assigned before setupBottomNav,
     * which reads homeFragment.
     */
    private lateinit var homeFragment: Fragment
    private lateinit var activityPage: WebViewFragment
    private lateinit var notificationsPage: NotificationsFragment
    private lateinit var accountFragment: AccountFragment

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    /**
     * Member last acted on from a check-in page, set by clickedCheckIn and clickedUnregister.
     * While it is null, onCheckinClicked resets the pager to the first page and animates it in.
     */
    private var currentFamilyMember: FamilyMember? = null
    /**
     * One-shot flag set by showCheckInDialog. Both show…Checkin methods clear it after expanding
     * the sheet for a request that came from the home screen.
     */
    private var fromHomeFragment = false
    /**
     * Backing list for the check-in pager, handed to CheckInMemberAdapter and changed in place.
     * Index 0 is the signed-in user's page and later entries are family members, so every change
     * here must be followed by an adapter notify.
     */
    private val membersSchedule: MutableList<MemberSchedule> = mutableListOf()
    /**
     * Replaced on every setupCheckinViewpager call; setupCheckinItems checks isInitialized before
     * using it.
     */
    private lateinit var memberViewPagerAdapter: CheckInMemberAdapter
    /**
     * Menu item ID of the chosen tab, read back from SELECTED_TAB_ID when the activity is
     * recreated.
     */
    private var selectedTab: Int? = null
    private var activityLink: String? = null
    /**
     * Assigned only when a club is found. Reading it before then throws, so the organization
     * filters in the schedule methods rely on a club-found result having come first.
     */
    lateinit var currentOrganization: Organization
    /**
     * Set by showClubFound and showClubNotFound. It picks the branch in setupCheckinItems and,
     * once only, which tab layout tabLayout resolves to.
     */
    var clubFound: Boolean = false
    /**
     * Invoked each time the check-in sheet settles hidden or collapsed.
     */
    var newHomeCallback: (() -> Unit)? = null
    /**
     * True once an error dialog from errorBus is shown; while it is true, later bus events are
     * dropped rather than queued.
     */
    var alertBeingShown: Boolean = false
    /**
     * Resolved on first access, which in this class happens in setupCheckinTabs. The clubFound
     * value at that moment fixes the layout for good, so later changes to clubFound do not switch
     * tab layouts. One flavor always gets the not-found layout.
     */
    private val tabLayout: TabLayout by lazy {
        when (Flavor.flavor) {
            Flavor.fitnessformula -> {
                findViewById<NestedScrollView>(R.id.bottomSheetCheckin)
                    .findViewById<TabLayout>(R.id.clubNotFoundTabLayout)
            }
            else -> if (clubFound)
                findViewById<NestedScrollView>(R.id.bottomSheetCheckin)
                    .findViewById<TabLayout>(R.id.clubFoundTabLayout)
            else
                findViewById<NestedScrollView>(R.id.bottomSheetCheckin)
                    .findViewById<TabLayout>(R.id.clubNotFoundTabLayout)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme only affects views inflated after it, so the saved home club's theme is applied
        // before setContentView; with no saved club the manifest theme stays.
        if (Flavor.flavor == Flavor.cambridgegroup) {
            val club = (application as BaseApp).observedPreferences.homeClub
            if (club != null) changeTheme(club)
        }
        setContentView(R.layout.activity_main)

        // Needs the content view already set, because it looks up the bottom nav and the sheet by
        // ID.
        setupNewNavigation(savedInstanceState)

        // The pushed-fragment container starts visible and the alternate content view is removed
        // from layout.
        findViewById<FrameLayout>(R.id.mainActivityFragment).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.mainActivityNewContent).visibility = View.GONE
        if (Flavor.flavor == Flavor.villasport) {
            findViewById<CoordinatorLayout>(R.id.mainContent).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // Without a ProfileFragment, the stack is popped while it has entries; an empty stack
        // finishes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Decides by the fragments currently attached and the back stack depth; this
                // callback is always enabled.
                val profileFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                    fragment is ProfileFragment
                }
                // to navigate back from nested fragments of profile fragment
                if (profileFragment != null && supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                } else if (profileFragment != null && supportFragmentManager.backStackEntryCount <= 1) {
                    // The back routine runs in lifecycleScope, which is cancelled if the activity
                    // is destroyed, and the pop is issued right after it is launched.
                    lifecycleScope.launch { onBackPressedRoutine(this@MainActivity) }
                    supportFragmentManager.popBackStack()
                } else if (supportFragmentManager.backStackEntryCount >= 1) {
                    window.setStatusBar(this@MainActivity, null)
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        })

        // Delivery is switched to the main thread because building and showing a dialog must
        // happen there.
        errorBus.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { errorResponse ->
            if (!alertBeingShown) {
                alertBeingShown = true
                // setCancelable(false) means the dialog closes only through its button, which
                // triggers the dismiss listener below.
                AlertDialog.Builder(this)
                    .setMessage(errorResponse.message)
                    .setCancelable(false)
                    .setPositiveButton("Ok") { _, _ ->
                    }
                    .setOnDismissListener {
                        lifecycleScope.launch { onErrorDialogDismissed(this@MainActivity) }
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Pushes a fragment over the current screen, using one animation pair for both the forward
     * transaction and its pop.
     */
    fun navigateToOld(
        fragment: Fragment,
        animIn: Int = R.anim.fade_in,
        animOut: Int = R.anim.fade_out
    ) {
        supportFragmentManager.beginTransaction()?.let {
            it.setCustomAnimations(animIn, animOut, animIn, animOut)
            it.addToBackStack(fragment.javaClass.name)
            // Uses add, not replace, so the view beneath stays attached; the back stack entry,
            // named after the fragment class, removes the added fragment when popped.
            it.add(com.motionvibe.ymcahonolulu.R.id.mainActivityFragment, fragment)
            it.commit()
        }
    }

    fun navigateToWebViewOld(
        title: String,
        link: String,
        animIn: Int = R.anim.fade_in,
        animOut: Int = R.anim.fade_out
    ) {
        // Same transaction as navigateToOld, with a WebViewFragment built from the link and title.
        // handleIntent and clickedPromo both open pages this way.
        val newFragment = WebViewFragment.getInstance(link, title)
        supportFragmentManager.beginTransaction()?.let {
            it.setCustomAnimations(animIn, animOut, animIn, animOut)
            it.addToBackStack(newFragment.javaClass.name)
            it.add(com.motionvibe.ymcahonolulu.R.id.mainActivityFragment, newFragment)
            it.commit()
        }
    }

    /**
     * Replaces the tab container's content and records the change, so a back press restores the
     * previous fragment.
     */
    fun navigateToFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()?.let {
            it.addToBackStack(fragment.javaClass.name)
            it.replace(R.id.mainContainer, fragment)
            it.commit()
        }
    }

    /**
     * Same transaction as navigateToFragment with a new AboutUsFragment each time, so repeated
     * calls add one back stack entry each.
     */
    fun navigateToAboutUs() {
        val newFragment = AboutUsFragment()
        supportFragmentManager.beginTransaction()?.let {
            it.addToBackStack(newFragment.javaClass.name)
            it.replace(R.id.mainContainer, newFragment)
            it.commit()
        }
    }

    /**
     * Same pattern as navigateToAboutUs, for a new MoreLocationsFragment.
     */
    fun navigateToFindMoreLocations() {
        val newFragment = MoreLocationsFragment()
        supportFragmentManager.beginTransaction()?.let {
            it.addToBackStack(newFragment.javaClass.name)
            it.replace(R.id.mainContainer, newFragment)
            it.commit()
        }
    }

    /**
     * Web page variant of navigateToFragment: it goes into the tab container and back stack,
     * unlike navigateToWebViewOld, which stacks over everything.
     */
    fun navigateToWebView(title: String, link: String) {
        val newFragment = WebViewFragment.getInstance(link, title)
        supportFragmentManager.beginTransaction()?.let {
            it.addToBackStack(newFragment.javaClass.name)
            it.replace(R.id.mainContainer, newFragment)
            it.commit()
        }
    }

    /**
     * Three steps in order: flavor-specific styling, restoring or setting the selected tab, then
     * installing the listener. The listener comes last, so the initial selection here does not
     * trigger a fragment switch.
     */
    private fun setupBottomNav(savedInstanceState: Bundle?) {
        when (Flavor.flavor) {
            Flavor.crossroadfitness, Flavor.americanfamilyfitness, Flavor.p2pfitness -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            }
            Flavor.onelifegoogle, Flavor.fitnessformula, Flavor.merritgoogle, Flavor.ymcacentralny,
            Flavor.ymcatulsa, Flavor.fitnessedge -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                // getItem works by menu position, so these titles go to the second and fourth
                // items. The branches further down look items up by ID instead.
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).title =
                    getString(R.string.home_bottomNav_myActivity)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(3).title =
                    getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.ymcaboston -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).background
                    .setTint(ContextCompat.getColor(application.applicationContext, R.color.bostonDarkBlue))
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).title =
                    getString(R.string.home_bottomNav_myActivity)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(3).title =
                    getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.newmexicosportswellness -> {
                val bottomNav = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                bottomNav.setBackgroundColor(getColor(R.color.newMexicoColor))
                bottomNav.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNav.menu.getItem(1).title = getString(R.string.home_bottomNav_myActivity)
                bottomNav.menu.getItem(3).title = getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.ymcaaustin, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley, Flavor.ymcainlandnw -> {
                val bottomNav = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNav.setBackgroundColor(bottomNav.resources.getColor(R.color.ymcaAustinBlue))
                bottomNav.menu.findItem(R.id.mainBottomNavAccount).title =
                    getString(R.string.home_bottomNav_myAccount)
                bottomNav.menu.findItem(R.id.mainBottomNavActivity).title =
                    getString(R.string.home_bottomNav_myActivity)
            }
            Flavor.copperunion -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).background
                    .setTint(ContextCompat.getColor(application.applicationContext, R.color.copperunionBlue))
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                // Only the second item is changed for this flavor, both its title and its icon.
                val item = findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1)
                item.title = "Reservations"
                item.icon = ContextCompat.getDrawable(application.applicationContext, R.drawable.ic_racket)
            }
            Flavor.cambridgegroup -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode =
                    LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                val bottomNav = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                bottomNav.setBackgroundColor(bottomNav.resources.getColor(R.color.cambridgeBlue))
                bottomNav.menu.findItem(R.id.mainBottomNavActivity).title =
                    getString(R.string.home_bottomNav_myActivity)
            }
            else -> {
            }
        }
        // On recreation, only the highlighted item is restored; the FragmentManager restores the
        // container's fragment itself, so no transaction is issued here.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(SELECTED_TAB_ID)
            findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = selectedTab as Int
        } else {
            findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.mainBottomNavHome
            // The isAdded guard stops a second replace if the home fragment is already in the
            // container.
            if (!homeFragment.isAdded) {
                supportFragmentManager.beginTransaction().replace(R.id.mainContainer, homeFragment).commit()
            }
        }
        // Each selection records selectedTab and swaps the tab container without using the back
        // stack.
        findViewById<BottomNavigationView>(R.id.mainBottomNav).setOnNavigationItemSelectedListener { item ->
            selectedTab = item.itemId
            val currentFragment = supportFragmentManager.primaryNavigationFragment
            // only switch when the selected tab's fragment isn't the one already shown
            val fragment: Fragment? = when (selectedTab) {
                R.id.mainBottomNavHome -> if (currentFragment != homeFragment) homeFragment else null
                R.id.mainBottomNavActivity -> if (currentFragment != activityPage) activityPage else null
                R.id.mainBottomNavNotifications -> if (currentFragment != notificationsPage) notificationsPage else null
                R.id.mainBottomNavAccount -> if (currentFragment != accountFragment) accountFragment else null
                else -> null
            }
            fragment?.let { switchBetweenFragments(it) }
            // Returning true tells the view to show the tapped item as selected, even when no
            // switch was needed.
            true
        }
    }

    /**
     * Maps a tab fragment back to its menu ID; any other fragment maps to null and leaves the
     * selection alone. Setting selectedItemId runs the item-selected listener, which performs the
     * switch.
     */
    private fun switchBottomNavItem(fragment: Fragment) {
        val id = when {
            fragment == homeFragment -> R.id.mainBottomNavHome
            fragment == activityPage -> R.id.mainBottomNavActivity
            fragment == notificationsPage -> R.id.mainBottomNavNotifications
            fragment == accountFragment -> R.id.mainBottomNavAccount
            else -> null
        }
        id?.let { findViewById<BottomNavigationView>(R.id.mainBottomNav)?.selectedItemId = it }
    }

    private fun switchBetweenFragments(fragment: Fragment) {
        // No addToBackStack call, so moving between tabs never adds back entries; back then pops
        // only fragments pushed on top.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
    }

    private fun getUserInfo() {

    }

    /**
     * Must run before any use of bottomSheetBehavior, which is lateinit and first assigned here.
     * The sheet starts hidden.
     */
    private fun setupCheckInBottomSheet() {
        findViewById<NestedScrollView>(R.id.bottomSheetCheckin).findViewById<ImageView>(R.id.checkinArrow).setOnClickListener {
            resetStatusBarColor()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        }
        // Starts disabled and is enabled only while the sheet is expanded, so it hides the sheet
        // on back instead of navigating.
        val onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    resetStatusBarColor()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<NestedScrollView>(R.id.bottomSheetCheckin))
                .apply {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    // With skipCollapsed set, dragging down from expanded goes straight to hidden,
                    // with no collapsed resting state in between.
                    skipCollapsed = true
                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                BottomSheetBehavior.STATE_DRAGGING -> {
                                    resetStatusBarColor()
                                    bottomSheet.hideKeyboard()
                                }
                                BottomSheetBehavior.STATE_HIDDEN,
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    // Hidden and collapsed both turn the back handler off and
                                    // notify the new home screen, if it registered a callback.
                                    onBackPressedCallback.isEnabled = false
                                    newHomeCallback?.invoke()
                                }
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    onBackPressedCallback.isEnabled = true
                                }
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    })
                }
    }

    /**
     * The flag is stored before the permission prompt, because the found or not-found path that
     * finally runs reads it. A denial and an error both lead to the not-found path; an error is
     * also reported to Crashlytics.
     */
    fun showCheckInDialog(isFromHome: Boolean) {
        this.fromHomeFragment = isFromHome
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe({ isGranted ->
            if (isGranted) checkinLocationGranted() else showClubNotFound()
        }, {
            showClubNotFound()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    //Get Location Most Up todate
    @SuppressLint("MissingPermission")
    private fun checkinLocationGranted() {
        // Waits up to five seconds and keeps only the first fix. If none arrives, a Location with
        // the provider "fake_location" is emitted, which the combiner below treats as no location.
        val location = rxLocation.location()
            .updates(Config.locationRequest)
            .take(5, TimeUnit.SECONDS)
            .take(1)
            .defaultIfEmpty(Location("fake_location"))
        // Distance limit compared against Organization.distanceTo: 402 for one flavor, 1600 for
        // all others.
        val range = if (Flavor.flavor == Flavor.cambridgegroup) 402 else 1600
        val appUserId = User.get(applicationContext)?.appUserId
        // combineLatest calls the combiner only after both sources have emitted. The location side
        // emits exactly once, so the combiner runs once per organization list that arrives.
        Observable.combineLatest(
            location,
            if (Flavor.flavor == Flavor.fitnessformula) {
                appUserId?.let {
                    Organization.getAllByNetworkAndByMember(appService, it)
                }
            } else {
                Organization.getAllByNetwork(appService)
            },
            BiFunction<Location, List<Organization>, Unit> { loc, orgs ->
                if (loc.provider == "fake_location") {
                    // Stands for "no fix within five seconds", as set by defaultIfEmpty above.
                    showClubNotFound()
                } else {
                    val closest = findNearest(orgs, loc)
                    // Written as "not greater than", so a distance equal to the limit counts as
                    // found: with a limit of 1600, a club at 1600 is found and one at 1600.5 is
                    // not.
                    if (closest != null && !(closest.distanceTo(loc) > range)) {
                        currentOrganization = closest
                        // For the main flavors, a club check-in request is also sent for the
                        // signed-in user; its response is checked for "Success" but does not
                        // change what is shown next.
                        if (Flavor.isMainFlavours()) {
                            val userId = User.get(this)?.appUserId
                            userId?.let {
                                appService.clubCheckIn(appUserId = userId)
                                    .subscribe({ news ->
                                        var sent = false
                                        news.forEach {
                                            if (it.Value.contains("Success")) sent = true
                                        }
                                    }, {
                                        FirebaseCrashlytics.getInstance().recordException(it)
                                    }).addTo(disposable)
                            }
                        }
                        showClubFound()
                    } else {
                        showClubNotFound()
                    }
                }
            }
        )
            .attachProgressInterface(this)
            .subscribe({
                // Runs after the combiner has already shown its result.
                hide()
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Takes the first organization of the network without any distance check; an empty list shows
     * not found.
     */
    private fun getClubWithoutLocation() {
        Organization.getAllByNetwork(appService)
            .attachProgressInterface(this)
            .subscribe({
                if (it.isEmpty()) {
                    showClubNotFound()
                } else {
                    currentOrganization = it.first()
                    showClubFound()
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Sorts a copy by distance and takes the head, so an empty list returns null. For example,
     * distances 900, 300 and 2000 give the 300 club.
     */
    private fun findNearest(from: List<Organization>, to: Location): Organization? {
        return from.sortedBy { it.distanceTo(to) }.firstOrNull()
    }

    /**
     * Acts only once the sheet has been made visible by one of the show…Checkin paths; before that
     * it shows a toast asking the user to wait.
     */
    fun onCheckinClicked() {
        if (findViewById<NestedScrollView>(R.id.bottomSheetCheckin).visibility == View.VISIBLE) {
                if (currentFamilyMember == null) {
                    findViewById<ViewPager2>(R.id.checkinMemberViewpager).setCurrentItem(0, false)
                    // Swiping between members is locked when the first page has two or more
                    // schedule items, and allowed when it has zero or one.
                    if (membersSchedule.size > 0) findViewById<ViewPager2>(R.id.checkinMemberViewpager).isUserInputEnabled =
                        membersSchedule[0].scheduleItems.size <= 1
                    findViewById<ViewPager2>(R.id.checkinMemberViewpager).visibility = View.INVISIBLE
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // The pager is hidden while the sheet expands, then slid up from its own
                    // height to zero over 500 ms.
                    val anim = TranslateAnimation(
                        0f,
                        0f,
                        findViewById<ViewPager2>(R.id.checkinMemberViewpager).height.toFloat(),
                        0f
                    ).apply { duration = 500 }
                    findViewById<ViewPager2>(R.id.checkinMemberViewpager).visibility = View.VISIBLE
                    findViewById<ViewPager2>(R.id.checkinMemberViewpager).startAnimation(anim)
                } else {
                    // After a check-in or unregister, only the sheet is expanded, so the current
                    // page stays where it was.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        } else {
            Toast.makeText(this, "Check in is loading, please wait", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For one flavor, shows a switch tied to userPrefs.autoCheckinDisplay that writes back on
     * every toggle; other flavors remove that row from layout.
     */
    private fun showCheckinAutoDisplay() {
        if (Flavor.flavor == Flavor.fitnessformula) {
            findViewById<NestedScrollView>(R.id.bottomSheetCheckin).findViewById<LinearLayout>(R.id.checkinAutoDisplayLayout).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.bottomSheetCheckin).findViewById<SwitchCompat>(R.id.checkinAutoDisplaySwitch).run {
                isChecked = userPrefs.autoCheckinDisplay
                setOnCheckedChangeListener { _, isChecked ->
                    userPrefs.autoCheckinDisplay = isChecked
                }
            }
        } else {
            findViewById<NestedScrollView>(R.id.bottomSheetCheckin).findViewById<LinearLayout>(R.id.checkinAutoDisplayLayout).visibility = View.GONE
        }
    }

    /**
     * The sheet is always made visible; it is expanded only if the auto-display preference is on.
     */
    private fun openCheckinAutomatically() {
        findViewById<NestedScrollView>(R.id.bottomSheetCheckin).visibility = View.VISIBLE
        if (userPrefs.autoCheckinDisplay) {
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the delayed expand is cancelled if the activity is
                // destroyed within the 500 ms.
                delay(500)
                onCheckinClicked()
            }
        }
    }

    private fun showClubNotFound() {
        clubFound = false
        // clubFound is set before branching, so the pager rebuild in the check-in path already
        // sees the not-found state.
        if (BuildConfig.HAS_NEW_CHECKIN) return showClubNotFoundCheckin()
        val frag = NoClubFoundFragment()
        showDialogFragment(frag)
    }

    /**
     * Rebuilds the pager, titles the shared header with the app name, and shows the sheet.
     * Upper-casing uses Locale.ROOT, so the result does not depend on the device language.
     */
    private fun showClubNotFoundCheckin() {
        setupCheckinViewpager()
        findViewById<NestedScrollView>(R.id.bottomSheetCheckin).apply {
            findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound)
                .findViewById<TextView>(R.id.noClubFoundTitle).text =
                getString(R.string.app_name).uppercase(Locale.ROOT)
            findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound).visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
        // Three outcomes: opened from elsewhere on one flavor, it auto-opens depending on the
        // preference; opened from home, it expands at once and clears the flag; otherwise the
        // sheet is visible but stays hidden until onCheckinClicked.
        if (!fromHomeFragment && Flavor.flavor == Flavor.fitnessformula) {
            openCheckinAutomatically()
        } else if (fromHomeFragment) {
            findViewById<NestedScrollView>(R.id.bottomSheetCheckin).visibility = View.VISIBLE
            fromHomeFragment = false
            onCheckinClicked()
        }
    }

    private fun showClubFound() {
        clubFound = true
        logError("Closest organization: $currentOrganization")
        // With the new check-in flag, the sheet path is used; without it, a dialog fragment for
        // currentOrganization is shown.
        if (BuildConfig.HAS_NEW_CHECKIN) return showClubFoundCheckin()
        showDialogFragment(ClubFoundFragment.getInstance(currentOrganization))
    }

    private fun showClubFoundCheckin() {
        setupCheckinViewpager()
        // Reuses the not-found header view, with a fixed title for one flavor and the upper-cased
        // app name for the rest.
        findViewById<NestedScrollView>(R.id.bottomSheetCheckin)
            ?.findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound)
            ?.let { header ->
                if (Flavor.flavor == Flavor.p2pfitness) {
                    header.findViewById<TextView>(R.id.noClubFoundTitle).text = "Harbor Athletics"
                } else {
                    header.findViewById<TextView>(R.id.noClubFoundTitle).text =
                        getString(R.string.app_name).uppercase(Locale.ROOT)
                }
                header.visibility = View.VISIBLE
            }
        if (!fromHomeFragment && Flavor.flavor == Flavor.fitnessformula) {
            openCheckinAutomatically()
        } else if (fromHomeFragment) {
            findViewById<NestedScrollView>(R.id.bottomSheetCheckin).visibility = View.VISIBLE
            fromHomeFragment = false
            onCheckinClicked()
        }
    }

    /**
     * Each call builds a new adapter over the shared membersSchedule list, passing the click
     * handlers as method references. It also registers a page callback, then fills the items and
     * attaches tabs.
     */
    private fun setupCheckinViewpager(currentMember: FamilyMember? = null, currentCheckinCard: String? = null) {
        memberViewPagerAdapter = CheckInMemberAdapter(
            membersSchedule,
            currentFamilyMember,
            currentCheckinCard,
            this::clickedUnregister,
            this::clickedPromo,
            this::clickedCheckIn,
            this::updateMemberId
        )

        findViewById<ViewPager2>(R.id.checkinMemberViewpager).adapter = memberViewPagerAdapter
        // Per page, swiping is locked when that member has more than one schedule item, the same
        // rule onCheckinClicked uses for page 0.
        findViewById<ViewPager2>(R.id.checkinMemberViewpager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                findViewById<ViewPager2>(R.id.checkinMemberViewpager).isUserInputEnabled =
                    (membersSchedule[position].scheduleItems.size <= 1)
                super.onPageSelected(position)
            }
        })
        // Called with no arguments, so currentMember is null and only clubFound decides which
        // branch in setupCheckinItems runs.
        setupCheckinItems()
        setupCheckinTabs()
    }

    /**
     * The sheet is collapsed before the promo page is pushed over the screen.
     */
    private fun clickedPromo(link: String, title: String) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        navigateToWebViewOld(title, link)
    }

    private fun setupMainUserPage(currentMember: FamilyMember, scheduleItems: List<ScheduleItem> = emptyList()) {
        // Keeps only registered items. Outside one flavor it also drops items from other
        // organizations, so only the found club's items stay.
        val checkInItems = scheduleItems.filter { it.isRegistered }.toMutableList()
        if (Flavor.flavor != Flavor.fitnessformula) {
            // With the default empty list the predicate never runs, so this path works even before
            // currentOrganization has been set.
            checkInItems.removeAll { it.organizationID != currentOrganization.organizationID }
        }
        val mainSchedule = MemberSchedule(currentMember, checkInItems.toList())
        // Page 0 is replaced when it already belongs to the same app user; otherwise the new page
        // is inserted in front. For example, with [A, B] and user A the result is [A', B], and
        // with user C it is [C, A, B].
        if (membersSchedule.size > 0) {
            if (membersSchedule[0].familyMember.appUserId == currentMember.appUserId) {
                membersSchedule[0] = mainSchedule
                memberViewPagerAdapter.notifyItemChanged(0)
            } else {
                membersSchedule.add(0, mainSchedule)
                memberViewPagerAdapter.notifyItemInserted(0)
            }
        } else {
            membersSchedule.add(0, mainSchedule)
            memberViewPagerAdapter.notifyItemInserted(0)
        }
    }

    fun setupCheckinItems(
        currentMember: FamilyMember? = null,
        currentCheckInCard: String? = null
    ) {
        // Nothing happens until setupCheckinViewpager has created the adapter; the adapter is
        // given the current member and card before any data is fetched.
        if(::memberViewPagerAdapter.isInitialized){
            memberViewPagerAdapter.currentMember = currentMember
            memberViewPagerAdapter.currentCheckInCard = currentCheckInCard
            // Builds a FamilyMember for the signed-in user, with missing names and member ID
            // replaced by empty strings; with no stored user, nothing happens.
            User.get(this)?.let { user ->
                FamilyMember(
                    appUserId = user.appUserId,
                    firstName = user.firstName ?: "",
                    lastName = user.lastName ?: "",
                    memberId = user.memberId ?: "",
                    appUserType = user.appUserType
                ).apply {
                    // Branches on the pair (clubFound, member given). (true, true) refreshes one
                    // member, (true, false) loads the user and all family schedules, and (false,
                    // false) shows empty pages. The pair (false, true) matches no branch, so
                    // nothing is loaded.
                    when (clubFound to (currentMember != null)) {
                        (true to true) -> {
                            updateFamilyMemberSchedule(currentUser = currentMember!!)
                        }
                        (true to false) -> {
                            // The user's schedule and the family members' schedules are requested
                            // in parallel, so either may change the list first.
                            user.getScheduleList(appService).subscribe({
                                setupMainUserPage(this, it)
                            }, {
                                FirebaseCrashlytics.getInstance().recordException(it)
                            }).addTo(disposable)
                            updateFamilyMembersSchedules(currentUser = this)
                        }
                        (false to false) -> {
                            setupMainUserPage(this)
                            // Family pages are added only while the list holds at most the user's
                            // own page. This keeps repeated not-found passes from appending the
                            // same members again.
                            if (membersSchedule.size <= 1) {
                                appService.getFamilyMembers(appUserId = user.appUserId)
                                    .subscribe({ members ->
                                        members.forEach { member ->
                                            membersSchedule.add(MemberSchedule(member))
                                        }
                                    }, {
                                        FirebaseCrashlytics.getInstance().recordException(it)
                                    }, {
                                        // The adapter is refreshed once, in the completion
                                        // callback, after all members have been appended.
                                        memberViewPagerAdapter.notifyDataSetChanged()
                                    }).addTo(disposable)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun updateFamilyMemberSchedule(currentUser: FamilyMember) {
        // Refreshes one member's page after a check-in or unregister, applying the same registered
        // and organization filter as setupMainUserPage.
        appService.getScheduleList(appUserId = currentUser.appUserId).subscribe({ newSchedule ->
            val checkInItems = newSchedule.filter { it.isRegistered }.toMutableList()
            if (Flavor.flavor != Flavor.fitnessformula) {
                checkInItems.removeAll { it.organizationID != currentOrganization.organizationID }
            }
            val newMemberSchedule = MemberSchedule(currentUser, checkInItems.toList())

            // The member is found by appUserId; its page is replaced in place, and the pager jumps
            // to it without animation.
            val item = membersSchedule.firstOrNull { it.familyMember.appUserId == currentUser.appUserId }
            val pos = membersSchedule.indexOf(item)
            membersSchedule[pos] = newMemberSchedule
            memberViewPagerAdapter.notifyItemChanged(membersSchedule.indexOf(newMemberSchedule))
            findViewById<ViewPager2>(R.id.checkinMemberViewpager).setCurrentItem(pos, false)
        }, {
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    private fun updateFamilyMembersSchedules(currentUser: FamilyMember) {
        // One schedule request per family member, each subscribed separately, so pages arrive in
        // response order.
        appService
            .getFamilyMembers(appUserId = currentUser.appUserId)
            .subscribe({ members ->
                members.forEach { member ->
                    appService
                        .getScheduleList(appUserId = member.appUserId)
                        .subscribe({ schedule ->
                            val checkInItems = schedule.filter { it.isRegistered }.toMutableList()
                            if (Flavor.flavor != Flavor.fitnessformula) {
                                checkInItems.removeAll { it.organizationID != currentOrganization.organizationID }
                            }
                            val memberSchedule = MemberSchedule(member, checkInItems.toList())
                            val item = membersSchedule.firstOrNull {
                                it.familyMember.appUserId == member.appUserId
                            }
                            // An existing page for the same appUserId is replaced; a new member is
                            // appended at the end.
                            val pos = membersSchedule.indexOf(item)
                            if (pos != -1) {
                                membersSchedule[pos] = memberSchedule
                            } else {
                                membersSchedule.add(memberSchedule)
                            }
                        }, {
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }, {
                            // Each member's completion triggers a full adapter refresh, so N
                            // members cause N refreshes.
                            memberViewPagerAdapter.notifyDataSetChanged()
                        }).addTo(disposable)
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    private fun setupCheckinTabs() {
        // Each pager position gets a custom tab view. Position 0 is titled as the user's own
        // check-in, and the others use the member's first name in a formatted string.
        TabLayoutMediator(tabLayout, findViewById(R.id.checkinMemberViewpager)) { tab, position ->
            val tabView = LayoutInflater.from(this)
                .inflate(R.layout.item_tab_checkin, null)
            val tabTitle = resources.getString(
                R.string.club_activity_checkin_tabtitle,
                membersSchedule[position].familyMember.firstName
            )
            tabView.findViewById<TextView>(R.id.checkinTabTitle)?.text =
                if (position == 0) getString(R.string.club_activity_mycheckin) else tabTitle
            // Only the first tab gets a wider left padding, converted by getPx from 32.
            if (position == 0) tabView.setPadding(getPx(32).toInt(), tabView.paddingTop, tabView.paddingRight, tabView.paddingBottom)
            tab.customView = tabView
        }.attach()

        // This listener is added after attach, so it fires only on later selection changes, not
        // for the tab already selected when the tabs are built.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(newTab: TabLayout.Tab?) {
                newTab?.let {
                    it.customView?.findViewById<TextView>(R.id.checkinTabTitle)?.setTypeface(null, Typeface.BOLD)
                    // The badge counts that member's items not yet checked in; at zero it fades
                    // out instead of showing 0. For example, three items with one checked in shows
                    // 2.
                    var actCount = membersSchedule[it.position].scheduleItems.filter { checkInItem ->
                        !checkInItem.isCheckedIn
                    }.size
                        if (actCount > 0) {
                            it.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)?.alpha =
                                1f
                            it.customView?.findViewById<TextView>(R.id.activityCount)?.text =
                                actCount.toString()
                        } else {
                            it.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)
                                ?.animateAlpha(0f)
                        }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // An unselected tab returns to normal weight and its badge fades out, so only the
            // selected tab shows a count.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView?.findViewById<TextView>(R.id.checkinTabTitle)
                        ?.setTypeface(null, Typeface.NORMAL)
                    it.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)
                        ?.animateAlpha(0f)
                }
            }
        })
    }

    private fun clickedCheckIn(member: FamilyMember, scheduleItem: ScheduleItem) {
        // On success the member is remembered and the items are reloaded with the schedule ID as
        // the current card. On failure a toast is shown and the error is reported.
        scheduleItem.checkIn(member.appUserId, appService).subscribe({
            currentFamilyMember = member
            setupCheckinItems(member, scheduleItem.scheduleID)
        }, {
            Toast.makeText(this, getString(R.string.error_checkinFailed), Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    private fun clickedUnregister(member: FamilyMember, scheduleItem: ScheduleItem) {
        // Same flow as clickedCheckIn, but no card is passed on reload.
        scheduleItem.unregister(member.appUserId, appService).subscribe({
            currentFamilyMember = member
            setupCheckinItems(member)
        }, {
            Toast.makeText(this, getString(R.string.error_unregisterFailed), Toast.LENGTH_SHORT)
                .show()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    private fun updateMemberId(member: FamilyMember, memberId: String) {
        // One flavor sends a fixed network ID of 89; all others use BuildConfig.NETWORK_ID.
        val networkId = if (Flavor.flavor == Flavor.onelifegoogle)
            89
        else
            BuildConfig.NETWORK_ID
        appService.updateMemberId(member.appUserId, memberId, networkId).subscribe({  response ->
            if (response.first().Value != "Success")
                Toast.makeText(this, getString(R.string.error_idNotSaved), Toast.LENGTH_SHORT).show()
        }, {
            Toast.makeText(this, getString(R.string.error_idNotSaved), Toast.LENGTH_SHORT).show()
            FirebaseCrashlytics.getInstance().recordException(it)
        }).addTo(disposable)
    }

    override fun onStart() {
        // The device token and the stored user data are both refreshed every time the activity
        // becomes visible.
        super.onStart()
        tryGetToken()
        getUserInfoByAppUserId()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onNewIntent and on every return to the foreground; the extra is removed, so
        // the same link is not opened twice.
        handleIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so handleIntent reads the new extras and not the
        // ones from launch.
        setIntent(intent)
        handleIntent()
    }

    /**
     * Opens a "link" extra as a web page with an empty title.
     */
    private fun handleIntent() {
        (intent.getStringExtra("link"))?.let { link ->
            intent.removeExtra("link")
            navigateToWebViewOld("", link)
        }
    }

    private fun tryGetToken() {
        // The token is fetched asynchronously. It is sent to the service only when the fetch
        // succeeded and a stored user with an appUserId exists.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.let { token ->
                    logError("Firebase token received")
                    val appUserId = User.get(this)?.appUserId
                    appUserId?.let {
                        appService
                            .updateDeviceToken(appUserID = it, deviceToken = token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                logError("Successfully updated Firebase token")
                            }, {
                                FirebaseCrashlytics.getInstance().recordException(it)
                            })
                            .addTo(disposable)
                    }
                }
            }
        }
    }

    private fun getUserInfoByAppUserId() {
        // Skipped without a stored user. On success the fetched user is saved, and check-in totals
        // and reward data are copied into the app's observed preferences.
        User.get(this)?.appUserId?.let { appUserId ->
            appService
                .getUserInfoByAppUserId(appUserId)
                .subscribe({ user ->
                    user.save(this)
                    (application as BaseApp).observedPreferences.run {
                        totalCheckIns = user.totalCheckIns
                        ffcBucksData = FFCBucksData(user.rewardPoints, user.rewardExpirationDate)
                        rewardPoints = user.rewardPoints
                    }
                }, {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
                .addTo(disposable)
        }
    }

    private fun setupNewNavigation(savedInstanceState: Bundle?) {
        // The home fragment class is chosen by build flag.
        homeFragment = if (BuildConfig.HAS_NEW_HOME_PAGE) HomeRedesignFragment() else HomeFragment()
        val user = User.get(this)
        // The activity tab is a web page built from the user's IDs, with 0 for each ID when no
        // user is stored.
        activityPage = WebViewFragment.getInstance(Links.timeline(user?.appUserId ?: 0, user?.favoriteOrganizationID ?: 0), getString(R.string.home_bottomNav_myActivity))
        notificationsPage = NotificationsFragment()
        accountFragment = AccountFragment()
        // Order matters: the tab fragments must exist before setupBottomNav reads homeFragment,
        // and setupCheckInBottomSheet assigns bottomSheetBehavior.
        setupBottomNav(savedInstanceState)
        setupCheckInBottomSheet()
    }

    private fun resetStatusBarColor() {
    }

    fun showBottomNavigation(isVisible: Boolean) {
        // GONE, not INVISIBLE, so the bar also gives up its layout space.
        findViewById<BottomNavigationView>(R.id.mainBottomNav).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun callValidate(appUserId: Int, memberId: String?) {
        // A null member ID is sent as an empty barcode; only errors are acted on.
        appService.appUserValidate(appUserId = appUserId, barcode = memberId ?: "")
            .subscribe({
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    private fun getCheckinCount(appUserId: Int, barcode: String) {
        appService.getCheckinCount(appUserId = appUserId, barcode = barcode)
            .subscribe({
                (application as BaseApp).observedPreferences.checkInsCount = it.firstOrNull()?.Value?.toIntOrNull()
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Only one flavor is affected, and only the three listed organization IDs change the theme;
     * any other ID keeps the current theme. onCreate calls this before setContentView, so the
     * theme applies.
     */
    fun changeTheme(organization: Organization) {
        if (Flavor.flavor == Flavor.cambridgegroup) {
            when (organization.organizationID) {
                1161 -> setTheme(R.style.AppTheme_Toronto)
                1162 -> setTheme(R.style.AppTheme)
                1163 -> setTheme(R.style.AppTheme_Adelaide)
            }
        }
    }

    companion object {
        /**
         * Bundle key that setupBottomNav reads to restore the selected tab.
         */
        private const val SELECTED_TAB_ID = "SELECTED_TAB_ID"
    }

}
