/*
 * Binds the header row above a location list. The title is the text given at construction, and a
 * favourite flag decides whether the details line shows. The details text comes from a string
 * resource chosen by flavor: the "Branches" strings for ymcatulsa and ymcacentralny, and the
 * "Locations" strings otherwise. Both comparison methods return false, so no header is ever
 * matched to an earlier one.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class FindMoreLocationsTitleItem(
    val title: String,
    private val favourite: Boolean
) : DiffUtilDisplayableItem {
    override val viewType: ViewType get() {
        return ViewType.FIND_MORE_LOCATIONS_TITLE
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun bind(view: View) {
        if (Flavor.flavor == Flavor.ymcatulsa || Flavor.flavor == Flavor.ymcacentralny) {
            view.findViewById<TextView>(R.id.findLocationsTitle).text = view.context.getString(R.string.home_link_findMoreBranches_favoriteLocationsTitle)
            view.findViewById<TextView>(R.id.findLocationsDetails).text = view.context.getString(R.string.home_link_findMoreBranches_favoriteLocationsDetails)
        } else {
            view.findViewById<TextView>(R.id.findLocationsTitle).text = view.context.getString(R.string.home_link_findMoreLocations_favoriteLocationsTitle)
            view.findViewById<TextView>(R.id.findLocationsDetails).text = view.context.getString(R.string.home_link_findMoreLocations_favoriteLocationsDetails)
        }
        // This replaces the flavor-based title set just above, so only the details text keeps its
        // resource string.
        view.findViewById<TextView>(R.id.findLocationsTitle).text = title
        // With favourite false, the details line is GONE and takes no space.
        view.findViewById<TextView>(R.id.findLocationsDetails).visibility = if (favourite) View.VISIBLE else View.GONE
    }
}
