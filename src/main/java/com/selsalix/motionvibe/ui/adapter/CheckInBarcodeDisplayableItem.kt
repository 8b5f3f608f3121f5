/*
 * Renders a check-in card whose front face shows a member's name and a Code 39 barcode of their
 * member ID, and whose back face holds an input for editing that ID. bind() picks the logo, label
 * and button visibility from the build flavor. It then wires a manage button that fades to the
 * back face and a save button that fades back to the front. Both listeners share the local
 * currentMemberId, and save reports a changed ID through onSaveMemberId and redraws the barcode
 * via setupBarcode. The last two lines of bind() click manage, then save, so the card's setup runs
 * through the same handlers as a user would.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.animateAlpha
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.hideKeyboard
import com.selsalix.motionvibe.utils.logError

class CheckInBarcodeDisplayableItem(
    private val familyMember: FamilyMember,
    private val onSaveMemberId: (FamilyMember, String) -> Unit
) : DiffUtilDisplayableItem {

    override val viewType: ViewType =
        ViewType.BARCODE_NEW

    override fun bind(view: View) {
        // Local to this bind call and captured by both click listeners, so a saved edit is
        // remembered for later manage and save clicks on this view, while familyMember itself is
        // never modified.
        var currentMemberId = familyMember.memberId

        // bind barcode
        view.findViewById<ImageView>(R.id.barcodeFrontViewLogo)?.apply {
            setImageResource(
                when (Flavor.flavor) {
                    Flavor.onelifegoogle -> R.drawable.onelife_new_logo
                    Flavor.copperminefitness -> R.drawable.checkin_card_logo_coppermine
                    else -> R.drawable.ic_logo_nav
                }
            )
        }

        val checkinManage = view.findViewById<Button>(R.id.checkinManage)

        // Visibility is set in both branches, so the outcome does not depend on the state the view
        // was in before binding.
        if (Flavor.flavor == Flavor.cambridgegroup ||
                Flavor.flavor == Flavor.headwaters) {
            // change text vertical position
            view.findViewById<TextView>(R.id.barcodeText)
                .apply {
                    // Converts 10dp to pixels for the current density, for example 20px at density
                    // 2.0, and applies it as bottom padding rather than margin.
                    val bottomMargin =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, view.resources.displayMetrics).toInt()
                    setPadding(paddingLeft, paddingTop, paddingRight, bottomMargin)
                }

            // hide manage button
            checkinManage.visibility = View.GONE
        }
        else
            checkinManage.visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.checkinName)
            .text = view.resources.getString(R.string.club_activity_checkin_barcode_fullname, familyMember.firstName, familyMember.lastName)
        setupBarcode(view, currentMemberId)

        // manage
        view.findViewById<Button>(R.id.checkinManage).setOnClickListener {
            // Prefills the editor with the ID currently encoded, which is also what makes the
            // later save comparison find no change unless the user typed something.
            view.findViewById<EditText>(R.id.barcodeInput).setText(currentMemberId)

            view.findViewById<LinearLayout>(R.id.barcodeBackView)
                .animateAlpha(
                    1f,
                    onStart = {
                        view.findViewById<LinearLayout>(R.id.barcodeBackView).visibility =
                            View.VISIBLE
                    }
                )

            view.findViewById<LinearLayout>(R.id.barcodeFrontView)
                .animateAlpha(
                    0f,
                    onEnd = {
                        view.findViewById<LinearLayout>(R.id.barcodeFrontView).visibility =
                            View.INVISIBLE
                        view.findViewById<Button>(R.id.checkinManage).isEnabled = false
                    }
                )
        }
        // save
        view.findViewById<Button>(R.id.barcodeSave).setOnClickListener {
            view.findViewById<EditText>(R.id.barcodeInput).clearFocus()
            view.hideKeyboard()
            view.findViewById<LinearLayout>(R.id.barcodeFrontView)
                .animateAlpha(
                    1f,
                    onStart = {
                        view.findViewById<LinearLayout>(R.id.barcodeFrontView).visibility =
                            View.VISIBLE
                        view.findViewById<Button>(R.id.checkinManage).isEnabled = true
                    }
                )

            view.findViewById<LinearLayout>(R.id.barcodeBackView)
                .animateAlpha(
                    0f,
                    onEnd = {
                        view.findViewById<LinearLayout>(R.id.barcodeBackView).visibility =
                            View.GONE
                    }
                )

            // The callback and barcode redraw run only when the typed text differs from the stored
            // ID, so saving an unchanged value does nothing beyond flipping the card.
            if (currentMemberId != view.findViewById<EditText>(R.id.barcodeInput).text.toString()) {
                currentMemberId = view.findViewById<EditText>(R.id.barcodeInput).text.toString()
                onSaveMemberId(familyMember, currentMemberId)
                setupBarcode(view, currentMemberId)
            }
        }

        // onelife appuser type
        if (Flavor.flavor == Flavor.onelifegoogle) {
            // A null appUserType is mapped to an empty string and falls into the else branch,
            // giving a black tint and an empty label.
            val (color, text) = when (familyMember.appUserType ?: "") {
                "Ultimate" -> Pair(Color.parseColor("#ed8435"), "Ultimate\nmember")
                "Premier" -> Pair(Color.parseColor("#32a1cc"), "Premier\nmember")
                "Basic" -> Pair(Color.parseColor("#000000"), "Basic\nmember")
                else -> Pair(Color.parseColor("#000000"), "")
            }

            val stateList = ColorStateList.valueOf(color)
            view.findViewById<ConstraintLayout>(R.id.barcodeFrontViewTopContainer)
                .backgroundTintList = stateList
            view.findViewById<TextView>(R.id.barcodeAppUserType)
                .apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
        }

        // Manage copies currentMemberId into the input, so the save that follows sees equal values
        // and does not call onSaveMemberId; together they only run the flip handlers.
        view.findViewById<Button>(R.id.checkinManage).performClick()
        view.findViewById<Button>(R.id.barcodeSave).performClick()
    }

    /**
     * The text under the barcode is set before encoding, so if encoding throws, the new ID is
     * still shown next to whatever bitmap the image already held.
     */
    private fun setupBarcode(view: View, memberId: String) {
        val writer = MultiFormatWriter()
        try {
            // In landscape only, the image height is capped at 80dp; portrait leaves maxHeight as
            // it was.
            if (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.findViewById<ImageView>(R.id.barcodeImage).maxHeight =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80F,
                        view.resources.displayMetrics
                    ).toInt()
            }
            view.findViewById<TextView>(R.id.barcodeText).text = memberId
            // The bitmap is requested at 643 units converted by getPx for its width and 132dp for
            // its height, and the encoder result is scaled into that size.
            val matrix = writer.encode(
                memberId,
                BarcodeFormat.CODE_39,
                getPx(643).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    132F,
                    view.resources.displayMetrics
                ).toInt()
            )

            val encoder = BarcodeEncoder()
            val bitmap = encoder.createBitmap(matrix)
            view.findViewById<ImageView>(R.id.barcodeImage).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            view.logError(e)
        } catch (e: IllegalArgumentException) {
            view.logError(e)
        }
    }

    /**
     * Returning false from both checks means the diff never matches this item with another one,
     * including one for the same member.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = false

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = false
}
