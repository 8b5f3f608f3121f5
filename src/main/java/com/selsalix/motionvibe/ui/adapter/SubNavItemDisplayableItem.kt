/*
 * Renders one department tile in a RecyclerView list and connects a tap on it to a link. bind runs
 * in a fixed order: flavor-specific layout first, then an optional stretch to the display width,
 * then the title text, then flavor-specific image loading through loadImage. Last, it picks a link
 * by BuildConfig.NETWORK_ID, using getDepartmentLink as the general case, and sets or clears the
 * click listener. All state comes from the constructor values; nothing is stored between binds.
 */
package com.selsalix.motionvibe.ui.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.CENTER_VERTICAL
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.loadDrawable
import com.selsalix.motionvibe.utils.loadUrl
import com.selsalix.motionvibe.utils.loadUrlCrop
import com.selsalix.motionvibe.utils.setupMargin

/**
 * Holds one department entry plus the values its link builders need: favoriteOrganizationID and
 * appUserId go into every Links call. index and isLast change margins for one flavor group only.
 * expandItem widens the tile. onLinkClicked receives the display title, the link as a string and
 * the departmentID.
 */
class SubNavItemDisplayableItem(
    private val departmentImage: DepartmentImage,
    private val favoriteOrganizationID: Int,
    private val index: Int,
    private val expandItem: Boolean,
    private val appUserId: Int,
    private val onLinkClicked: (String, String, Int?) -> Unit,
    private val isLast: Boolean
) : DiffUtilDisplayableItem
{
    // Every instance reports the same sub-navigation view type, so the adapter inflates the same
    // layout for all of them.
    override val viewType: ViewType
        get() = ViewType.SUB_NAV_ITEM

    // Assumes the layout contains subNavItemTitle, subNavItemImage and subNavItemOverlay, and for
    // some flavors subNavItemTitleOneLife and subNavItemSubtitle. It also assumes the title's
    // layout params are RelativeLayout.LayoutParams, because several branches cast them.
    override fun bind(view: View)
    {
        // The first pass sets only geometry and visibility: height, margins, padding, title
        // anchoring and overlay. Any flavor not listed falls to the else branch, which centres the
        // title vertically.
        when (Flavor.flavor)
        {
            Flavor.ymcainlandnw, Flavor.ymcaboston, Flavor.ymcamerrimackvalley, Flavor.ymcaaustin, Flavor.ymcafoothills ->
            {
                view.layoutParams.height = getPx(120).toInt()
                view.setupMargin(0, getPx(1).toInt(), 0, getPx(1).toInt())
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                title.setPadding(getPx(16).toInt(), 0, 0, getPx(16).toInt())
            }
            Flavor.copperunion ->
            {
                if (departmentImage.departmentName != null)
                {
                    val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                    itemTitle.setPadding(getPx(16).toInt(), 0, 0, 0)
                    // Removing ALIGN_PARENT_BOTTOM before adding CENTER_VERTICAL stops the two
                    // rules from both applying. Writing the params back makes the view take up the
                    // change.
                    val params = itemTitle.layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(ALIGN_PARENT_BOTTOM)
                    params.addRule(CENTER_VERTICAL)
                    itemTitle.layoutParams = params
                }

                // Margins follow list position: the first row gets no top margin, the last row
                // gets no bottom margin, and every other row gets getPx(1) on both sides. A
                // single-row list has index 0, so it takes the first case even when isLast is
                // true.
                when (index)
                {
                    0    -> view.setupMargin(0, getPx(0).toInt(), 0, getPx(1).toInt())
                    else -> if (isLast) view.setupMargin(0, getPx(1).toInt(), 0, 0)
                    else view.setupMargin(0, getPx(1).toInt(), 0, getPx(1).toInt())
                }
            }
            Flavor.crossroadfitness, Flavor.fitnessformula ->
            {
                view.setupMargin(0, getPx(1).toInt(), 0, getPx(1).toInt())

                //set height
                val layoutParams = view.layoutParams
                // The height is written to the params and then reassigned to the view, so the new
                // value takes effect on layout.
                layoutParams.height = getPx(140).toInt()
                view.layoutParams = layoutParams
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                itemTitle.setPadding(getPx(16).toInt(), 0, 0, getPx(32).toInt())
            }
            Flavor.newmexicosportswellness ->
            {
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                val params = itemTitle.layoutParams as RelativeLayout.LayoutParams
                params.width = getPx(200).toInt()
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.addRule(CENTER_VERTICAL)
                itemTitle.layoutParams = params
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                title.setPadding(getPx(16).toInt(), 0, 0, getPx(16).toInt())
                view.setupMargin(0, getPx(1).toInt(), 0, getPx(1).toInt())
            }
            Flavor.cambridgegroup ->
            {
                val itemOverlay = view.findViewById<View>(R.id.subNavItemOverlay)
                itemOverlay.visibility = View.GONE
            }
            Flavor.ymcacentralny, Flavor.dynamicdimensions, Flavor.ymcaoldcolony ->
            {
                val itemImage = view.findViewById<ImageView>(R.id.subNavItemImage)
                // The padding and scale type set here for some of these flavors are overwritten
                // later by the second when block, because it runs after this one.
                itemImage.scaleType = ImageView.ScaleType.FIT_CENTER
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                title.setPadding(getPx(16).toInt(), 0, 0, getPx(16).toInt())
                val params = title.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.addRule(CENTER_VERTICAL)
                title.layoutParams = params
            }
            Flavor.ymcatulsa, Flavor.merritgoogle, Flavor.p2pfitness ->
            {
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                val params = title.layoutParams as RelativeLayout.LayoutParams
                params.addRule(CENTER_VERTICAL)
                params.removeRule(ALIGN_PARENT_BOTTOM)
                // The same TextView is looked up several times here; each findViewById returns the
                // same title view.
                view.findViewById<TextView>(R.id.subNavItemTitle).layoutParams = params
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                itemTitle.setPadding(getPx(16).toInt(), 0, 0, 0)
                val itemImage = view.findViewById<ImageView>(R.id.subNavItemImage)
                itemImage.scaleType = ImageView.ScaleType.FIT_XY
                val itemOverlay = view.findViewById<View>(R.id.subNavItemOverlay)
                itemOverlay.visibility = View.GONE
            }
            Flavor.shgoogle, Flavor.johnreed ->
            {
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                itemTitle.visibility = View.GONE
                val itemOneLifeTitle = view.findViewById<TextView>(R.id.subNavItemTitleOneLife)
                itemOneLifeTitle.visibility = View.VISIBLE
                // When departmentName is null, the alternate title and the subtitle are not
                // touched and keep their current text and visibility.
                departmentImage.departmentName?.let {
                    view.findViewById<TextView>(R.id.subNavItemTitleOneLife).text = it

                    // The subtitle is shown only when the name contains the subNavItem_title
                    // string.
                    if (it.contains(view.context.getString(R.string.subNavItem_title)))
                    {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).text = view.context.getString(R.string.subNavItem_onDemandTile_subtitle)
                    }
                    else
                    {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.GONE
                    }
                }
            }
            // Shows the same title and subtitle as the branch above, and also sets the margins and
            // a fixed height from getPx(140).
            Flavor.onelifegoogle ->
            {
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                itemTitle.visibility = View.GONE
                val itemOneLifeTitle = view.findViewById<TextView>(R.id.subNavItemTitleOneLife)
                itemOneLifeTitle.visibility = View.VISIBLE
                departmentImage.departmentName?.let {
                    view.findViewById<TextView>(R.id.subNavItemTitleOneLife).text = it

                    if (it.contains(view.context.getString(R.string.subNavItem_title)))
                    {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).text = view.context.getString(R.string.subNavItem_onDemandTile_subtitle)
                    }
                    else
                    {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.GONE
                    }
                }
                view.setupMargin(0, getPx(1).toInt(), 0, getPx(1).toInt())

                //set height
                val layoutParams = view.layoutParams
                layoutParams.height = getPx(140).toInt()
                view.layoutParams = layoutParams
            }
            else ->
            {
                // Sets the title text here; the shared assignment after the expand step writes the
                // same value again.
                val itemTitle = view.findViewById<TextView>(R.id.subNavItemTitle)
                itemTitle.text = departmentImage.departmentName
                itemTitle.setPadding(getPx(16).toInt(), 0, 0, 0)
                val params = itemTitle.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.addRule(CENTER_VERTICAL)
                itemTitle.layoutParams = params
            }
        }

        // Stretches the tile to the display width minus getPx(2). For example, a 1080-pixel
        // display with getPx(2) returning 4 gives a width of 1076. view.context must be an
        // Activity, and the item's params must be RecyclerView.LayoutParams, or the casts throw.
        if (expandItem)
        {
            val displaymetrics = DisplayMetrics()
            (view.context as Activity).windowManager.defaultDisplay.getMetrics(displaymetrics)
            val width = displaymetrics.widthPixels

            (view.layoutParams as RecyclerView.LayoutParams).width = width - getPx(2).toInt()
            // requestLayout is needed because the width is changed in place on the existing params
            // object.
            view.requestLayout()
        }

        // For this flavor only the first space becomes a line break, so "Group Fitness Studio"
        // shows as "Group" over "Fitness Studio". A null name leaves the title null.
        if (Flavor.flavor == Flavor.crossroadfitness)
        {
            view.findViewById<TextView>(R.id.subNavItemTitle).text = departmentImage.departmentName?.replaceFirst(" ", "\n")
        }
        else
        {
            view.findViewById<TextView>(R.id.subNavItemTitle).text = departmentImage.departmentName
        }


        // The second pass picks the image source and scale type. Any flavor not listed loads
        // imageURL through loadImage.
        when (Flavor.flavor)
        {
            Flavor.ymcacentralny, Flavor.ymcaoldcolony, Flavor.ymcatulsa ->
            {
                view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.CENTER_CROP
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                title.setPadding(getPx(16).toInt(), 0, 0, 0)
                val params = title.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.addRule(CENTER_VERTICAL)
                title.layoutParams = params
                // These flavors get their title padding and centring again here, so bottom padding
                // set in the first pass is reset to 0.
                view.loadImage(departmentImage.imageURL)
            }
            Flavor.mayfair ->
            {

                // Department 100 always shows a bundled drawable with the banner flag set and
                // ignores imageURL; every other department loads its URL with FIT_CENTER.
                if (departmentImage.departmentID == 100)
                {
                    view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.CENTER_CROP
                    view.loadImage(drawable = R.drawable.mayfair_virtual, hasBanner = true)
                }
                else
                {
                    view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.FIT_CENTER
                    view.loadImage(departmentImage.imageURL)
                }
            }
            Flavor.fitnessformula ->
            {
                // Entries with a departmentID use the cropping loader with a 1.0f argument.
                // Entries without one use the default path, which falls back to imageDrawable when
                // the URL is null.
                if (departmentImage.departmentID != null)
                {
                    view.findViewById<ImageView>(R.id.subNavItemImage).loadUrlCrop(departmentImage.imageURL, 1.0f)
                }
                else
                {
                    view.loadImage(departmentImage.imageURL)
                }
            }
            Flavor.fitnessedge ->
            {
                view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.CENTER_CROP
                val title = view.findViewById<TextView>(R.id.subNavItemTitle)
                title.setPadding(getPx(16).toInt(), 0, 0, 0)
                val params = title.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(ALIGN_PARENT_BOTTOM)
                params.addRule(CENTER_VERTICAL)
                title.layoutParams = params
                view.loadImage(departmentImage.imageURL)
            }
            else -> view.loadImage(departmentImage.imageURL)
        }

        // The branches return String or String?. Only null removes the
        // click handler. An empty string from an unmatched name is not null, so that row still
        // gets a handler.
        val link: Any? = when (BuildConfig.NETWORK_ID)
        {
            // Departments are matched by exact display name, line breaks included, so "Personal
            // Training" without the newline does not match "Personal\nTraining". Each name maps to
            // a fixed number passed to Links.departmentOneLife.
            159 ->
            {
                when (departmentImage.departmentName)
                {
                    "Aquatics" -> Links.departmentOneLife(6, favoriteOrganizationID, appUserId)
                    "Zone 4" -> Links.departmentOneLife(5, favoriteOrganizationID, appUserId)
                    "Group Studio" -> Links.departmentOneLife(1, favoriteOrganizationID, appUserId)
                    "Personal\nTraining" -> Links.departmentOneLife(7, favoriteOrganizationID, appUserId)
                    "All Classes" -> Links.departmentOneLife(0, favoriteOrganizationID, appUserId)
                    "Cycle" -> Links.departmentOneLife(3, favoriteOrganizationID, appUserId)
                    "Mind + Body" -> Links.departmentOneLife(2, favoriteOrganizationID, appUserId)
                    "Boxing" -> Links.departmentOneLife(4, favoriteOrganizationID, appUserId)
                    "Tennis &\nRacquet" -> Links.departmentOneLife(8, favoriteOrganizationID, appUserId)
                    "Onelife\nAnywhere" -> departmentImage.departmentLink
                    else -> ""
                }
            }
            // Uses the same name table as the branch above, but without the "Boxing" entry; that
            // name falls to the empty-string case.
            89 ->
            {
                when (departmentImage.departmentName)
                {
                    "Aquatics" -> Links.departmentOneLife(6, favoriteOrganizationID, appUserId)
                    "Zone 4" -> Links.departmentOneLife(5, favoriteOrganizationID, appUserId)
                    "Group Studio" -> Links.departmentOneLife(1, favoriteOrganizationID, appUserId)
                    "Personal\nTraining" -> Links.departmentOneLife(7, favoriteOrganizationID, appUserId)
                    "All Classes" -> Links.departmentOneLife(0, favoriteOrganizationID, appUserId)
                    "Cycle" -> Links.departmentOneLife(3, favoriteOrganizationID, appUserId)
                    "Mind + Body" -> Links.departmentOneLife(2, favoriteOrganizationID, appUserId)
                    "Tennis &\nRacquet" -> Links.departmentOneLife(8, favoriteOrganizationID, appUserId)
                    "Onelife\nAnywhere" -> departmentImage.departmentLink
                    else -> ""
                }
            }
            // Department 99 gets the program link; every other entry goes through
            // getDepartmentLink, which can return null and so leave the row without a click
            // handler.
            879 ->
            {
                when (departmentImage.departmentID)
                {
                    99 -> Links.programSsh(appUserId)
                    else -> getDepartmentLink()
                }
            }
            1160 ->
            {
                // Only the exact name "Our Fitness Pros" gets the pros link. Any other entry uses
                // the first non-null of departmentID, networkScheduleID and networkCategoryID;
                // when all three are null the let yields null and the row is not clickable.
                if (departmentImage.departmentName == "Our Fitness Pros") Links.vibeWithPros(appUserId, favoriteOrganizationID)
                else (departmentImage.departmentID ?: departmentImage.networkScheduleID ?: departmentImage.networkCategoryID)?.let { Links.department(it, favoriteOrganizationID, appUserId) }
            }
            999 ->
            {
                when (departmentImage.departmentName)
                {
                    "Group Fitness" -> Links.departmentYMCAAustin(1, favoriteOrganizationID, appUserId)
                    "Gymnasium" -> Links.departmentYMCAAustin(2, favoriteOrganizationID, appUserId)
                    "Hot tub/Sauna" -> Links.departmentYMCAAustin(3, favoriteOrganizationID, appUserId)
                    "YMCA360: Virtual Fitness" -> Links.departmentYMCAAustin(4, favoriteOrganizationID, appUserId)
                    "Recreational Swim" -> Links.departmentYMCAAustin(5, favoriteOrganizationID, appUserId)
                    else -> ""
                }
            }
            2317 ->
            {
                when (departmentImage.departmentName)
                {
                    "Group Fitness" -> Links.departmentYMCALosAlamos(1, favoriteOrganizationID, appUserId)
                    "Gymnasium" -> Links.departmentYMCALosAlamos(2, favoriteOrganizationID, appUserId)
                    "Hot tub/Sauna" -> Links.departmentYMCALosAlamos(3, favoriteOrganizationID, appUserId)
                    "YMCA live" -> Links.departmentYMCALosAlamos(4, favoriteOrganizationID, appUserId)
                    "Recreational Swim" -> Links.departmentYMCALosAlamos(5, favoriteOrganizationID, appUserId)
                    else -> ""
                }
            }
            // This network never gets a click handler on any tile.
            1078 -> null
            2252 ->
            {
                // Every branch returns a non-null string, so every tile on this network is
                // clickable, including names not in the list.
                when (departmentImage.departmentName)
                {
                    "Group Fitness" -> "https://fitness-club.example/"
                    "Child Watch" -> "https://fitness-club.example/"
                    "Personal Training" -> "https://fitness-club.example/personal-training/"
                    "Water Exercise" -> "https://fitness-club.example/"
                    "Pool Schedule" -> "https://fitness-club.example/"
                    else -> "com.ymcaboston.app"
                }
            }

            // Departments 95 and 96 open fixed store addresses; any other department uses the
            // general link.
            2311 ->
            {
                when (departmentImage.departmentID)
                {
                    95 ->
                    {
                        "https://play.google.com/store/search?q=my%20zone&c=apps"
                    }
                    96 ->
                    {
                        "https://play.google.com/store/apps/details?id=com.trainerize.pushups2pinups"
                    }
                    else -> getDepartmentLink()
                }
            }
            else -> getDepartmentLink()
        }

        // Clearing the listener when link is null also removes any handler set on the same view
        // earlier.
        when (link)
        {
            null -> view.setOnClickListener(null)
            else -> view.setOnClickListener {
                // Line breaks in the name become spaces for the callback, so "Tennis &\nRacquet"
                // is passed as "Tennis & Racquet"; a null name becomes an empty string.
                val title = departmentImage.departmentName?.replace("\n", " ") ?: ""
                onLinkClicked(title, link.toString(), departmentImage.departmentID)
            }
        }

    }

    // Picks the id as the first non-null of departmentID, networkScheduleID and networkCategoryID.
    // For example, with departmentID null and networkScheduleID 12, the id is 12 and
    // hasDepartmentID is false. The checks run in order, and the first match wins; null comes back
    // only when all three ids are null.
    private fun getDepartmentLink(): String?
    {
        val id = departmentImage.departmentID ?: departmentImage.networkScheduleID ?: departmentImage.networkCategoryID
        val hasDepartmentID = departmentImage.departmentID != null
        // An entry counts as third party only when networkCategoryID is exactly 0; a null category
        // is not third party.
        val isThirdParty = departmentImage.networkCategoryID != null && departmentImage.networkCategoryID == 0

        return when
        {
            BuildConfig.NETWORK_ID == 116 && id != null ->
            {
                when
                {
                    // The extra arguments apply only when id 4 or 5 came from departmentID. An id
                    // of 4 taken from networkScheduleID gets the plain department link.
                    id == 4 && hasDepartmentID -> Links.department(id, favoriteOrganizationID, appUserId, "mobiletennis")
                    id == 5 && hasDepartmentID -> Links.department(id, favoriteOrganizationID, appUserId, "MobileSquash")
                    else -> Links.department(id, favoriteOrganizationID, appUserId)
                }
            }
            // When this network's id came from the schedule or category field, this case is
            // skipped and the general case at the end applies.
            BuildConfig.NETWORK_ID == 655 && id != null && hasDepartmentID -> Links.departmentOntario(id, appUserId, favoriteOrganizationID)
            // Only id 23 taken from departmentID goes to member services; any other id on this
            // network falls to the general case.
            BuildConfig.NETWORK_ID == 78 && id == 23 && hasDepartmentID -> Links.contactMemberService()
            // Third-party entries get the plain department link. All others pass "mobileclasses"
            // and the raw networkCategoryID, which may be null.
            id != null -> if (isThirdParty) Links.department(id, favoriteOrganizationID, appUserId) else Links.department(id, favoriteOrganizationID, appUserId, "mobileclasses", departmentImage.networkCategoryID)
            else -> null
        }
    }

    // An explicit drawable takes priority over any URL and is the only path that passes the
    // caller's hasBanner.
    private fun View.loadImage(imageUrl: String? = null, drawable: Int? = null, hasBanner: Boolean = false)
    {
        if (drawable != null)
        {
            findViewById<ImageView>(R.id.subNavItemImage).loadDrawable(drawable, hasBanner)
        }
        else
        {
            when (imageUrl)
            {
                // With no URL the bundled imageDrawable is used. The !! means an entry with
                // neither a URL nor a drawable throws here.
                null -> findViewById<ImageView>(R.id.subNavItemImage).loadDrawable(departmentImage.imageDrawable!!)
                else ->
                {
                    // For URL images, the banner flag is computed here, not taken from the caller.
                    // It is true only for the flavor checked here when the name is not "Our
                    // Fitness Pros".
                    val overlay = Flavor.flavor == Flavor.cambridgegroup && departmentImage.departmentName != "Our Fitness Pros"

                    findViewById<ImageView>(R.id.subNavItemImage).loadUrl(imageUrl, hasBanner = overlay)
                }
            }
        }
    }


    // Returns false for any other item, whatever its data, so no two instances are ever reported
    // as the same item.
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean
    {
        return false
    }

    // Also always false, so the content is never reported as unchanged.
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean
    {
        return false
    }
}
