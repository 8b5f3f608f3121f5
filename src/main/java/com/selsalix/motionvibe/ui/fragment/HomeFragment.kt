/*
 * Builds and refreshes the home screen's list for the current build flavor. setupItems assembles
 * an ordered list: header, optional section titles, featured links, the home club item and a
 * footer, chosen by Flavor.flavor, and hands it to adapter.updateItems. When the stored user has
 * more than one club, a club query later inserts a find-more-locations entry. The other overrides
 * find the header or home club item already in the adapter, change one field and notify that
 * position. Most of them do nothing before setupItems has run, and setupImages,
 * favoriteOrganizationChanged and setupTotalCheckIns require the header to be there.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.Promotion
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkImageDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FindMoreLocationsDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FooterDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeHeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPayload
import com.selsalix.motionvibe.ui.adapter.PromotionDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

/**
 * Fills the hooks that BaseHomeFragment calls, using its adapter, preferences, disposable
 * container and click handlers (onLinkClickedBase, onMoreLocationsClicked and the others).
 */
class HomeFragment : BaseHomeFragment() {

    /**
     * Only villasport sets its own back color. Other flavors pass null.
     */
    override val navigationSettings: NavigationSettings? =
        when (Flavor.flavor) {
            Flavor.villasport -> NavigationSettings(toolbarColor = R.color.colorDividers)
            else -> null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The home header inside the layout is hidden here because setupItems puts a
        // HomeHeaderDisplayableItem at the top of the list instead.
        this.view?.findViewById<View>(R.id.home_fragment_item_home_header)?.visibility = View.GONE

        // With fitsSystemWindows off, the root layout gets no system window insets as padding.
        this.view?.findViewById<LinearLayout>(R.id.homeRootLayout)?.fitsSystemWindows = false
    }

    /**
     * Updates both places that show the club: the home club row and the header. Each lookup takes
     * the first match or null, so a list without that item is skipped rather than failing. The
     * item's field is changed in place and its current index is notified, so the adapter rebinds
     * that row alone.
     */
    override fun setupFavoriteOrganization(organization: Organization) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem?
        val homeItem = adapter.firstOrNull { it is HomeClubDisplayableItem } as HomeClubDisplayableItem?

        homeItem?.let {
            it.homeClub = organization
            adapter.notifyItemChanged(adapter.indexOf(it))
        }

        homeHeader?.let {
            it.favoriteOrganization = organization
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Same find, change and notify steps as setupFavoriteOrganization, giving the same hours list
     * to the club row and to the header.
     */
    override fun setupHomeClubHours(clubHours: List<ClubHours>) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem?
        val homeItem = adapter.firstOrNull { it is HomeClubDisplayableItem } as HomeClubDisplayableItem?

        homeItem?.let {
            it.clubHours = clubHours
            adapter.notifyItemChanged(adapter.indexOf(it))
        }

        homeHeader?.let {
            it.clubHours = clubHours
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Requires the header to be in the adapter already: the cast has no null form here, so it
     * assumes setupItems has run.
     */
    override fun setupImages(images: List<DepartmentImage>) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem
        homeHeader.subNavItems = images
        adapter.notifyItemChanged(adapter.indexOf(homeHeader))
    }

    /**
     * First refreshes the club and header through setupFavoriteOrganization. Then, only if a user
     * is stored, it copies that user's favorite ID into the header and rewrites the featured links
     * whose URLs are built from that ID.
     */
    override fun favoriteOrganizationChanged(organization: Organization) {
        setupFavoriteOrganization(organization)
        val user = User.get(requireContext())
        if (user != null) {
            val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem
            homeHeader.favoriteOrganizationID = user.favoriteOrganizationID
            adapter.notifyItemChanged(adapter.indexOf(homeHeader))
            updateItemLinks(user)
        }
    }

    /**
     * Each promotion becomes a display item, with null image, title, about or link replaced by an
     * empty string. Tapping it opens the title and link through onLinkClickedBase. If no header
     * exists the promotions are dropped; otherwise the header's list is replaced, not added to.
     */
    override fun setupHomeClubPromotions(promotions: List<Promotion>) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem?

        homeHeader?.let { header ->
            val fetchedPromotions = promotions.map {
                PromotionDisplayableItem(
                    it.promotionImage ?: "",
                    it.promotionTitle ?: "",
                    it.promotionAbout ?: "",
                    it.promotionLink ?: ""
                ) {
                    onLinkClickedBase(it.promotionTitle ?: "", it.promotionLink ?: "")
                }
            }

            header.promotions = fetchedPromotions
            adapter.notifyItemChanged(adapter.indexOf(header))
        }
    }

    /**
     * Builds the whole list in display order and passes it to the adapter at the end. Every choice
     * is keyed on Flavor.flavor, so each flavor block below decides which rows appear. The only
     * asynchronous part is the club-count query, which may insert rows after updateItems has run.
     */
    override fun setupItems(user: User) {
        val items = mutableListOf<DiffUtilDisplayableItem>()
        // The header starts from cached preference values (home club, hours, check-in counts,
        // reward points). The set* overrides later replace these as fresher data arrives.
        val homeHeader = HomeHeaderDisplayableItem(
            user,
            favoriteOrganization = observedPreferences.homeClub,
            favoriteOrganizationID = user.favoriteOrganizationID,
            appUserId = user.appUserId,
            checkInCount = observedPreferences.checkInsCount,
            onCheckInClicked = ::scannerClick,
            onProfileClicked = { onViewMyAccountClicked() },
            onClubMoreInfoClicked = ::onMoreInfoClicked,
            onFindMoreLocationClicked = ::onMoreLocationsClicked,
            clubHours = observedPreferences.homeClubHours,
            onLinkClicked = ::onLinkClickedBase,
            totalCheckinCount = observedPreferences.totalCheckIns,
            januaryPoints = observedPreferences.rewardPoints,
            canShowChallengePopup = userPrefs.wasChallengePopupShown,
            onAnimationFinished = HomeHeaderPopupHandler(this),
            onAppBannerClose = ::appBannerClose
        )
        // The header is always the first row. The overrides above rely on finding it with
        // firstOrNull.
        items.add(homeHeader)
        // The flavors listed here get no "featured" section title. Every other flavor gets one
        // before its links.
        when (Flavor.flavor) {
            Flavor.mayfair,
            Flavor.healthtrax,
            Flavor.villasport,
            Flavor.cambridgegroup,
            Flavor.copperminefitness,
            Flavor.ggorange,
            Flavor.crossroadfitness,
            Flavor.copperunion,
            Flavor.newmexicosportswellness,
            Flavor.merritgoogle,
            Flavor.ymcacentralny,
            Flavor.fitnessedge
            -> {
            }
            else -> {
                items.add(HeaderDisplayableItem(getString(R.string.home_featured)))
            }
        }
        // Four flavors get no featured links at all. Every other flavor goes through
        // setupFeaturedLinks, which may still add nothing for some of them.
        if (Flavor.flavor !in listOf(Flavor.villasport, Flavor.cambridgegroup,
                Flavor.ggorange, Flavor.ymcacentralny)
        )
            setupFeaturedLinks(items, user)
        // Chooses the title above the club row. Four flavors get no title, four use the
        // locations-info string, and all the rest use the plain locations string.
        when (Flavor.flavor) {
            Flavor.villasport -> Unit
            Flavor.cambridgegroup -> Unit
            Flavor.merritgoogle -> Unit
            Flavor.ymcacentralny -> Unit
            Flavor.onelifegoogle -> items.add(HeaderDisplayableItem(getString(R.string.home_header_locations_info)))
            Flavor.shgoogle -> items.add(HeaderDisplayableItem(getString(R.string.home_header_locations_info)))
            Flavor.wac -> items.add(HeaderDisplayableItem(getString(R.string.home_header_locations_info)))
            Flavor.johnreed -> items.add(HeaderDisplayableItem(getString(R.string.home_header_locations_info)))
            else -> items.add(HeaderDisplayableItem(getString(R.string.home_header_locations)))
        }
        // villasport has no home club item. cambridgegroup shows it with showOpenHours false.
        when (Flavor.flavor) {
            Flavor.villasport -> Unit
            else -> {
                // Tapping the phone number dials it through Utils.callNumber with the fragment's
                // context.
                items.add(
                    HomeClubDisplayableItem(
                        showOpenHours = Flavor.flavor != Flavor.cambridgegroup,
                        onClickPhone = { Utils.callNumber(it, requireContext()) }
                    )
                )
            }
        }


        // For flavors other than the two listed, the user's clubs are fetched to decide whether a
        // find-more-locations row is needed. The user is read again from storage, and if none is
        // stored nothing is queried.
        when (Flavor.flavor) {
            Flavor.mayfair, Flavor.villasport -> Unit
            else -> {
                // The subscription is added to the base class's disposable, so it can be disposed
                // together with the fragment's other streams. Errors are only recorded to
                // Crashlytics, and the list keeps its rows.
                User.get(requireContext())?.let { user ->
                    user.getOrganizationsAsClubs(appService)
                        .attachProgressInterface(activity as ProgressInterface)
                        .subscribe(
                            { clubs ->
                                if (clubs.size > 1) {
                                    // Built lazily, so this row is created only for the flavor
                                    // that inserts it below.
                                    val accessYourAccountItem by lazy {
                                        FindMoreLocationsDisplayableItem(
                                            title = getString(R.string.home_link_accessYourAccount_title),
                                            link = "",
                                            canLogin = false
                                        ) { _, _ -> onViewMyAccountClicked() }
                                    }

                                    // One flavor gets a different title and canLogin = false. The
                                    // rest use the default canLogin. All of them link to
                                    // findMoreLocations with the user's IDs and open
                                    // onMoreLocationsClicked when tapped.
                                    val findMore = if (Flavor.flavor == Flavor.cambridgegroup) {
                                        FindMoreLocationsDisplayableItem(
                                            title = getString(R.string.home_link_ourOtherClubs_title),
                                            link = Links.findMoreLocations(
                                                user.appUserId,
                                                user.favoriteOrganizationID
                                            ),
                                            canLogin = false
                                        ) { _, _ -> onMoreLocationsClicked() }
                                    } else {
                                        FindMoreLocationsDisplayableItem(
                                            title = getString(R.string.home_link_findMoreLocations_title),
                                            link = Links.findMoreLocations(
                                                user.appUserId,
                                                user.favoriteOrganizationID
                                            )
                                        ) { _, _ -> onMoreLocationsClicked() }
                                    }

                                    // This changes the same items list that was passed to
                                    // updateItems, then notifies the insert by position. The new
                                    // row must go above a trailing footer so that the footer stays
                                    // last.
                                    when (items.last() is FooterDisplayableItem) {
                                        true -> {
                                            // For example, with 6 rows and the footer at index 5,
                                            // findMore is inserted at 5, the footer moves to 6,
                                            // and position 5 is notified.
                                            val index = items.lastIndex
                                            items.add(index, findMore)
                                            adapter.notifyItemInserted(index)

                                            // The item built here is not used
                                            if (Flavor.flavor == Flavor.cambridgegroup) {
                                                FindMoreLocationsDisplayableItem(
                                                    title = getString(R.string.home_link_ourOtherClubs_title),
                                                    link = Links.findMoreLocations(
                                                        user.appUserId,
                                                        user.favoriteOrganizationID
                                                    ),
                                                    canLogin = false
                                                ) { _, _ -> onMoreLocationsClicked() }
                                            } else {
                                                FindMoreLocationsDisplayableItem(
                                                    title = getString(R.string.home_link_findMoreLocations_title),
                                                    link = Links.findMoreLocations(
                                                        user.appUserId,
                                                        user.favoriteOrganizationID
                                                    )
                                                ) { _, _ -> onMoreLocationsClicked() }
                                            }

                                            if (Flavor.flavor == Flavor.cambridgegroup) {
                                                items.add(index + 1, accessYourAccountItem)
                                                adapter.notifyItemInserted(index + 1)
                                            }
                                        }
                                        else -> {
                                            // When there is no footer, the rows are appended. For
                                            // example, with 5 rows, index is 5; one or two rows
                                            // are added, and the range (5, 1) or (5, 2) is
                                            // notified.
                                            val index = items.size
                                            items.add(findMore)

                                            if (Flavor.flavor == Flavor.cambridgegroup) {
                                                items.add(accessYourAccountItem)
                                            }

                                            adapter.notifyItemRangeInserted(index, items.size - index)
                                        }
                                    }
                                }
                            },
                            { FirebaseCrashlytics.getInstance().recordException(it) }
                        )
                        .addTo(disposable)
                }
            }
        }

        // Flavors outside this list show the footer as the last list row instead of as the fixed
        // footer view. These lines require the fragment's view to exist, because the !! calls
        // throw otherwise.
        when (Flavor.flavor) {
            Flavor.cambridgegroup,
            Flavor.newmexicosportswellness,
            Flavor.merritgoogle,
            Flavor.ymcacentralny,
            Flavor.fitnessedge -> Unit
            else -> {
                items.add(FooterDisplayableItem())
                // The fixed footer is hidden so that it does not appear twice. The RecyclerView
                // then takes the remaining height through weight 1 with wrap_content.
                view?.findViewById<View>(R.id.homeFooter)!!.visibility = View.GONE
                val recyclerParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f)
                view?.findViewById<RecyclerView>(R.id.homeRecyclerView)!!.layoutParams =
                    recyclerParams
                view?.findViewById<RelativeLayout>(R.id.homeFooter)!!.layoutParams =
                    recyclerParams
            }
        }
        // Everything added before this line is part of the first update. Only the club-query
        // callback adds rows later.
        adapter.updateItems(items)
    }

    /**
     * Requires the header in the adapter. It sets the total and allows the badge, then notifies
     * with the TotalCheckins payload, so the adapter can apply a partial rebind instead of a full
     * one.
     */
    override fun setupTotalCheckIns(totalCheckIns: Int?) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem
        homeHeader.apply {
            this.totalCheckinCount = totalCheckIns
            this.canShowBadge = true
            adapter.notifyItemChanged(adapter.indexOf(this), HomeHeaderPayload.TotalCheckins)
        }
    }

    override fun setupScheduleList(scheduleList: List<ScheduleItem>) {
        // The schedule is not shown on this screen
    }

    /**
     * Copies the stored banner list, adds the closed banner and assigns the result back. The
     * assignment is what makes the property's setter receive the new list; changing the returned
     * list alone would not.
     */
    fun appBannerClose(appBanner: AppBanner) {
        observedPreferences.appBanners = observedPreferences.appBanners.toMutableList().also {
            it.add(appBanner)
        }
    }

    /**
     * Replaces the header's banners, or does nothing if there is no header yet.
     */
    override fun setupAppBanners(banners: List<AppBanner>) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem?

        homeHeader?.let {
            it.appBanners = banners
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Like setupTotalCheckIns, but with a null-safe lookup and the RewardPoints payload.
     */
    override fun setupJanuaryChallenge(rewardPoints: Int?) {
        val homeHeader = adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem?
        homeHeader?.let {
            it.januaryPoints = rewardPoints
            adapter.notifyItemChanged(adapter.indexOf(it), HomeHeaderPayload.RewardPoints)
        }
    }

    /**
     * Finds featured links by their shown title string and rebuilds their URLs with the user's
     * current IDs. A link whose title differs from these two resources is left as it is. A full
     * notifyDataSetChanged follows because any number of rows may have changed.
     */
    private fun updateItemLinks(user: User) {
        adapter.filterIsInstance<FeaturedLinkDisplayableItem>()
            .filter { it.title == getString(R.string.home_link_vibeWithPros_title) }
            .forEach { it.link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID) }
        adapter.filterIsInstance<FeaturedLinkDisplayableItem>()
            .filter { it.title == getString(R.string.home_link_viewChangeReservations) }
            .forEach { it.link = Links.account(user.appUserId, user.favoriteOrganizationID) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds featured links to the items list passed in, in display order. The first block adds a
     * common set when either of its conditions holds. The flavor switch then adds that flavor's
     * own links after it, because the first block does not return.
     */
    private fun setupFeaturedLinks(items: MutableList<DiffUtilDisplayableItem>, user: User) {
        // Invite, FAQ and member-service links are added whenever this block runs. The five links
        // inside the inner if are added only for flavors that are not main flavors.
        if (user.about == "SH" || BuildConfig.NETWORK_ID == 89) {
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_inviteFriend),
                    link = Links.inviteFriends(user.appUserId)
                ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
            )
            if (!Flavor.isMainFlavours()) {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_vibeWithPros_title),
                        link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_whatsHot),
                        link = Links.whatsHot()
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_viewChangeReservations),
                        link = Links.account(user.appUserId, user.favoriteOrganizationID)
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_purchaseTennisLessons),
                        link = Links.purchaseTennisLessons()
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
            }
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_faq_title),
                    link = Links.faq()
                ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
            )
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_contactMemberService),
                    link = Links.contactMemberService()
                ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
            )
            // The more-options link needs a session ID, so it is left out when sessionId is null.
            user.sessionId?.let {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_moreOptions),
                        link = Links.moreOptions(it)
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
            }
        }

        // These flavors add nothing of their own. Only the common block above can have added links
        // for them.
        when (Flavor.flavor) {
            Flavor.crossroadfitness -> return
            Flavor.copperminefitness -> return
            Flavor.newmexicosportswellness -> return
            Flavor.merritgoogle -> return
            Flavor.healthtrax -> return
            Flavor.copperunion -> return
            Flavor.fitnessedge -> return
            Flavor.tilton -> {
                items.addAll(
                    listOf(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_inviteFriend),
                            link = "https://rewards.club-one.example/referral/"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_tiltonRewards_title),
                            link = Links.viewTiltonRewards(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_appAudio_title),
                            link = "com.myeentertainment.appaudio"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
            }
            Flavor.ontario-> {

                // Without a session ID this flavor gets no links of its own. The first link opens
                // the account screen directly and ignores its empty link.
                if (user.sessionId == null) return
                items.addAll(
                        listOf(
                                FeaturedLinkDisplayableItem(
                                title = getString(R.string.home_link_viewMyAccount_title),
                                link = ""
                                ) { _, _, _ -> onViewMyAccountClicked() },

                                FeaturedLinkDisplayableItem(
                                title = getString(R.string.home_link_campRegistration_title),
                                link = Links.campRegistration()
                                ) { title, link, icon -> onLinkClickedBase(title, link, icon) },

                                FeaturedLinkDisplayableItem(
                                title = getString(R.string.home_link_allCourtBookings_title),
                                link = Links.accountReservations(user.appUserId, user.favoriteOrganizationID)
                                ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                        )
                )
                return
            }
            // This flavor and most of those below add a fixed set of links and return. The returns
            // end the method early, which here has the same effect as falling through to its end.
            Flavor.nikegoogle -> {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_whatsHot),
                        link = Links.whatsHotNike()
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_missions_title),
                        link = Links.missions()
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_nikeSleepPrograms_title),
                        link = Links.nikeSleep()
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                return
            }
            Flavor.ymcaoldcolony -> {
                items.addAll(
                    listOf(

                        FeaturedLinkDisplayableItem(
                            title = "Healthy Living",
                            link = "https://www.club-two.example/health-wellness/disease-prevention"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Work at the Club",
                            link = "https://jobs.club-two.example/"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Be a mentor",
                            link = "https://www.club-two.example/mentoring"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.ymcaboston -> {
                items.addAll(
                    listOf(

                        FeaturedLinkDisplayableItem(
                            title = "About Us",
                            link = "https://club-three.example/about-us/#OUR%20MISSION-a"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Donate",
                            link = "https://club-three.example/donors-partners/"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Careers",
                            link = "https://club-three.example/careers/"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.townplacefitness -> {
                items.addAll(
                    listOf(

                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_whatsHot),
                            link = Links.whatsHotTownPlace()
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_inviteFriend),
                            link = Links.inviteFriends(user.appUserId)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkImageDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link -> onLinkClickedBase(title, link) }
                    )
                )
                return
            }
            Flavor.ymcainlandnw -> {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_registerForPrograms),
                        link = "https://club-four.example/programs"
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_visitYmcaInv),
                        link = "https://club-four.example/"
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                return
            }
            Flavor.ymcaaustin -> {
                items.addAll(
                    listOf(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.mossa -> {
                items.addAll(
                    listOf(
                        FeaturedLinkImageDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link -> onLinkClickedBase(title, link) },
                        FeaturedLinkDisplayableItem(
                            title = "Les Mills On-Demand Upgrade",
                            link = "https://www.lesmillsondemand.com/en_us/us_affiliate_offer/"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Personal Training Interest Form",
                            link = "https://www.club-five.example/programs/personal-training"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Refer A Friend",
                            link = "https://www.club-five.example/refer-a-friend"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Club Events",
                            link = "https://www.club-five.example/events"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.californiafamilyfitness -> {

                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.rewards),
                        link = Links.viewCaliforniaFamilyFitnessRewards(user.appUserId)
                    ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                )
                return
            }
            Flavor.fitnessformula -> {
                items.addAll(
                    listOf(

                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_whatsHot),
                            link = Links.whatsHot(user.appUserId)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_viewReservations),
                            link = Links.account(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_sendFeedback_title),
                            link = Links.sendFeedback(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.ymcamarshalltown -> {
                items.addAll(
                    listOf(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_whatsHot),
                            link = Links.whatsHotMerrit(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.ymcaacrc -> {
                items.addAll(
                    listOf(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_whatsHot),
                            link = Links.whatsHot(user.appUserId)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.americanfamilyfitness -> {
                items.addAll(
                    listOf(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Contact Us",
                            link = "https://form.jotform.com/clubsix/contact-us"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            Flavor.ymcatulsa -> {
                items.addAll(
                    listOf(

                        FeaturedLinkDisplayableItem(
                            title = "Careers",
                            link = "https://club-seven.example/careers"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Youth Wellness Orientation",
                            link = "https://www.club-seven.example/yo"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) },
                        FeaturedLinkDisplayableItem(
                            title = "Guidelines",
                            link = "https://www.club-seven.example/guidelines"
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                )
                return
            }
            // Every flavor not named above, except one, gets only the vibe-with-pros link, and
            // only when it is not a main flavor.
            Flavor.mayfair-> Unit
            else -> {
                if (Flavor.flavor != Flavor.mayfair && !Flavor.isMainFlavours() && Flavor.flavor != Flavor.mossa) {
                    items.add(
                        FeaturedLinkDisplayableItem(
                            title = getString(R.string.home_link_vibeWithPros_title),
                            link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
                        ) { title, link, icon -> onLinkClickedBase(title, link, icon) }
                    )
                }
            }
        }
    }

    /**
     * The header's check-in button opens the check-in, marked as coming from home.
     */
    private fun scannerClick() {
        (activity as? MainActivity)?.showCheckInDialog(true)
    }
}
