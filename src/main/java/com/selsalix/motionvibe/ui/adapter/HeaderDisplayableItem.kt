/*
 * Binds a section header row. It sets the title in bold, shows or hides a divider based on flavor
 * and title, and then applies flavor-specific padding and colors. The divider test and the styling
 * both read the global Flavor.flavor. Flavors without a branch keep the inflated style and always
 * hide the divider. Both diff checks return false.
 */
package com.selsalix.motionvibe.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx

class HeaderDisplayableItem(private val title: String) : DiffUtilDisplayableItem {

    override val viewType: ViewType get() {
        return ViewType.HEADER
    }

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.headerTitle).text = title
        // Passing the current typeface keeps its family and only adds the bold style.
        view.findViewById<TextView>(R.id.headerTitle).setTypeface(view.findViewById<TextView>(R.id.headerTitle).typeface, Typeface.BOLD)
        // The inner when is true for just two flavors, and only when the title differs from a
        // string resource. Every other flavor hides the divider with GONE, so it takes no space.
        view.findViewById<View>(R.id.headerDivider).visibility = if (when (Flavor.flavor) {
                // Only the title is lowercased, so a match happens only if the resource string is
                // itself all lowercase.
                Flavor.onelifegoogle -> title.lowercase() != view.context.getString(R.string.homeHeaderDividerDecorationLocation)
                Flavor.shgoogle -> title != view.context.getString(R.string.home_featured)
                else -> false
            }) View.VISIBLE else View.GONE
        when (Flavor.flavor) {
            Flavor.ymcaaustin, Flavor.ymcafoothills, Flavor.ymcaboston, Flavor.ymcamerrimackvalley, Flavor.ymcainlandnw  -> {
                // toInt truncates getPx's result, so any fraction of a pixel is dropped from the
                // top and bottom padding.
                view.setPadding(0, getPx(32).toInt(), 0, getPx(16).toInt())
                view.setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
            }
            // These flavors get the same padding as the branch above but with white text on a
            // different background.
            Flavor.ymcaoldcolony, Flavor.ymcatulsa-> {
                view.findViewById<TextView>(R.id.headerTitle).setTextColor(view.context.getColor(R.color.white))
                view.setPadding(0, getPx(32).toInt(), 0, getPx(16).toInt())
                view.setBackgroundColor(view.resources.getColor(R.color.colorDividers))
            }
            Flavor.fitnessformula -> {
                view.setPadding(0, getPx(32).toInt(), 0, getPx(8).toInt())
                view.setBackgroundColor(view.resources.getColor(R.color.black))
                view.findViewById<TextView>(R.id.headerTitle).setTextColor(view.context.getColor(R.color.white))
            }
            // Only the text color changes here; padding and background stay as inflated.
            Flavor.americanfamilyfitness -> {
                view.findViewById<TextView>(R.id.headerTitle).setTextColor(view.context.getColor(R.color.white))
            }
        }
    }

    /**
     * Always false, like isSameContent, so no header is ever matched to another item.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {

        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
