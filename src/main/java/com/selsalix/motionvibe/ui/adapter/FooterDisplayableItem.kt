/*
 * Builds the list footer row and restyles its view for the current app flavor. bind reads the
 * global Flavor.flavor once. Most branches take the footerIcon's RelativeLayout params, change
 * their positioning rules, and assign them back; some branches also recolor the row or its root
 * view. Flavors with no branch keep the view as inflated. Both diff checks return false, so this
 * item never matches any other item.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class FooterDisplayableItem : DiffUtilDisplayableItem {

    /**
     * Every instance returns FOOTER, so all footers share one view type.
     */
    override val viewType: ViewType get() {
        return ViewType.FOOTER
    }

    override fun bind(view: View) {
        when (Flavor.flavor) {
            Flavor.crossroadfitness, Flavor.ymcaoldcolony, Flavor.ymcacentralny -> {
                // The cast throws ClassCastException if footerIcon's parent does not supply
                // RelativeLayout.LayoutParams, and only those params carry these rules.
                val layoutParams =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                // The end and bottom anchors are removed before centering; otherwise they would
                // still apply alongside CENTER_IN_PARENT.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                // Assigning the params back makes the view apply the edited rules and lay itself
                // out again.
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = layoutParams
            }
            Flavor.fitnessformula -> {
                // This branch paints view.rootView, not the row. Once the row is attached to a
                // window, that is the top of the whole view hierarchy.
                view.rootView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.black))
                val layoutParams =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = layoutParams
            }
            Flavor.ymcaaustin, Flavor.ymcainlandnw, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley, Flavor.ymcaboston -> {
                // Unlike the black branch, this colors only the row itself.
                view.setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
                val layoutParams =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = layoutParams
            }
            Flavor.copperunion -> {
                // minimumHeight takes pixels, so 250 is raw px and is not scaled for density.
                view.rootView.minimumHeight = 250
                view.rootView.background = ContextCompat.getDrawable(
                    view.rootView.context,
                    R.drawable.bg_footer_copperunion
                )
                view.findViewById<ImageView>(R.id.footerIcon)
                    .setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_footer_logo_copperunion))
                val layoutParams =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                // No rules are removed first. Aligning to both the parent's start and end
                // stretches the icon across the parent's width, and the bottom rule pins it to the
                // lower edge.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = layoutParams
            }
            Flavor.ymcatulsa -> {
                val layoutParams =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                // These three rules are added on top of any rules the inflated layout already
                // holds.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = layoutParams
            }
        }
    }


    /**
     * Always false, so a diff never reports this row as the same item, or as having the same
     * content, as another row.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false
}
