/*
 * Shows a list of department tiles as a vertical list nested inside one row of an outer list. Each
 * bind rebuilds one HomeTileItem per tile into this item's own inner adapter and marks which tile
 * is first and which is last.
 */
package com.selsalix.motionvibe.ui.groupie

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.databinding.ItemHomeTileRecyclerRedesignBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

class TilesRecyclerItem(
    var tiles: List<DepartmentImage>,
    val favoriteOrganizationId: Int?,
    val appUserId: Int,
    val onLinkClicked: (title: String, link: String, id: Int?) -> Unit,
) : BindableItem<ItemHomeTileRecyclerRedesignBinding>() {
    /**
     * This item owns the adapter, so a view that is bound again to the same item reuses it and
     * only the rows inside are replaced.
     */
    private val adapter = GroupieAdapter()

    override fun initializeViewBinding(view: View) = ItemHomeTileRecyclerRedesignBinding.bind(view)

    override fun bind(viewBinding: ItemHomeTileRecyclerRedesignBinding, position: Int) {
        // The layout manager is set only once, because the recycled view keeps it between binds.
        // The adapter is set again when the view was last bound to another tiles item.
        if (viewBinding.homeTileRecycler.layoutManager == null) {
            viewBinding.homeTileRecycler.layoutManager =
                LinearLayoutManager(viewBinding.root.context)
        }
        if (viewBinding.homeTileRecycler.adapter !== adapter) {
            viewBinding.homeTileRecycler.adapter = adapter
        }
        // With three tiles, index 0 gets the first flag and index 2 the last flag. A single tile
        // gets both flags, and an empty list gives no rows. A null favorite id is passed on as 0.
        val items = tiles.mapIndexed { i, image ->
            HomeTileItem(
                image,
                favoriteOrganizationId ?: 0,
                appUserId,
                i == 0,
                i == tiles.size - 1,
                onLinkClicked
            )
        }
        // Clearing first makes each bind a full replace, so a reassigned tiles list shows up on
        // the next bind.
        adapter.clear()
        adapter.addAll(items)
    }

    override fun getLayout(): Int = R.layout.item_home_tile_recycler_redesign
}
