/*
 * Shows one page per member schedule, and each page holds its own nested list of check-in items.
 * onBindViewHolder passes the schedule at that position to the holder. The holder's bind builds a
 * fresh item list: a barcode item when the member has an ID, a promotion card for one flavor, then
 * a schedule card. The constructor's callbacks are handed to those items, so their clicks reach
 * the caller. currentMember and currentCheckInCard are read into the card at bind time and cleared
 * once the matching member's page has been bound.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.ui.adapter.CheckInBarcodeDisplayableItem
import com.selsalix.motionvibe.ui.adapter.CheckInCardDisplayableItem
import com.selsalix.motionvibe.ui.adapter.CheckInPromotionCardDisplayableItem
import kotlinx.android.synthetic.main.page_checkin_member.view.*

class CheckInMemberAdapter(
    private val membersSchedule: List<MemberSchedule>,
    var currentMember: FamilyMember? = null,
    var currentCheckInCard: String? = null,
    private val onClickUnregister: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickPromoCard: (String, String) -> Unit,
    private val onClickCheckIn: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickUpdateMemberId :(FamilyMember ,String)-> Unit
) : RecyclerView.Adapter<CheckInMemberAdapter.MemberPageViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPageViewHolder {
        return MemberPageViewHolder(parent)
    }

    override fun getItemCount() = membersSchedule.size

    override fun onBindViewHolder(holder: MemberPageViewHolder, position: Int) {
        holder.bind(membersSchedule[position])
    }


    // Declared inner so bind can read the adapter's callbacks and the mutable currentMember and
    // currentCheckInCard.
    inner class MemberPageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Inflates the page without attaching it, because RecyclerView attaches the holder's view
         * itself.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.page_checkin_member, parent, false)
        )

        fun bind(memberSchedule: MemberSchedule) {

            // A new nested adapter and item list are made on every bind, so a recycled page keeps
            // nothing from the member it showed before.
            val memberItemsAdapter = DelegateAdapter()
            val displayableItems = mutableListOf<DiffUtilDisplayableItem>()
            itemView.checkinRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = memberItemsAdapter
            }

            addBarcodeItem(displayableItems, memberSchedule.familyMember)
            if (Flavor.flavor == Flavor.copperminefitness) {
                addPromotionCard(displayableItems, Links.coppermineCommunity(), R.drawable.checkin_card_info_mercy_2, "Harborview", onClickPromoCard)
            }

            // Built before the cleanup below, so it captures currentMember and currentCheckInCard
            // as they were when this page was bound.
            val cardItem: CheckInCardDisplayableItem =
                CheckInCardDisplayableItem(
                    memberSchedule,
                    currentMember,
                    currentCheckInCard,
                    onClickUnregister,
                    onClickCheckIn,
                )

            memberItemsAdapter.updateItems(displayableItems)
            // the promotion card is not counted when deciding how to place the schedule card
            when (Pair(displayableItems.size - (if (Flavor.flavor == Flavor.copperminefitness) 1 else 0), memberSchedule.scheduleItems.isEmpty())) {
                // The adjusted count can only come from the barcode item. For example, the
                // coppermine flavor with a member ID gives 2 items minus 1, which is 1. If there
                // are schedule items, the card is then inserted at index 0, above the barcode and
                // promotion card. With no schedule items, no card is added.
                Pair(0, false), Pair(1, false) -> {
                    displayableItems.add(0, cardItem)
                    memberItemsAdapter.notifyItemInserted(0)
                }
                Pair(2, false) -> {
                    displayableItems[0] = cardItem
                    memberItemsAdapter.notifyItemChanged(0)
                }
                Pair(2, true) -> {
                    displayableItems.removeAt(0)
                    memberItemsAdapter.notifyItemRemoved(0)
                }
            }


            //perform cleanup
            if (memberSchedule.familyMember == currentMember) {
                // Clears the pending values only after binding the member they belong to, so later
                // binds of any page pass null to the card.
                currentMember = null
                currentCheckInCard = null
            }
        }

        private fun addBarcodeItem(
            displayableItems:MutableList<DiffUtilDisplayableItem>,
            familyMember: FamilyMember
        ) {
            // A blank or empty ID adds no barcode item.
            if (familyMember.memberId.isNotBlank()) {
                displayableItems.add(
                    CheckInBarcodeDisplayableItem(
                        familyMember,
                        onClickUpdateMemberId
                    )
                )
            }

        }


        private fun addPromotionCard(
            displayableItems: MutableList<DiffUtilDisplayableItem>,
            link: String,
            @DrawableRes image: Int,
            title: String,
            onLinkClicked: (link: String, title: String) -> Unit
        ) {
            // Checks the flavor again, so a call under any other flavor adds nothing.
            if (Flavor.flavor == Flavor.copperminefitness) {
                displayableItems.add(
                    CheckInPromotionCardDisplayableItem(
                        link,
                        image,
                        title,
                        onLinkClicked
                    )
                )
            }
        }
    }



}
