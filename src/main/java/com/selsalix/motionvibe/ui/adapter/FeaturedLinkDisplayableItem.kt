/*
 * Binds a featured-link row whose button, featuredLinkButton, shows a title and reports taps. bind
 * picks one styling branch from the current Flavor.flavor value. Each branch may set the row
 * background, the button text, caps, padding and text colour. Every branch installs a click
 * listener that passes title, link and a null secondId to onLinkClicked. Because link is a var
 * read inside the listener when it runs, a change to link after bind reaches later taps. Both diff
 * checks return false, so no two instances ever count as the same item or content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.px

/**
 * The tap callback stays private. Callers can read title and link, and only link can be
 * reassigned.
 */
class FeaturedLinkDisplayableItem(
    val title: String,
    var link: String,
    private val onLinkClicked: (String, String, secondId: Int?) -> Unit
) :
    DiffUtilDisplayableItem {

    override val viewType = ViewType.FEATURED_LINK

    override fun bind(view: View) {
        when (Flavor.flavor) {
            // This branch shows a fixed string resource instead of title, yet a tap still reports
            // title, so the visible label and the reported one can differ.
            Flavor.mossa ->
                with(view) {
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        text = context.getString(R.string.home_link_vibeWithMossa_title)
                        setOnClickListener {
                            // secondId is always null from this item; no branch supplies a second
                            // identifier.
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            Flavor.ymcainlandnw ->
                with(view) {
                    setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        // Exact, case-sensitive comparison. Any other title gets caps back.
                        if(title == "http://featured.example/")
                        {
                            isAllCaps = false
                        }
                        else
                        {
                            isAllCaps = true
                        }
                        text = title
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            // Same styling as the ymcainlandnw branch minus the caps rule, so isAllCaps keeps
            // whatever value the button already had.
            Flavor.ymcaaustin, Flavor.ymcamerrimackvalley, Flavor.ymcafoothills ->
                with(view) {
                    setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        text = title
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            Flavor.fitnessformula ->
                with(view) {
                    setBackgroundColor(view.resources.getColor(R.color.black))
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        text = title
                        // Replaces all four paddings and sets the right padding to 0. The
                        // fitnessedge branch uses updatePadding, which changes only the left
                        // padding.
                        setPadding(32.px.toInt(), 8.px.toInt(), 0, 8.px.toInt())
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            Flavor.fitnessedge ->
                with(view) {
                    setBackgroundColor(view.resources.getColor(R.color.colorDividers))
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        // Changes only the left padding to 16.px; top, right and bottom keep their
                        // current values.
                        updatePadding(left = 16.px.toInt())
                        text = title
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            Flavor.ymcaoldcolony, Flavor.ymcacentralny, Flavor.ymcatulsa, Flavor.ymcaboston ->
                with(view) {
                    setBackgroundColor(view.resources.getColor(R.color.colorDividers))
                    findViewById<Button>(R.id.featuredLinkButton).apply {
                        // Sets the left padding to 24.px and forces top, right and bottom to 0.
                        setPadding(24.px.toInt(), 0, 0, 0)
                        // Caps go off only when title exactly equals the resolved referral string
                        // resource; a title that differs from that text in any character is shown
                        // in caps.
                        if(title == context.getString(R.string.home_link_referFriendEarnFreeMonths))
                        {
                            isAllCaps = false
                        }
                        else
                        {
                            isAllCaps = true
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.white))


                        text = title
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }
            else ->
                with(view) {
                    // No background or text colour is set here, so the row keeps its current ones.
                    findViewById<Button>(R.id.featuredLinkButton).apply {

                        text = title
                        // This nested when has no else: only the three listed flavors turn caps
                        // off, and every other flavor leaves isAllCaps unchanged.
                        when (Flavor.flavor) {
                            Flavor.onelifegoogle, Flavor.shgoogle, Flavor.johnreed -> {
                                isAllCaps = false
                            }
                        }
                        setOnClickListener {
                            onLinkClicked(
                                title,
                                link,
                                null
                            )
                        }
                    }
                }

        }
    }

    /**
     * Always false, so a diff never pairs this item with another, even one with equal title and
     * link, and treats each list update as a removal plus an insertion.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    /**
     * Also always false; it is only consulted after isSameItem returns true, which never happens
     * here.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
