/*
 * Binds one club's row in a location list, choosing the logo by build flavor and filling in
 * address, hours, distance, selection and favorite state. The click listeners hand the club or the
 * whole item back to the two callbacks given at construction. Rows are matched by organizationID,
 * but isSameContent never reports equal content. isFavorite and itemSelected are var, so a caller
 * can flip them before the view is bound again.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * club may be null. Then the text fields fall back to empty strings or the template text, and a
 * tap on the details button does nothing.
 */
data class FindMoreLocationsItem(
    val club: ClubDetailed?,
    val isHomeClub: Boolean,
    val distance: String,
    val distanceNum: Float,
    var isFavorite: Boolean,
    var itemSelected: Boolean,
    private val onClubClick: ((club: ClubDetailed) -> Unit),
    private val onFavoriteClick: ((FindMoreLocationsItem) -> Unit)
) : DiffUtilDisplayableItem {
    override val viewType: ViewType get() {
        return ViewType.FIND_MORE_LOCATIONS_HOMECLUB
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        if (other is FindMoreLocationsItem) {
            // Two items that both have a null club compare as the same item, because null == null
            // is true.
            return other.club?.organizationID == this.club?.organizationID
        }
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        // Always false, so two matched rows are never treated as having equal content, whatever
        // their fields hold.
        return false
    }

    override fun bind(view: View) {
        // Flavors with no branch here, and the empty else, leave the image view with whatever
        // drawable, tint and padding the layout or an earlier bind gave it.
        when (Flavor.flavor) {
            Flavor.fitnessedge -> {
                val image = view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                // Only this branch sets the scale type. Other branches keep the layout's scale
                // type.
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.setImageDrawable(
                    image.context?.getDrawable(
                        R.drawable.ic_logo_splash
                    )
                )
            }
            Flavor.onelifegoogle -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).setImageDrawable(
                    view.context?.getDrawable(
                        R.drawable.onelife_fitness_center
                    )
                )
            }
            Flavor.merritgoogle -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).setImageDrawable(
                    view.context?.getDrawable(
                        R.drawable.ic_merritt_logo_new
                    )
                )
                // ShapeableImageView content padding is in pixels, so 20 is not scaled by screen
                // density.
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).setContentPadding(20, 20, 20, 20)
            }
            Flavor.ymcainlandnw, Flavor.ymcafoothills, Flavor.ymcaboston -> {
                val image = view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                image.setImageDrawable(
                    image.context?.getDrawable(
                        R.drawable.ic_logo_nav
                    )
                )
                // The tint recolors the shared nav logo for these YMCA flavors. The ymcatulsa
                // branch below uses a different color resource.
                image.setImageTintList(
                    ColorStateList.valueOf(
                        image.context.getColor(
                            R.color.ymcaAustinBlue
                        )
                    )
                )
                image.setContentPadding(20, 20, 20, 20)
            }
            Flavor.p2pfitness -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).setImageDrawable(
                    view.context?.getDrawable(
                        R.drawable.ic_logo_nav
                    )
                )
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).setContentPadding(20, 20, 20, 20)
            }
            Flavor.ymcacentralny -> {
                val image = view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                image.setImageDrawable(
                    image.context?.getDrawable(
                        R.drawable.ic_logo_nav
                    )
                )
                image.setImageTintList(
                    ColorStateList.valueOf(
                        image.context.getColor(
                            R.color.ymcaAustinBlue
                        )
                    )
                )
                image.setContentPadding(20, 20, 20, 20)
            }
            Flavor.ymcatulsa -> {
                val image = view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                image.setImageDrawable(
                    image.context?.getDrawable(
                        R.drawable.ic_logo_nav
                    )
                )
                image.setImageTintList(
                    ColorStateList.valueOf(
                        image.context.getColor(
                            R.color.colorCheckinButton
                        )
                    )
                )
                image.setContentPadding(20, 20, 20, 20)
            }

            else -> {
            }
        }
        // The listener is set again on every bind, so a recycled view always calls the callbacks
        // of the item bound last.
        view.findViewById<ConstraintLayout>(R.id.moreInfoButton).setOnClickListener {
            club?.let {
                onClubClick(club)
            }
        }
        view.findViewById<ImageView>(R.id.heart).setOnClickListener {
            // The callback gets the whole item, not just the club, so it can read or change
            // isFavorite and itemSelected.
            onFavoriteClick(this@FindMoreLocationsItem)
        }
        view.findViewById<TextView>(R.id.locationInfoCityTitle).text = club?.organizationName ?: ""
        view.findViewById<TextView>(R.id.locationInfoAddress1).text = club?.address1 ?: ""
        view.findViewById<TextView>(R.id.locationInfoAddress2).text = "${club?.city}, ${club?.zipcode}"
        view.findViewById<TextView>(R.id.openTodayHours).text = "OPEN TODAY: ${club?.hours}"
        // The home club shows its label and hides the heart with INVISIBLE rather than GONE, so
        // the row layout keeps the heart's space.
        if (isHomeClub) {
            view.findViewById<TextView>(R.id.locationInfoHomeClub).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.heart).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.locationInfoHomeClub).visibility = View.GONE
            view.findViewById<ImageView>(R.id.heart).visibility = View.VISIBLE
        }
        // An empty distance string hides the label but keeps its space, for example when there is
        // no distance to show.
        view.findViewById<TextView>(R.id.distanceToLocation).visibility = if (distance.isEmpty()) View.INVISIBLE else View.VISIBLE
        view.findViewById<TextView>(R.id.distanceToLocation).text = distance
        // The selected marker is GONE, not INVISIBLE, when the item is not selected.
        view.findViewById<View>(R.id.selected).visibility = if (itemSelected) View.VISIBLE else View.GONE
        // The heart state is drawn as the view background, not its image drawable.
        if (isFavorite) {
            view.findViewById<ImageView>(R.id.heart).setBackgroundResource(R.drawable.filled_heart)
        } else {
            view.findViewById<ImageView>(R.id.heart).setBackgroundResource(R.drawable.empty_heart)
        }
    }
}
