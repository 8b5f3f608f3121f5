/*
 * Binds one department tile of a Groupie home list. It sizes the tile's top and bottom borders
 * from its place in the list, adjusts image scaling and title views by build flavor, and loads the
 * image through loadImage. It then builds a link, branching on BuildConfig.NETWORK_ID and falling
 * back to getDepartmentLink. When a link exists, a click passes the tile's name, link and
 * department ID to onLinkClicked. Borders and the click listener are set on every bind, so a
 * recycled view does not keep the previous tile's values.
 */
package com.selsalix.motionvibe.ui.groupie

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.databinding.ItemHomeTileRedesignBinding
import com.selsalix.motionvibe.utils.loadDrawable
import com.selsalix.motionvibe.utils.loadUrl
import com.xwray.groupie.viewbinding.BindableItem
import kotlin.math.roundToInt

class HomeTileItem(
    val departmentImage: DepartmentImage,
    val favoriteOrganizationID: Int,
    val appUserId: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val onLinkClicked: (String, String, Int?) -> Unit
) : BindableItem<ItemHomeTileRedesignBinding>() {

    override fun initializeViewBinding(view: View) = ItemHomeTileRedesignBinding.bind(view)

    override fun bind(viewBinding: ItemHomeTileRedesignBinding, position: Int) {
        // 2dp converted to pixels and truncated, not rounded; at density 2.625 this gives 5.25, so
        // 5 px.
        val spaceHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, viewBinding.root.resources.displayMetrics
        ).toInt()
        // The layout's 1dp border, restored on a recycled view of a first or last tile.
        val borderHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, viewBinding.root.resources.displayMetrics
        ).roundToInt()

        // Both branches set a height so a view reused from a first tile does not keep its 2dp gap.
        if (isFirst) {
            viewBinding.tileTopBorder.updateLayoutParams { height = spaceHeight }
        } else {
            viewBinding.tileTopBorder.updateLayoutParams { height = borderHeight }
        }

        if (isLast) {
            viewBinding.tileBottomBorder.updateLayoutParams { height = spaceHeight }
        } else {
            viewBinding.tileBottomBorder.updateLayoutParams { height = borderHeight }
        }

        // Only the first flavor branch chooses the scale type from whether the tile has a
        // department ID; a null ID gives CENTER_CROP.
        when (Flavor.flavor) {
            Flavor.fitnessformula -> if (departmentImage.departmentID != null) {
                viewBinding.subNavItemImage.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                viewBinding.subNavItemImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            Flavor.ymcaoldcolony, Flavor.dynamicdimensions, Flavor.ymcacentralny, Flavor.ymcatulsa -> {
                viewBinding.subNavItemImage.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            Flavor.onelifegoogle, Flavor.shgoogle, Flavor.johnreed -> {
                // These flavors show the alternate title view instead of the standard one, and the
                // subtitle stays hidden unless the name contains the subNavItem_title string.
                viewBinding.subNavItemTitle.visibility = View.GONE
                viewBinding.subNavItemTitleOneLife.visibility = View.VISIBLE
                viewBinding.subNavItemSubtitle.visibility = View.GONE
                // With a null name, the alternate title keeps whatever text the view already had.
                departmentImage.departmentName
                    ?.let { name ->
                        viewBinding.subNavItemTitleOneLife.text = name
                        if (name.contains(viewBinding.root.context.getString(R.string.subNavItem_title))) {
                            viewBinding.subNavItemSubtitle.visibility = View.VISIBLE
                            viewBinding.subNavItemSubtitle.text =
                                viewBinding.root.context.getString(R.string.subNavItem_onDemandTile_subtitle)
                        }
                    }
            }
            Flavor.cambridgegroup -> {
                viewBinding.subNavItemOverlay.visibility = View.GONE
            }
            else -> {}
        }
        // Set for every flavor, including those where the view was just hidden.
        viewBinding.subNavItemTitle.text = departmentImage.departmentName
        // For this flavor, department ID 100 uses a bundled drawable with a banner and
        // CENTER_CROP; every other tile loads its URL with FIT_CENTER.
        if (Flavor.flavor == Flavor.mayfair) {
            if (departmentImage.departmentID == 100) {
                viewBinding.subNavItemImage.scaleType = ImageView.ScaleType.CENTER_CROP
                loadImage(viewBinding, drawable = R.drawable.mayfair_virtual, hasBanner = true)
            } else {
                viewBinding.subNavItemImage.scaleType = ImageView.ScaleType.FIT_CENTER
                loadImage(viewBinding, imageUrl = departmentImage.imageURL)
            }
        } else {
            loadImage(viewBinding, imageUrl = departmentImage.imageURL)
        }

        // A null link leaves the tile unclickable, as do unlisted names in the 89/159 branch.
        val deptLink: String? = when (BuildConfig.NETWORK_ID) {
            // Names must match exactly, including the embedded newlines. The first eight map to
            // indices 0 to 7 for departmentOneLife, and one name returns the tile's own
            // departmentLink unchanged.
            89, 159 -> when (departmentImage.departmentName) {
                "All Classes" -> Links.departmentOneLife(
                    0,
                    favoriteOrganizationID,
                    appUserId
                )
                "Group Studio" -> Links.departmentOneLife(1, favoriteOrganizationID, appUserId)
                "Mind + Body" -> Links.departmentOneLife(2, favoriteOrganizationID, appUserId)
                "Cycle" -> Links.departmentOneLife(3, favoriteOrganizationID, appUserId)
                "Boxing" -> Links.departmentOneLife(4, favoriteOrganizationID, appUserId)
                "Zone 4" -> Links.departmentOneLife(5, favoriteOrganizationID, appUserId)
                "Aquatics" -> Links.departmentOneLife(6, favoriteOrganizationID, appUserId)
                "Personal\nTraining" -> Links.departmentOneLife(
                    7,
                    favoriteOrganizationID,
                    appUserId
                )
                "Onelife\nAnywhere" -> departmentImage.departmentLink
                "Tennis &\nRacquet" -> Links.tennisRacquet(favoriteOrganizationID, appUserId)
                else -> null
            }
            // A tile with this name gets vibeWithPros, which takes appUserId first. Other tiles
            // take the first non-null of departmentID, networkScheduleID and networkCategoryID,
            // the same order getDepartmentLink uses, but without its per-network special cases.
            1160 -> {
                if (departmentImage.departmentName == "Our Fitness Pros") {
                    Links.vibeWithPros(appUserId, favoriteOrganizationID)
                } else {
                    departmentImage.let {
                        val dep: Int? = when {
                            it.departmentID != null -> {
                                it.departmentID
                            }
                            it.networkScheduleID != null -> {
                                it.networkScheduleID
                            }
                            it.networkCategoryID != null -> {
                                it.networkCategoryID
                            }
                            else -> null
                        }
                        dep?.let { depId ->
                            Links.department(
                                depId,
                                favoriteOrganizationID,
                                appUserId
                            )
                        }
                    }
                }
            }
            // Only the named tile gets the program link; every other tile goes through
            // getDepartmentLink.
            879 -> {
                if (departmentImage.departmentName == "Book Services") {
                    Links.programSsh(appUserId)
                } else {
                    getDepartmentLink()
                }
            }
            else -> getDepartmentLink()
        }
        // The listener captures this bind's deptLink. The run branch clears any listener left on a
        // recycled view, so a tile without a link does not open the previous tile's link.
        deptLink?.let {
            viewBinding.root.setOnClickListener {
                // A null department name is reported as an empty string.
                onLinkClicked(
                    departmentImage.departmentName ?: "",
                    deptLink,
                    departmentImage.departmentID
                )
            }
        } ?: run {
            viewBinding.root.setOnClickListener(null)
        }
    }

    private fun getDepartmentLink(): String? {
        // Records whether the chosen ID came from departmentID itself. The numeric special cases
        // below (4, 5 and 23) apply only then. For example, on network 116 a tile with a null
        // departmentID and networkScheduleID 4 gets a plain Links.department link.
        val isDepartmentId: Boolean = departmentImage.departmentID != null
        val departmentId = when {
            departmentImage.departmentID != null -> departmentImage.departmentID
            departmentImage.networkScheduleID != null -> departmentImage.networkScheduleID
            departmentImage.networkCategoryID != null -> departmentImage.networkCategoryID
            else -> null
        }
        return when (BuildConfig.NETWORK_ID) {
            // If all three IDs are null, the link is null and the tile is not clickable.
            116 -> departmentId?.let { depId ->
                if (depId == 4 && isDepartmentId) {
                    // Tennis
                    Links.department(
                        depId,
                        favoriteOrganizationID,
                        appUserId,
                        "mobiletennis"
                    )
                } else if (depId == 5 && isDepartmentId) {
                    // Squash
                    Links.department(depId, favoriteOrganizationID, appUserId, "MobileSquash")
                } else {
                    Links.department(depId, favoriteOrganizationID, appUserId)
                }
            }
            // Here any real department ID goes to departmentOntario, which takes appUserId before
            // favoriteOrganizationID; schedule and category IDs use the usual link.
            655 -> departmentId?.let { depId ->
                if (isDepartmentId) Links.departmentOntario(
                    depId,
                    appUserId,
                    favoriteOrganizationID
                ) else Links.department(depId, favoriteOrganizationID, appUserId)
            }
            // Department ID 23 returns the member-service contact link, which takes no tile or
            // user arguments.
            78 -> departmentId?.let { depId ->
                if (depId == 23 && isDepartmentId) Links.contactMemberService() else Links.department(
                    depId,
                    favoriteOrganizationID,
                    appUserId
                )
            }
            else -> departmentId?.let { depId ->
                Links.department(
                    depId,
                    favoriteOrganizationID,
                    appUserId
                )
            }
        }
    }

    /**
     * A drawable argument wins over a URL. With neither, the tile's own imageDrawable is loaded
     * and must be non-null. A banner on a URL image depends only on the flavor and name test, not
     * on hasBanner, which only reaches the drawable path.
     */
    private fun loadImage(
        binding: ItemHomeTileRedesignBinding,
        imageUrl: String? = null,
        drawable: Int? = null,
        hasBanner: Boolean = false
    ) {
        drawable?.let { binding.subNavItemImage.loadDrawable(it, hasBanner) } ?: run {
            if (imageUrl == null) {
                binding.subNavItemImage.loadDrawable(departmentImage.imageDrawable!!)
            } else {
                binding.subNavItemImage.loadUrl(
                    imageUrl,
                    hasBanner = Flavor.flavor == Flavor.cambridgegroup && departmentImage.departmentName != "Our Fitness Pros"
                )
            }
        }
    }

    override fun getLayout() = R.layout.item_home_tile_redesign
}
