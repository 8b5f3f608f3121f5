/*
 * Binds the home screen's header row in a recycler list. It sets up the greeting and profile, the
 * check-in buttons, and a sub-navigation area that switches between a department grid and a web
 * view. It also drives check-in challenge progress bars that report a one-time completion popup, a
 * promotions carousel that advances itself, and banners the user can close. Almost every step
 * branches on Flavor.flavor, and some steps also branch on the user's member type or organization
 * ID. bind runs the full setup in a fixed order, while bindPartially reruns only the badge or
 * monthly challenge named by a payload. The item keeps the selected tab, a shared popup flag,
 * reused adapters and a main-thread handler, and it reports every click through constructor
 * callbacks.
 */
package com.selsalix.motionvibe.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.px
import com.selsalix.motionvibe.utils.TimeOfDay
import com.selsalix.motionvibe.utils.getCurrentDateTime
import com.selsalix.motionvibe.utils.getTimeOfDay
import com.selsalix.motionvibe.utils.setup
import com.selsalix.motionvibe.utils.setupMargin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import me.relex.circleindicator.CircleIndicator2

/**
 * Holds the data and callbacks for the header row. The var fields can be reassigned between binds
 * and are read again on the next full or partial bind. currentlyShownTab keeps the selected
 * sub-nav tab across rebinds of the same instance, and canShowBadge gates every check-in badge.
 * totalCheckinCount drives the progress animations, and appBannersDispItems is the live list
 * handed to the banner adapter and edited when a banner is closed.
 */
class HomeHeaderDisplayableItem(
	private val user: User,
	var scheduleList: List<ScheduleItem>? = null,
	var favoriteOrganization: Organization? = null,
	var favoriteOrganizationID: Int,
	var subNavItems: List<DepartmentImage>? = null,
	val checkInCount: Int?,
	private val appUserId: Int,
	private val onProfileClicked: () -> Unit,
	private val onCheckInClicked: () -> Unit,
	private var currentlyShownTab: SubNavTab = SubNavTab.CLUB_MENU,
	private val onLinkClicked: (String, String, Int?) -> Unit,
	val onClubMoreInfoClicked: () -> Unit,
	val onFindMoreLocationClicked: () -> Unit,
	var clubHours: List<ClubHours>? = null,
	private val onAnimationFinished: (HomeHeaderPopupType) -> Unit = {},
	var canShowBadge: Boolean = false,
	var totalCheckinCount: Int?,
	var promotions: List<PromotionDisplayableItem> = emptyList(),
	var appBanners: List<AppBanner> = listOf(),
	var appBannersDispItems: MutableList<AppBannerDisplayableItem> = mutableListOf(),
	val onAppBannerClose: (AppBanner)->Unit,
	var januaryPoints: Int? = null,
	// when true, the check-in challenge completion popup is not shown
	val canShowChallengePopup: Boolean = false
) : DiffUtilDisplayableItem {

	// Shared by all three progress animators, so this item instance reports at most one completion
	// popup. A newly built item starts at false again.
	private var wasPopupShown = false

	// Adapter for the sub-navigation grid. It is attached to subNavRecyclerView on every bind and
	// filled by showClubMenu.
	private val adapter = DelegateAdapter()
	// Adapter for the banner carousel. setupAppBanners attaches it and feeds it
	// appBannersDispItems.
	private val bannerAdapter = DelegateAdapter()

	// Main-thread handler that schedules the promotion auto-scroll steps. setupPromotions clears
	// all of its pending callbacks before posting a new loop, so rebinding does not leave two
	// loops running at once.
	internal val promotionsHandler = Handler(Looper.getMainLooper())

	// Any two headers count as the same row, so the list treats the header as one fixed item whose
	// identity never changes.
	override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
		return other is HomeHeaderDisplayableItem
	}

	// Only the user is compared. A change to check-in counts, banners or other fields alone does
	// not mark the content as changed, so those updates reach the view through bindPartially
	// payloads instead.
	override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
		return other is HomeHeaderDisplayableItem && other.user == user
	}

	override val viewType: ViewType get() = ViewType.HOME_HEADER

	// Refreshes only the parts named by each payload instead of rerunning bind. Every payload
	// element is expected to be a HomeHeaderPayload. TotalCheckins reruns the flavor's badge
	// setup, and RewardPoints redraws the monthly challenge only for ymcaoldcolony, which matches
	// the gate in bind.
	override fun bindPartially(view: View, payload: List<Any>) {
		super.bindPartially(view, payload)
		val payloads = payload as List<HomeHeaderPayload>
		payloads.forEach {
			when (it) {
				HomeHeaderPayload.TotalCheckins -> {
					bindTotalCheckinCount(view)
				}
				HomeHeaderPayload.RewardPoints -> {
					if (Flavor.flavor == Flavor.ymcaoldcolony) {
						setupJanuaryChallenge(view)
					}
				}
			}
		}
	}

	// Full bind, and the order of steps matters. The button row is made visible before
	// setupClubInformationContainer can hide it again for ggorange. bindRecyclerView installs the
	// grid's layout manager and adapter before syncTab fills or hides that grid.
	override fun bind(view: View) {
		view.findViewById<LinearLayout>(R.id.homeHeaderButtonLayout).visibility = View.VISIBLE
		view.findViewById<View>(R.id.subNavIndicator).visibility = View.VISIBLE

		bindVibeButton(view)
		// Tapping the club menu tab records the choice in currentlyShownTab, then moves the
		// indicator and shows the grid. The choice survives later rebinds of this instance.
		view.findViewById<Button>(R.id.subNavClubMenu).setOnClickListener {
			currentlyShownTab = SubNavTab.CLUB_MENU
			syncTab(view)
		}
		bindCheckinButton(view)

		setupClubInformationContainer(view)

		// The burn line appears only for non-main flavors where user.about equals the literal SH.
		// In that case setCheckInText fills the text before it is shown.
		if (Flavor.isMainFlavours() || user.about != "SH") {
			view.findViewById<TextView>(R.id.homeHeaderBurn).visibility = View.GONE
		} else {
			setCheckInText(view)
			view.findViewById<TextView>(R.id.homeHeaderBurn).visibility = View.VISIBLE
		}

		view.findViewById<WebView>(R.id.subNavWebView).setup()

		bindRecyclerView(view)

		syncTab(view)

		// Both check-in buttons report to the same callback.
		view.findViewById<Button>(R.id.homeHeaderCheckIn).setOnClickListener {
			onCheckInClicked()
		}
		view.findViewById<Button>(R.id.homeHeaderCheckInNew).setOnClickListener {
			onCheckInClicked()
		}
		// homeHeaderCheckIn is always shown and homeHeaderCheckInNew is always hidden, whatever
		// styling bindCheckinButton applied.
		view.findViewById<Button>(R.id.homeHeaderCheckIn).visibility = View.VISIBLE


		view.findViewById<Button>(R.id.homeHeaderCheckInNew).visibility = View.GONE


		view.findViewById<TextView>(R.id.homeHeaderUsername).text = user.firstName
		view.findViewById<ImageView>(R.id.homeHeaderProfile).visibility = View.VISIBLE
		view.findViewById<ImageView>(R.id.homeHeaderProfile).setOnClickListener {
			onProfileClicked()
		}

		// There are three greeting styles. Most flavors get a time-of-day greeting built from
		// getTimeOfDay, three flavors get a fixed greeting string, and shgoogle, the only flavor
		// left for the last branch, hides the greeting.
		if (Flavor.flavor != Flavor.shgoogle && Flavor.flavor != Flavor.ymcaaustin && Flavor.flavor != Flavor.ymcainlandnw && Flavor.flavor != Flavor.ymcamerrimackvalley) {
			val timeOfDay = getTimeOfDay()
			val timeOfDayString = when (timeOfDay) {
				TimeOfDay.Morning -> view.context.getString(R.string.greeting_morning)
				TimeOfDay.Afternoon -> view.context.getString(R.string.greeting_afternoon)
				TimeOfDay.Evening -> view.context.getString(R.string.greeting_evening)
			}
			view.findViewById<TextView>(R.id.homeHeaderGreeting).text =
				view.context.getString(R.string.home_profile_greeting_noName, timeOfDayString)
			view.findViewById<TextView>(R.id.homeHeaderGreeting).visibility = View.VISIBLE
		} else if (Flavor.flavor == Flavor.ymcaaustin || Flavor.flavor == Flavor.ymcainlandnw || Flavor.flavor == Flavor.ymcamerrimackvalley) {
			view.findViewById<TextView>(R.id.homeHeaderGreeting).text = view.context.getString(R.string.greeting_y)
			view.findViewById<TextView>(R.id.homeHeaderGreeting).visibility = View.VISIBLE
		} else {
			view.findViewById<TextView>(R.id.homeHeaderGreeting).visibility = View.GONE
		}

		// Only jccweinstein swaps the header logo; every other flavor keeps the layout's drawable.
		if (Flavor.flavor == Flavor.jccweinstein) {
			view.findViewById<ImageView>(R.id.homeHeaderLogo).setImageDrawable(view.context.getDrawable(R.drawable.ic_logo_splash))
		}

		// The badge and challenge sections are drawn after the header text and buttons.
		bindTotalCheckinCount(view)

		if (Flavor.flavor == Flavor.ymcaoldcolony) {
			setupJanuaryChallenge(view)
		}
		// Promotions and banners are set up only when their BuildConfig flags are enabled in this
		// build.
		if (com.selsalix.motionvibe.BuildConfig.HAS_PROMOTIONS) setupPromotions(view)
		if (com.selsalix.motionvibe.BuildConfig.HAS_APP_BANNERS) setupAppBanners(appBanners, view)
	}

	private fun bindRecyclerView(view: View) {
		// The layout manager is created only when the recycler has none yet. A recycled view
		// therefore keeps whichever manager it first received, and the onelifegoogle background
		// crop below runs only on that first setup. The adapter, by contrast, is reassigned on
		// every bind.
		if (view.findViewById<RecyclerView>(R.id.subNavRecyclerView).layoutManager == null) {
			view.findViewById<RecyclerView>(R.id.subNavRecyclerView).layoutManager =
				when (Flavor.flavor) {
					Flavor.shgoogle,
					Flavor.fitnessformula,
					Flavor.johnreed -> {
						GridLayoutManager(view.context, 1)
					}
					Flavor.ymcaaustin,
					Flavor.ymcainlandnw,
					Flavor.ymcamerrimackvalley,
					Flavor.cambridgegroup,
					Flavor.copperunion,
					Flavor.p2pfitness,
					Flavor.newmexicosportswellness,
					Flavor.merritgoogle,
					Flavor.ymcafoothills,
					Flavor.ymcaoldcolony,
					Flavor.ymcacentralny,
					Flavor.ymcatulsa,
					Flavor.fitnessedge,
					Flavor.ymcaboston -> {
						// Two columns where position 0 spans both, so positions 1 and 2 share the
						// second row.
						GridLayoutManager(view.context, 2, RecyclerView.VERTICAL, false).apply {
							spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
								override fun getSpanSize(position: Int): Int {
									return if (position == 0) 2 else 1
								}
							}
						}
					}
					Flavor.coloradoathleticclub -> {
						// Positions 0 and 1 each take a full row, and the rest pair up two per
						// row.
						GridLayoutManager(view.context, 2, RecyclerView.VERTICAL, false).apply {
							spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
								override fun getSpanSize(position: Int): Int {
									return if (position <= 1) 2 else 1
								}
							}
						}
					}
					Flavor.nasastarport -> {
						GridLayoutManager(view.context, 2, RecyclerView.VERTICAL, false).apply {
							spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
								override fun getSpanSize(position: Int): Int {
									// Positions 0 through 8 take one column unless their
									// department ID is 11. Any item at position 9 or later, or
									// with ID 11, spans both columns. The lookup reads subNavItems
									// at layout time, so it follows whatever list is current when
									// the grid lays out.
									return if (position <= 8 && subNavItems?.get(position)?.departmentID != 11) {
										1
									} else {
										2
									}
								}

							}
						}
					}
					// Besides choosing a single-column grid, this branch crops the header
					// background and hides the logo.
					Flavor.onelifegoogle -> {
						val backgroundImage = view.findViewById<ImageView>(R.id.homeHeaderImageBackground)
						val resources = view.resources
						cropTopBackgroundImage(backgroundImage, resources)
						view.findViewById<ImageView>(R.id.homeHeaderLogo).visibility = View.GONE
						GridLayoutManager(view.context, 1)
					}
					else -> GridLayoutManager(view.context, 2)
				}
		}
		view.findViewById<RecyclerView>(R.id.subNavRecyclerView).adapter = adapter
	}

	// Styles the check-in buttons per flavor; some branches also change the hours text, the grid's
	// enabled state and its overlay. Flavors with no branch of their own fall to the else case,
	// which colors the background and text of homeHeaderCheckIn from color resources.
	private fun bindCheckinButton(view: View) {
		when (Flavor.flavor) {
			Flavor.shgoogle -> {
				view.findViewById<Button>(R.id.homeHeaderCheckIn).background
					.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
					ContextCompat.getColor(
						view.context,
						R.color.colorBrightRed
					), BlendModeCompat.SRC_ATOP
				)
			}
			Flavor.onelifegoogle -> {
				// This branch keys on user.favoriteOrganizationID, while the cambridgegroup branch
				// uses the constructor's favoriteOrganizationID. Organization IDs other than the
				// two listed change nothing.
				when (user.favoriteOrganizationID) {
					2283 -> {
						val closeDate = SimpleDateFormat("MM/dd/yyyy").parse("01/24/2022")
						val now = getCurrentDateTime()

						// Before the fixed close date, the hours line shows an opening message,
						// and the grid is disabled and covered by its overlay. Once the current
						// time passes that date, the normal hours label returns and the grid is
						// enabled and uncovered. Both states are set explicitly, so a recycled
						// view never keeps the other one.
						if (closeDate.after(now)) {
							view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours).text =
								view.context.getString(R.string.home_openingHV)
							view.findViewById<RecyclerView>(R.id.subNavRecyclerView).isEnabled =
								false
							view.findViewById<ImageView>(R.id.subNavRecyclerViewOverlay).visibility =
								View.VISIBLE
						} else {
							view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours).text =
								view.context.getString(R.string.home_redesign_todaysHours)
							view.findViewById<RecyclerView>(R.id.subNavRecyclerView).isEnabled =
								true
							view.findViewById<ImageView>(R.id.subNavRecyclerViewOverlay).visibility =
								View.GONE
						}
					}
					2284 -> {
						val closeDate = SimpleDateFormat("MM/dd/yyyy").parse("01/10/2022")
						val now = getCurrentDateTime()

						if (closeDate.after(now)) {
							view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours).text =
								view.context.getString(R.string.home_openingFT)
							view.findViewById<RecyclerView>(R.id.subNavRecyclerView).isEnabled =
								false
							view.findViewById<ImageView>(R.id.subNavRecyclerViewOverlay).visibility =
								View.VISIBLE
						} else {
							view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours).text =
								view.context.getString(R.string.home_redesign_todaysHours)
							view.findViewById<RecyclerView>(R.id.subNavRecyclerView).isEnabled =
								true
							view.findViewById<ImageView>(R.id.subNavRecyclerViewOverlay).visibility =
								View.GONE
						}
					}
				}
			}
			Flavor.cambridgegroup -> {
				// Unknown organization IDs give null, which leaves both check-in buttons with
				// their existing tint.
				val color: Int? = when (favoriteOrganizationID) {
					1162 -> {
						Color.parseColor("#001f5f")
					}
					1161 -> {
						Color.parseColor("#8f3c1f")
					}
					1163 -> {
						Color.parseColor("#a51e36")
					}
					else -> null
				}
				color?.let {
					val tint: ColorStateList = ColorStateList.valueOf(it)
					view.findViewById<Button>(R.id.homeHeaderCheckIn).backgroundTintList = tint
					view.findViewById<Button>(R.id.homeHeaderCheckInNew).backgroundTintList = tint
				}

			}
			Flavor.ymcafoothills,
			Flavor.ymcamerrimackvalley,
			Flavor.ymcainlandnw,
			Flavor.ymcaaustin -> {
				// For these flavors, the new-style button's height and bottom margin are set
				// through the px extension, and the button is tinted with a fixed color.
				view.findViewById<Button>(R.id.homeHeaderCheckInNew).updateLayoutParams<ConstraintLayout.LayoutParams> {
					height = 40.px.toInt()
				}
				view.findViewById<Button>(R.id.homeHeaderCheckInNew).setupMargin(0, 0, 0, 2.px.toInt())
				view.findViewById<Button>(R.id.homeHeaderCheckInNew).backgroundTintList =
					ColorStateList.valueOf(
						Color.parseColor(
							"#5c2e91"
						)
					)
			}
			Flavor.newmexicosportswellness -> {
				view.findViewById<ImageView>(R.id.subNavRecyclerViewOverlay).visibility = View.GONE
			}
			Flavor.fitnessformula -> {
				// Tints the background of the new-style check-in button with the flavor's color
				// resource.
				DrawableCompat.setTint(
					DrawableCompat.wrap(view.findViewById<Button>(R.id.homeHeaderCheckInNew).background),
					ContextCompat.getColor(
						view.context,
						R.color.colorCheckinButtonFFC
					)
				)
			}
			Flavor.villasport -> {
				view.findViewById<ImageView>(R.id.homeHeaderSolidColorBackground).visibility = View.VISIBLE
			}
			Flavor.crossroadfitness -> {
				val wrappedDrawable = DrawableCompat.wrap(view.findViewById<Button>(R.id.homeHeaderCheckInNew).background)
				DrawableCompat.setTint(
					wrappedDrawable,
					ContextCompat.getColor(view.context, R.color.crossroadCheckInButtonColor)
				)
				view.findViewById<Button>(R.id.homeHeaderCheckInNew).setTextColor(
					ContextCompat.getColor(view.context, R.color.crossroadCheckInButtonTextColor)
				)
			}
			else -> {
				view.findViewById<Button>(R.id.homeHeaderCheckIn).background
					.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
					ContextCompat.getColor(
						view.context,
						R.color.colorCheckinButton
					), BlendModeCompat.SRC_ATOP
				)
				view.findViewById<Button>(R.id.homeHeaderCheckIn).setTextColor(
					ContextCompat.getColor(
						view.context,
						R.color.colorCheckinButtonText
					)
				)
			}
		}
	}

	// Decides what the Vibe button does. For the long list of flavors it opens an external link
	// built from the user's appUserId and favoriteOrganizationID. mayfair and cambridgegroup
	// relabel the button and open their own link. Every other flavor keeps it as an in-header tab
	// that loads the web view through syncTab.
	private fun bindVibeButton(view: View) {
		when (Flavor.flavor) {
			Flavor.ymcaaustin,
			Flavor.ironboundgym,
			Flavor.ymcanorthwestern,
			Flavor.ymcamankatofamily,
			Flavor.ymcaacrc,
			Flavor.ymcamontclair,
			Flavor.ymcawestportweston,
			Flavor.ymcamerrimackvalley,
			Flavor.ymcahampshire,
			Flavor.galterlifecenter,
			Flavor.ymcaglensfalls,
			Flavor.ymcariverbrook,
			Flavor.ymcametronorth,
			Flavor.goldsbangor,
			Flavor.ymcahopkinsville,
			Flavor.ymcakalamazoo,
			Flavor.xtremefitnesssolutions,
			Flavor.ymcafoothills,
			Flavor.ymcaboston,
			Flavor.ymcaracinefamily,
			Flavor.ymcainlandnw,
			Flavor.onelifegoogle,
			Flavor.shgoogle,
			Flavor.fitnessformula,
			Flavor.johnreed,
			Flavor.merritgoogle,
			Flavor.ymcaoldcolony,
			Flavor.fitnessedge,
			Flavor.coloradoathleticclub,
			Flavor.ymcacentralny,
			Flavor.healthtrax,
			Flavor.wac,
			Flavor.ymcahonolulu,
			Flavor.transformationsfitness,
			Flavor.nasastarport,
			Flavor.jccweinstein,
			Flavor.kohlsfitness,
			Flavor.ymcamarshall,
			Flavor.ymcakeenefamily,
			Flavor.focusonfitness,
			Flavor.newmilford,
			Flavor.rockcreek,
			Flavor.jccns,
			Flavor.yvibe,
			Flavor.ymcabrbooking,
			Flavor.ymcamarshalltown,
			Flavor.ymcablackhawk,
			Flavor.ymcacapecod,
			Flavor.ymcalongbeach,
			Flavor.centeredfitness,
			Flavor.westlafayette,
			Flavor.justmoveathletic,
			Flavor.copperminefitness,
			Flavor.newtowncc,
			Flavor.headwaters,
			Flavor.ymcalosalamos,
			Flavor.ymcagallatinvalley -> {
				view.findViewById<Button>(R.id.subNavVibe).setOnClickListener {
					onLinkClicked(
						view.context.getString(R.string.home_subnav_vibe),
						Links.vibeWithPros(
							user.appUserId,
							user.favoriteOrganizationID
						),
						null
					)
				}
			}
			Flavor.mayfair -> {
				// The label is uppercased with the default locale, while the title passed to
				// onLinkClicked keeps its original case.
				view.findViewById<Button>(R.id.subNavVibe).text = "Club Rules".uppercase(Locale.getDefault())
				view.findViewById<Button>(R.id.subNavVibe).setOnClickListener {
					onLinkClicked(
						"Club Rules",
						Links.bookingRulesMayfair(),
						null
					)
				}
			}
			Flavor.cambridgegroup -> {
				view.findViewById<Button>(R.id.subNavVibe).text =
					view.context.getString(R.string.home_link_whatsHot).uppercase(Locale.getDefault())
				view.findViewById<Button>(R.id.subNavVibe).setOnClickListener {
					onLinkClicked(
						view.context.getString(R.string.home_link_whatsHot).uppercase(Locale.getDefault()),
						Links.whatsHot(appUserId),
						null
					)
				}
			}
			else -> {
				view.findViewById<Button>(R.id.subNavVibe).setOnClickListener {
					currentlyShownTab = SubNavTab.VIBE
					syncTab(view)
				}
			}
		}

		view.findViewById<WebView>(R.id.subNavWebView).setup()
	}

	// Writes the club name into the location title when a favorite organization is set. It then
	// hides both the updated header card and the location card for every flavor.
	private fun setupClubInformationContainer(view: View) {
		favoriteOrganization?.let { clubDetail ->
			view.findViewById<TextView>(R.id.homeUpdatedHeaderCardLocationTitle)?.text =
				clubDetail.organizationName
		}


		view.findViewById<RelativeLayout>(R.id.homeUpdatedHeaderCard)?.visibility = View.GONE
		view.findViewById<LinearLayout>(R.id.homeUpdatedHeaderLocationCard)?.visibility =
			View.GONE

		when (Flavor.flavor) {
			Flavor.fitnessformula -> {
				// The capacity line is visible only when the organization's checkinCount is
				// non-null, and it shows that value followed by a percent sign.
				view.findViewById<TextView>(R.id.currentCapacity)?.apply {
					visibility = if (favoriteOrganization?.checkinCount == null) {
						View.GONE
					} else {
						View.VISIBLE
					}
					text = "Current Capacity: ${favoriteOrganization?.checkinCount}%"
				}
			}
			// Hides the whole button row that bind made visible just before this call.
			Flavor.ggorange -> {
				view.findViewById<LinearLayout>(R.id.homeHeaderButtonLayout)?.visibility =
					View.GONE
			}
			else -> {
			}
		}
	}

	private fun setupClubHours(clubHours: List<ClubHours>?, view: View) {
		if (clubHours.isNullOrEmpty()) {
			view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours)?.visibility =
				View.GONE
			view.findViewById<RecyclerView>(R.id.homeHeaderClubHours)?.visibility =
				View.GONE
		} else {
			val clubHoursAdapterList = DelegateAdapter()
			view.findViewById<RecyclerView>(R.id.homeHeaderClubHours)?.apply {
				adapter = clubHoursAdapterList
				layoutManager = LinearLayoutManager(context)
				if (Flavor.flavor == Flavor.ymcaaustin || Flavor.flavor == Flavor.ymcainlandnw || Flavor.flavor == Flavor.ymcamerrimackvalley
					|| Flavor.flavor == Flavor.ymcafoothills  || Flavor.flavor == Flavor.ymcaboston
				) {
					(layoutParams as RelativeLayout.LayoutParams).width = RelativeLayout.LayoutParams.WRAP_CONTENT
				}
			}
			clubHoursAdapterList.updateItems(
				clubHours.map {
					ClubHoursDisplayableItem(
						hours = it,
						textColor = when (Flavor.flavor) {
							Flavor.ymcafoothills,
							Flavor.ymcaaustin,
							Flavor.ymcainlandnw,
							Flavor.ymcaboston,
							Flavor.ymcamerrimackvalley -> R.color.ymcaAustinBlue
							Flavor.copperunion -> R.color.copperunionBlue
							else -> R.color.white
						}
					)
				}
			)
			view.findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours)?.visibility =
				View.VISIBLE
			view.findViewById<RecyclerView>(R.id.homeHeaderClubHours)?.visibility =
				View.VISIBLE
		}
	}

	// Moves the sliding indicator under the selected tab and swaps the content below it.
	// doOnLayout runs its block at once if the button is already laid out, otherwise after its
	// next layout, so left and width are real values. Example: a tab with left 100, width 200 and
	// a default margin of 16 gives translationX 100 + 100 - 16 = 184.
	private fun syncTab(itemView: View) {
		when (currentlyShownTab) {
			SubNavTab.CLUB_MENU -> {
				val selectedView = itemView.findViewById<Button>(R.id.subNavClubMenu)
				selectedView.doOnLayout {
					itemView.findViewById<View>(R.id.subNavIndicator).translationX =
						it.left + it.width / 2f - itemView.context.resources.getDimension(
							R.dimen.margin_default
						)
				}
				showClubMenu(itemView)
			}
			SubNavTab.VIBE -> {
				val selectedView = itemView.findViewById<Button>(R.id.subNavVibe)
				selectedView.doOnLayout {
					itemView.findViewById<View>(R.id.subNavIndicator).translationX =
						it.left + it.width / 2f - itemView.context.resources.getDimension(
							R.dimen.margin_default
						)
				}
				showVibe(itemView)
			}
		}
	}

	// Hides the grid and loads Links.vibe() into the web view again each time this tab is
	// selected.
	private fun showVibe(itemView: View) {
		itemView.findViewById<RecyclerView>(R.id.subNavRecyclerView).visibility = View.GONE
		itemView.findViewById<WebView>(R.id.subNavWebView).visibility = View.VISIBLE
		itemView.findViewById<WebView>(R.id.subNavWebView).loadUrl(Links.vibe())
	}

	// Shows the grid and rebuilds its items from subNavItems after filtering them by flavor and
	// member type; when subNavItems is null, the adapter keeps its previous items. The when takes
	// only the first matching branch, so order matters. For example, a fitnessformula VirtualOnly
	// member hits the first branch and never reaches the later fitnessformula rules.
	private fun showClubMenu(itemView: View) {
		itemView.findViewById<RecyclerView>(R.id.subNavRecyclerView).visibility = View.VISIBLE
		itemView.findViewById<WebView>(R.id.subNavWebView).visibility = View.GONE
		subNavItems?.let { dep ->

			var list = dep
			// Branches that compare with == keep only the listed department IDs, while branches
			// that use != drop them instead.
			when {
				(Flavor.flavor == Flavor.merritgoogle || Flavor.flavor == Flavor.mayfair || Flavor.flavor == Flavor.ymcamankatofamily || Flavor.flavor == Flavor.fitnessformula)
						&& user.memberType == "VirtualOnly" -> list =
					list.filter { item: DepartmentImage -> item.departmentID == 100 }
				Flavor.flavor == Flavor.ymcaoldcolony && user.memberType == "VirtualOnly" ||
						Flavor.flavor == Flavor.ymcatulsa && user.memberType == "VirtualOnly" ||
						Flavor.flavor == Flavor.ymcacentralny && user.memberType == "VirtualOnly"
				-> {
					list = list.filter { item: DepartmentImage -> item.departmentID == 98 || item.departmentID == 100 }
				}
				Flavor.flavor == Flavor.mayfair && user.memberType == "SocialOnly" -> list =
					list.filter { item: DepartmentImage -> item.departmentID == 6 }
				Flavor.flavor == Flavor.ymcaacrc && user.memberType == "TeenCenter" -> list =
					list.filter { item: DepartmentImage -> item.departmentID == 6 }
				// Reads the member type from User.get rather than from the constructor's user, and
				// if that returns null the list stays unfiltered. Matches are case-insensitive
				// substring checks taken in order, so RacquetNonPrime is tested before the broader
				// racquet. A type containing ultimate keeps the full list.
				Flavor.flavor == Flavor.headwaters -> {
					User.get(itemView.context)?.let { user ->
						when {
							user.memberType?.contains("ultimate", ignoreCase = true) == true -> {
							}
							user.memberType?.contains("prospect", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 1
									}
							}
							user.memberType?.contains("basic", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("fitness", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 1 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("S\\u0026C\\u0026Racquets", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID != 7
									}
							}
							user.memberType?.contains("RacquetNonPrime", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 3 || item.departmentID == 4 || item.departmentID == 5 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("racquet", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 1 || item.departmentID == 3 || item.departmentID == 4 || item.departmentID == 5 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("unlimiteds&c", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 1 || item.departmentID == 2 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("S\\u0026C", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 2 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("Youth", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID != 7
									}
							}
							user.memberType?.contains("Tennis", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 4 || item.departmentID == 6 || item.departmentID == 10
									}
							}
							user.memberType?.contains("unlimiteds&c", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID != 7
									}
							}
							user.memberType?.contains("Pickleball", ignoreCase = true) == true -> {
								list =
									list.filter { item: DepartmentImage ->
										item.departmentID == 3 || item.departmentID == 6 || item.departmentID == 10
									}
							}
						}
					}
				}
				// Adult members of ymcaacrc see every department except ID 6, the only one a
				// TeenCenter member keeps in the branch above.
				Flavor.flavor == Flavor.ymcaacrc && user.memberType == "Adult" -> {
					list = list.toMutableList().apply {
						removeAll { it.departmentID == 6 }
					}.toList()

				}
				// These filters start from dep rather than list, but no earlier branch has run at
				// this point, so both hold the same items. Employee keeps everything, three types
				// drop ID 3, and any other type, including null, drops both 97 and 3.
				Flavor.flavor == Flavor.fitnessformula -> {
					when (user.memberType) {
						"Employee" -> {
							//Do nothing
						}
						"ServicesOnly",
						"Spa",
						"NewJoin"
						-> {
							list =
								dep.filter { item: DepartmentImage ->
									item.departmentID != 3
								}
						}
						else -> {
							list=
								dep.filter { item: DepartmentImage ->
									item.departmentID != 97 && item.departmentID != 3
								}
						}
					}
				}
				// The null check is evaluated first, so contains and the !! run only on a non-null
				// member type. A match leaves only department 2.
				Flavor.flavor == Flavor.goldsmd && user.memberType != null && user.memberType?.contains(
					"DoWork",
					ignoreCase = true
				)!! -> list = list.filter { item: DepartmentImage -> item.departmentID == 2 }
				// ymcaaustin keeps the full list.
				Flavor.flavor == Flavor.ymcaaustin -> {
				}
				// Filtering depends on the user's favorite organization, and IDs not listed keep
				// the full list.
				Flavor.flavor == Flavor.copperminefitness -> {
					when(user.favoriteOrganizationID) {
						2272 ->{
							list = list.filter { item: DepartmentImage ->
								item.departmentID != 11
							}
						}
						2404 -> {
							list = list.filter { item: DepartmentImage ->
								item.departmentID == 1 || item.departmentID == 3 || item.departmentID == 11
							}
						}
						2273 -> {
							list = list.filter { item: DepartmentImage ->
								item.departmentID != 2 && item.departmentID != 5 &&
										item.departmentID != 11
							}
						}
					}
				}
				else -> {
					list = dep
				}
			}

			// An odd count leaves the last item alone on a two-column row. For example, 5 items
			// make index 4 that last item.
			val hasOddItemCount: Boolean = list.size % 2 == 1

			// expandItem is true for onelifegoogle, shgoogle and johnreed. For other flavors it is
			// true for every crossroadfitness item and for the last item of an odd-sized list, but
			// never for cambridgegroup or nasastarport. The final argument flags the last item.
			adapter.updateItems(list.mapIndexed { i, it ->
				SubNavItemDisplayableItem(
					departmentImage = it,
					favoriteOrganizationID = favoriteOrganizationID,
					index = i,
					expandItem = Flavor.flavor == Flavor.onelifegoogle ||
							Flavor.flavor == Flavor.shgoogle ||
							Flavor.flavor == Flavor.johnreed ||
							(Flavor.flavor !== Flavor.cambridgegroup && Flavor.flavor !== Flavor.nasastarport && (Flavor.flavor == Flavor.crossroadfitness || (hasOddItemCount && i == list.size - 1))),
					appUserId = appUserId,
					onLinkClicked,
					i == list.size - 1
				)
			})
		}
	}

	// Scales the background so its drawable fills the screen width. Because the scale is applied
	// from the top-left corner, the top of the image stays in place and whatever overflows below
	// is cropped. Example: a 540-pixel-wide drawable on a 1080-pixel screen gets scale 2.0. The
	// ImageView must already have a drawable, since its intrinsic width is read.
	private fun cropTopBackgroundImage(image: ImageView, resources: Resources) {
		image.scaleType = ImageView.ScaleType.MATRIX
		val matrix = image.imageMatrix
		val scale = resources.displayMetrics.widthPixels / image.drawable.intrinsicWidth.toFloat()
		matrix.postScale(scale, scale)
		image.imageMatrix = matrix
	}

	// Formats the check-in count into the burn text and bolds the first place the number's digits
	// appear. A null count is shown and searched as 0, and if the digits are not found the text
	// stays plain.
	private fun setCheckInText(view: View) {
		val savedString = view.context.getString(
			R.string.home_profile_checkInCount,
			checkInCount ?: 0
		)
		val sb = SpannableString(savedString)
		val result = sb.indexOf((checkInCount ?: 0).toString())
		if (result != -1)
			sb.setSpan(
				StyleSpan(android.graphics.Typeface.BOLD),
				result,
				result + (checkInCount ?: 0).toString().length + 1,
				0
			)
		view.findViewById<TextView>(R.id.homeHeaderBurn).text = sb



	}

	// Shows the flavor's challenge badge only when canShowBadge is true. Nothing here hides a
	// badge, so when canShowBadge is false the visibility comes from the layout or an earlier
	// bind. The austin-group flavors also need a non-null totalCheckinCount.
	private fun bindTotalCheckinCount(view: View) {
		when (Flavor.flavor) {
			Flavor.merritgoogle -> {
				if (canShowBadge) {
					view.findViewById<ConstraintLayout>(R.id.club100MerritContainer).visibility =
						View.VISIBLE
					setup100ClubMerrit(view.findViewById(R.id.club100MerritContainer))
				}
			}
			Flavor.ymcaaustin,
			Flavor.ymcainlandnw,
			Flavor.ymcamerrimackvalley -> {
				if (canShowBadge && totalCheckinCount != null) {
					view.findViewById<ConstraintLayout>(R.id.homeHeader100ClubContainer).visibility =
						if (canShowBadge) View.VISIBLE else View.GONE
					setup100ClubChallenge(view.findViewById<ConstraintLayout>(R.id.homeHeader100ClubContainer))
				}
			}
			Flavor.ymcaoldcolony -> {
				if (canShowBadge) {
					view.findViewById<ConstraintLayout>(R.id.homeHeader150ClubContainer).visibility =
						View.VISIBLE
					setupUpHomeHeader150Club(view.findViewById<ConstraintLayout>(R.id.homeHeader150ClubContainer))
				}
			}
			// These flavors reuse the 150-club container but pass true to switch it to the
			// 100-check-in variant.
			Flavor.ymcaboston, Flavor.ymcatulsa -> {
				if (canShowBadge) {
					view.findViewById<ConstraintLayout>(R.id.homeHeader150ClubContainer).visibility =
						View.VISIBLE
					setupUpHomeHeader150Club(view.findViewById<ConstraintLayout>(R.id.homeHeader150ClubContainer), true)
				}
			}
			Flavor.fitnessformula -> {
				if (canShowBadge) {
					view.findViewById<ConstraintLayout>(R.id.FFCChallengeContainer).visibility =
						View.VISIBLE
					setupFFCChallenge(view.findViewById<ConstraintLayout>(R.id.FFCChallengeContainer))
				}
			}
			else -> {
			}
		}
	}

	// The percent toward 100 check-ins equals the raw count, so 37 check-ins give 37. The bar is
	// reset to 0 first, so the animator always starts from 0 and fills to that value over 2
	// seconds after a 2-second delay. When it ends at exactly 100 check-ins and this item has
	// shown no popup yet, the Club100 popup is requested once.
	private fun setup100ClubMerrit(itemView: View) {
		val pointsAccumulated = (totalCheckinCount ?: 0) * 100 / 100

		itemView.findViewById<ProgressBar>(R.id.homeHeader100ClubPbMerrit)?.progress = 0
		val animation = ObjectAnimator.ofInt(
			itemView.findViewById(R.id.homeHeader100ClubPbMerrit),
			"progress",
			itemView.findViewById<ProgressBar>(R.id.homeHeader100ClubPbMerrit)?.progress
				?: 0,
			pointsAccumulated
		)
		animation.duration = 2000
		animation.repeatCount = 0
		animation.startDelay = 2000
		animation.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animator: Animator, reverse: Boolean) {
				super.onAnimationEnd(animator)
				if (totalCheckinCount == 100 && !wasPopupShown) {
					wasPopupShown = true
					onAnimationFinished(HomeHeaderPopupType.Club100)
				}
			}
		})
		animation.start()

		// The title gets the count, or 0 when it is null, and the current calendar year.
		itemView.findViewById<TextView>(R.id.homeHeader100ClubTitleMerrit)?.text =
			itemView.context.getString(
				R.string.home_150club_title,
				totalCheckinCount ?: 0,
				Calendar.getInstance().get(Calendar.YEAR).toString()
			)

		itemView.findViewById<TextView>(R.id.homeHeader100ClubDescriptionMerrit)?.text =
			itemView.context.getString(
				R.string.home_100club_description,
				pointsAccumulated.toString()
			)
	}

	// Shows the completed count. At 20 or more check-ins it replaces the title and description
	// with a fixed congratulation and hides the progress line. Below 20, the title and description
	// keep whatever the layout or a previous bind set.
	private fun setupFFCChallenge(itemView: View) {
		itemView.findViewById<TextView>(R.id.homeHeaderHolidayHustleProgressText).text = itemView.context.getString(
            R.string.home_FFCChallenge_completed,
            totalCheckinCount ?: 0
        )

		if ((totalCheckinCount ?: 0) >= 20) {
			itemView.findViewById<TextView>(R.id.homeHeaderHolidayHustleTitle).text = "Congratulations!"
			itemView.findViewById<TextView>(R.id.homeHeaderHolidayHustleDescription).text = "Congratulations! You've completed the Pot o' Gold challenge.\nWe'll be in touch regarding your prize!"
			itemView.findViewById<TextView>(R.id.homeHeaderHolidayHustleProgressText).visibility = View.GONE
		}

		// Tapping the details icon passes a fixed title and address to onLinkClicked.
		itemView.findViewById<ImageView>(R.id.homeHeaderHolidayHustleTapForDetails).setOnClickListener {
			onLinkClicked(
				"Pot o' Gold Usage Challenge",
				"http://club.example/pot-o-gold",
				null
			)
		}

	}

	// Draws the shared 150 container either as a 150 check-in challenge or, when is100 is true, as
	// a 100 check-in challenge with its own badge image sized 60.px square. Both paths reset the
	// bar to 0 and animate it to the percentage over 2 seconds after a 2-second delay. They
	// request a popup through wasPopupShown only at the exact target count.
	private fun setupUpHomeHeader150Club(itemView: View, is100: Boolean = false) {
		if (!is100) {
			// Percent of 150, truncated: 75 check-ins give 7500 / 150 = 50, and 100 give 66.
			val pointsAccumulated = (totalCheckinCount ?: 0) * 100 / 150

			itemView.findViewById<ProgressBar>(R.id.homeHeader150ClubPb)?.progress = 0
			val animation = ObjectAnimator.ofInt(
				itemView.findViewById(R.id.homeHeader150ClubPb),
				"progress",
				itemView.findViewById<ProgressBar>(R.id.homeHeader150ClubPb)?.progress
					?: 0,
				pointsAccumulated
			)
			animation.duration = 2000
			animation.repeatCount = 0
			animation.startDelay = 2000
			animation.addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animator: Animator, reverse: Boolean) {
					super.onAnimationEnd(animator)
					if (totalCheckinCount == 150 && !wasPopupShown) {
						wasPopupShown = true
						onAnimationFinished(HomeHeaderPopupType.Club150)
					}
				}
			})
			animation.start()

			itemView.findViewById<TextView>(R.id.homeHeader150ClubTitle)?.text =
				itemView.context.getString(
					R.string.home_150club_title, totalCheckinCount,
					Calendar.getInstance().get(Calendar.YEAR).toString()
				)

			itemView.findViewById<TextView>(R.id.homeHeader150ClubDescription)?.text =
				itemView.context.getString(
					R.string.home_150club_description, pointsAccumulated.toString()
				)
		} else {
			// Percent of 100, which equals the count: 42 check-ins give 42.
			val pointsAccumulated = (totalCheckinCount ?: 0) * 100 / 100

			itemView.findViewById<ProgressBar>(R.id.homeHeader150ClubPb)?.progress = 0

			itemView.findViewById<ImageView>(R.id.homeHeader150ClubImage).let { imageView ->
				imageView.setImageDrawable(
					ContextCompat.getDrawable(imageView.context, R.drawable.ic_100club)
				)
				val params = imageView.layoutParams as ConstraintLayout.LayoutParams
				params.height = 60.px.toInt()
				params.width = 60.px.toInt()
				imageView.layoutParams = params
			}

			val animation = ObjectAnimator.ofInt(
				itemView.findViewById(R.id.homeHeader150ClubPb),
				"progress",
				itemView.findViewById<ProgressBar>(R.id.homeHeader150ClubPb)?.progress
					?: 0,
				pointsAccumulated
			)
			animation.duration = 2000
			animation.repeatCount = 0
			animation.startDelay = 2000
			animation.addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animator: Animator, reverse: Boolean) {
					super.onAnimationEnd(animator)
					if (totalCheckinCount == 100 && !wasPopupShown) {
						wasPopupShown = true
						onAnimationFinished(HomeHeaderPopupType.Club100)
					}
				}
			})
			animation.start()

			itemView.findViewById<TextView>(R.id.homeHeader150ClubTitle)?.text =
				itemView.context.getString(
					R.string.home_150club_title, totalCheckinCount ?: 0,
					Calendar.getInstance().get(Calendar.YEAR).toString()
				)

			itemView.findViewById<TextView>(R.id.homeHeader150ClubDescription)?.text =
				itemView.context.getString(
					R.string.home_100club_description, pointsAccumulated.toString()
				)
		}
	}

	// Tracks progress toward wholeCount, which is 150 for ymcainlandnw and 100 otherwise. Example:
	// 90 check-ins give 9000 / 150 = 60 at ymcainlandnw and 90 elsewhere.
	private fun setup100ClubChallenge(itemView: View) {
		val wholeCount = if (Flavor.flavor == Flavor.ymcainlandnw) 150 else 100
		if (Flavor.flavor == Flavor.ymcainlandnw) { // this club runs a 150 check-in challenge instead of 100
			itemView.findViewById<ImageView>(R.id.homeHeader100ClubImage).let { imageView ->
				imageView.setImageDrawable(
					ContextCompat.getDrawable(imageView.context, R.drawable.ic_150_club_progress)
				)
				val params = imageView.layoutParams as ConstraintLayout.LayoutParams
				params.height = 75.px.toInt()
				params.width = 75.px.toInt()
				imageView.layoutParams = params
				imageView.setPadding(2.px.toInt(), 2.px.toInt(), 0, 0)
			}
		}
		val pointsAccumulated = (totalCheckinCount ?: 0) * 100 / wholeCount

		itemView.findViewById<ProgressBar>(R.id.homeHeader100ClubPb)?.progress = 0
		val animation = ObjectAnimator.ofInt(
			itemView.findViewById(R.id.homeHeader100ClubPb),
			"progress",
			itemView.findViewById<ProgressBar>(R.id.homeHeader100ClubPb)?.progress
				?: 0,
			pointsAccumulated
		)
		animation.duration = 2000
		animation.repeatCount = 0
		animation.startDelay = 2000
		animation.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animator: Animator, reverse: Boolean) {
				super.onAnimationEnd(animator)
				// The popup fires only when the count equals wholeCount exactly, so a count
				// already past the target, such as 101, never triggers it.
				if (totalCheckinCount == wholeCount && !wasPopupShown && !canShowChallengePopup) {
					wasPopupShown = true
					onAnimationFinished(HomeHeaderPopupType.Club100)
				}
			}
		})
		animation.start()

		itemView.findViewById<TextView>(R.id.homeHeader100ClubTitle)?.text =
			itemView.context.getString(
				R.string.home_150club_title, totalCheckinCount.toString(),
				Calendar.getInstance().get(Calendar.YEAR).toString()
			)

		// The description string matches the target: the 150 text for ymcainlandnw and the 100
		// text otherwise.
		val descriptionText = if (Flavor.flavor == Flavor.ymcainlandnw) {
			R.string.home_150club_description
		} else {
			R.string.home_100club_description
		}

		itemView.findViewById<TextView>(R.id.homeHeader100ClubDescription)?.text =
			itemView.context.getString(
				descriptionText, pointsAccumulated.toString()
			)
	}

	// Fills the monthly challenge card for the current month, whatever month that is. The month
	// name and year come from the present date, and the end day is that month's last day, such as
	// 28 for February in a non-leap year or 31 for March. A null januaryPoints shows 0.
	private fun setupJanuaryChallenge(view: View) {
		val now = Calendar.getInstance()
		// SimpleDateFormat built without an explicit locale formats the month name in the device's
		// default locale.
		val monthText: String = SimpleDateFormat("MMMM").format(now.time)
		val yearText = SimpleDateFormat("yyyy").format(now.time)
		val endText = now.getActualMaximum(Calendar.DAY_OF_MONTH)
		view.findViewById<TextView>(R.id.januaryTitle).text =
			view.context.getString(R.string.oldColony_monthly_challenge, monthText)

		view.findViewById<TextView>(R.id.januaryEndDate).text = view.context.getString(
			R.string.oldColony_monthly_challenge_details,
			monthText,
			endText.toString(),
			yearText
		)
		view.findViewById<ConstraintLayout>(R.id.oldColonyJanuaryChallengeContainer).visibility =
			View.VISIBLE

		view.findViewById<TextView>(R.id.januaryMainNumber).text = januaryPoints?.toString() ?: "0"
	}

	private fun setupPromotions(v: View) {
		// Clearing first stops any loop posted by an earlier bind of this item.
		promotionsHandler.removeCallbacksAndMessages(null)
		// The layout manager is read before this method may create one below. If it is null here,
		// the runnable returns without posting again, so the loop ends.
		val lm = v.findViewById<RecyclerView>(R.id.recyclerPromotions)?.layoutManager as? LinearLayoutManager

		val delayBetweenScrollsMillis = 4000L

		// advances the promotions carousel to the next item and reschedules itself
		val scrollItemRunnable = object : Runnable {
			override fun run() {
				val layoutManager = lm ?: return
				val itemCount = layoutManager.itemCount
				if (itemCount > 0) {
					// Steps to one past the last fully visible item and wraps to the start. With 3
					// items and item 2 fully visible, (2 + 1) % 3 = 0. With no items nothing
					// scrolls, but the next step is still posted.
					val nextPosition = (layoutManager.findLastCompletelyVisibleItemPosition() + 1) % itemCount
					v.findViewById<RecyclerView>(R.id.recyclerPromotions)?.smoothScrollToPosition(nextPosition)
				}
				promotionsHandler.postDelayed(this, delayBetweenScrollsMillis)
			}
		}

		v.findViewById<RecyclerView>(R.id.recyclerPromotions)?.let {
			if (it.layoutManager == null) {
				it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
			}

			val adapter = DelegateAdapter()
			adapter.updateItems(promotions)
			it.adapter = adapter

			// A RecyclerView accepts only one OnFlingListener, and attaching a snap helper while
			// one is set throws. The check therefore skips attaching on later binds.
			if (it.onFlingListener == null) {
				PagerSnapHelper().attachToRecyclerView(it.findViewById(R.id.recyclerPromotions))
			}

			// The first drag cancels the pending step, which ends auto-scroll until
			// setupPromotions runs again.
			it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					super.onScrollStateChanged(recyclerView, newState)
					// stop auto-scrolling once the user drags the carousel
					if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
						promotionsHandler.removeCallbacks(scrollItemRunnable)
					}
				}
			})
		}

		// The first step fires 4 seconds after setup.
		promotionsHandler.postDelayed(scrollItemRunnable, delayBetweenScrollsMillis)

		// The indicator is given a separate PagerSnapHelper, not the one attached to the recycler.
		v.findViewById<CircleIndicator2>(R.id.recyclerPromotionsIndicator)
			.attachToRecyclerView(
				v.findViewById(R.id.recyclerPromotions),
				PagerSnapHelper()
			)

		v.findViewById<CircleIndicator2>(R.id.recyclerPromotionsIndicator)?.visibility =
			View.VISIBLE
		v.findViewById<RecyclerView>(R.id.recyclerPromotions)?.visibility = View.VISIBLE
		// The recycler and indicator are always made visible; only the header text depends on
		// whether promotions is empty.
		v.findViewById<TextView>(R.id.promotionsHeader).visibility =
			if (promotions.isEmpty()) View.GONE else View.VISIBLE
	}

	// Emptiness is checked on the appBanners field, but items are built from the banners argument;
	// bind passes the same list for both.
	private fun setupAppBanners(banners: List<AppBanner>, v: View) {
		val isAppBannersDataSourceEmpty = appBanners.isEmpty()

		if (!isAppBannersDataSourceEmpty) {
			v.findViewById<RecyclerView>(R.id.appBannersRecycler).run {
				visibility = View.VISIBLE
				layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
				adapter = bannerAdapter

				// Skips attaching a second snap helper on later binds, for the same
				// single-OnFlingListener reason as the promotions carousel.
				if (this.onFlingListener == null) {
					PagerSnapHelper().attachToRecyclerView(
						findViewById(R.id.appBannersRecycler)
					)
				}
			}

			// Banners with a null or empty subject or text are skipped. Each kept banner gets a
			// close action and is appended to appBannersDispItems, the list the adapter is given.
			for (banner in banners) {
				if (banner.bannerSubject?.isNotEmpty() == true && banner.bannerText?.isNotEmpty() == true) {
					val item = AppBannerDisplayableItem(
						banner.bannerSubject,
						banner.bannerText,
						{
							// Closing the only remaining banner hides the carousel and indicator
							// instead of removing the item. Otherwise the first item whose title
							// equals this banner's subject is removed, so banners that share a
							// subject are matched by the first one. The indicator is then
							// reattached to refresh its dot count.
							if (appBannersDispItems.size == 1) {
								v.findViewById<RecyclerView>(R.id.appBannersRecycler).visibility =
									View.GONE
								v.findViewById<CircleIndicator2>(R.id.appBannerIndicator).visibility =
									View.GONE
							} else {
								appBannersDispItems.find {
									it.title == banner.bannerSubject
								}?.let { appBannersDispItems.remove(it) }
								bannerAdapter.notifyItemRemoved(appBannersDispItems.indexOfFirst {
									it.title == banner.bannerSubject
								})
								v.findViewById<CircleIndicator2>(R.id.appBannerIndicator)
									.attachToRecyclerView(
										v.findViewById(R.id.appBannersRecycler),
										PagerSnapHelper()
									)
							}
							// The close is always reported through onAppBannerClose, and the
							// indicator stays visible only while two or more banners remain.
							onAppBannerClose(banner)
							v.findViewById<CircleIndicator2>(R.id.appBannerIndicator).visibility =
								if (appBannersDispItems.size < 2) View.GONE else View.VISIBLE
						}
					)

					appBannersDispItems.add(item)
				}
			}

			bannerAdapter.updateItems(appBannersDispItems)

			v.findViewById<CircleIndicator2>(R.id.appBannerIndicator)
				.attachToRecyclerView(
					v.findViewById(R.id.appBannersRecycler),
					PagerSnapHelper()
				)
			// With a single banner, no indicator is shown.
			v.findViewById<CircleIndicator2>(R.id.appBannerIndicator).visibility =
				if (appBannersDispItems.size < 2) View.GONE else View.VISIBLE
		}
	}
}
