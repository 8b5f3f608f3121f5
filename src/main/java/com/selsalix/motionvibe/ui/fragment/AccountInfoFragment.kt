/*
 * Shows the signed-in user's account details and lets them edit the username, email, phone and
 * password. When the view is created, the user is fetched by their app user id, stored in user,
 * and the form is filled by setupUI. Text watchers keep editList as the set of fields whose text
 * differs from the loaded values. The save button stays visible while editList is non-empty or the
 * password field differs from the saved password. Saving sends every field through updateUser, and
 * a "Success" reply stores the new password locally.
 */
package com.selsalix.motionvibe.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountInfoFragment : BaseFragment() {
    /**
     * Null until the fetch in onViewCreated succeeds; setupUI and updateUser do nothing with the
     * form while it is null.
     */
    var user: User? = null
    override val navigationSettings = NavigationSettings(
        title = R.string.account_info_title,
        backIcon = R.drawable.ic_up_arrow,
        titleColor = android.graphics.Color.BLACK
    )
    override val layoutId = R.layout.fragment_account_info_native
    /**
     * The username, email and phone fields, in that order; afterTextChanged relies on this order
     * to pick the matching user value.
     */
    private val eTList = mutableListOf<EditText>()
    /**
     * The subset of eTList whose current text differs from the loaded user's value; each field
     * appears at most once.
     */
    private val editList = mutableListOf<EditText>()
    /**
     * Date of birth as formatted by setupUI; updateUser sends it back unchanged.
     */
    var formattedDOB: String = ""

    companion object {
        fun getInstance(): AccountInfoFragment {
            return AccountInfoFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).showBottomNavigation(false)
        // With no stored user, no request is made and the form stays unfilled.
        User.get(requireContext())?.let { user ->
            appService.getUserInfoByAppUserId(user.appUserId)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ user ->
                    this.user = user
                    setupUI()
                }, { error ->
                    FirebaseCrashlytics.getInstance().recordException(error)
                    Toast.makeText(
                        context,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                })
                .addTo(disposable)
        }
        requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).typeface = Typeface.DEFAULT_BOLD
        // A recreated view brings new fields, so those of an earlier view are dropped first.
        eTList.clear()
        editList.clear()
        eTList.addAll(
            listOf(
                requireView().findViewById<EditText>(R.id.usernameET),
                requireView().findViewById<EditText>(R.id.emailET),
                requireView().findViewById<EditText>(R.id.phoneET)
            )
        )
        // Runs before the fetch completes, so with user still null only the save button's listener
        // is attached; the fields are filled later from the success callback.
        setupUI()
    }

    private fun setupUI() {
        user?.let { user ->
            requireView().findViewById<TextView>(R.id.firstNameET).text =
                "${user.firstName} ${user.lastName}"

            // Read the date's signed number as epoch milliseconds; a birth date before 1970 is
            // negative
            val cal = Date("-?[0-9]+".toRegex().find(user.dob.toString())!!.value.toLong())
            // Month, day and two-digit year separated by slashes, using the device's default
            // locale and time zone.
            val formatter = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            formattedDOB = formatter.format(cal)

            requireView().findViewById<TextView>(R.id.barcodeET).text = user.memberId
            requireView().findViewById<EditText>(R.id.usernameET).setText(user.userName)
            requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).setText(userPrefs.password)
            // The text callback drives the repeat-password row and the save button, and the focus
            // callback recolors this field's underline.
            requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).setListener(
                { password -> handlePasswordListener(password) },
                { hasFocus -> handleFocusChange(hasFocus, requireView().findViewById(R.id.passwordETUnderline)) }
            )
            requireView().findViewById<FloatingLabelEditText>(R.id.repeatPasswordET)
                .setListener(
                    { },
                    { hasFocus -> handleFocusChange(hasFocus, requireView().findViewById(R.id.repeatPasswordUnderline)) }
                )
            requireView().findViewById<EditText>(R.id.emailET).setText(user.email)
            requireView().findViewById<EditText>(R.id.phoneET).setText(user.phone)
            requireView().findViewById<Button>(R.id.cancelAccBtn).setOnClickListener {
                showDialogFragment(DeleteAccountFragment.getInstance())
            }
            for (text in eTList) {
                // The beforeTextChanged and onTextChanged hooks are empty; only afterTextChanged
                // is used.
                text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                    override fun afterTextChanged(s: Editable?) {
                    // A field joins editList when its text differs from the loaded value and
                    // leaves it again once it matches. For example, retyping the original username
                    // removes the username field.
                    if (text == eTList[0]){
                        hideOrShowSaveBtn(s.toString() != this@AccountInfoFragment.user!!.userName,text)
                    }else if (text == eTList[1]){
                        hideOrShowSaveBtn(s.toString() != this@AccountInfoFragment.user!!.email,text)
                    }else if (text == eTList[2]){
                        hideOrShowSaveBtn(s.toString() != this@AccountInfoFragment.user!!.phone,text)
                    }


                    }
                })
            }
        }
        requireView().findViewById<Button>(R.id.saveEditBtn).setOnClickListener {
            val passwordET = requireView().findViewById<FloatingLabelEditText>(R.id.passwordET)
            val repeatPasswordET = requireView().findViewById<FloatingLabelEditText>(R.id.repeatPasswordET)
            // An unchanged password is resent as is. A changed one must be non-empty and equal to
            // the repeat field; otherwise a toast is shown and nothing is sent.
            if (passwordET.text != userPrefs.password) {
                if (passwordET.text.isNotEmpty() && passwordET.text == repeatPasswordET.text)
                    updateUser(passwordET.text)
                else
                    Toast.makeText(context, R.string.signup_passwordsDontMatch, Toast.LENGTH_SHORT).show()
            } else
                updateUser(passwordET.text)
        }
    }

    /**
     * A focused field gets the check-in button color on its underline, and an unfocused one gets
     * white.
     */
    private fun handleFocusChange(hasFocus: Boolean, underline : View) {
        val color = if (hasFocus) R.color.colorCheckinButton else R.color.white
        underline.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
    }

    /**
     * Sends the current username, email and phone text together with the given password and
     * formattedDOB. Names, favorite organization and member id come unchanged from the loaded
     * user, with null names sent as empty strings.
     */
    private fun updateUser(pw: String) {
        user?.let { user ->
            appService.updateUserDetails(
                user.appUserId,
                user.firstName ?: "",
                user.lastName ?: "",
                requireView().findViewById<EditText>(R.id.usernameET).text.toString(),
                pw,
                formattedDOB,
                requireView().findViewById<EditText>(R.id.emailET).text.toString(),
                requireView().findViewById<EditText>(R.id.phoneET).text.toString(),
                user.favoriteOrganizationID,
                user.memberId.toString()
            )
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ value ->
                    if (value[0].Value == "Success") {
                        Toast.makeText(
                            context,
                            "Your information was updated",
                            Toast.LENGTH_SHORT
                        ).show()
                        // After a successful save, the new password becomes the reference for
                        // later comparisons in handlePasswordListener and hideOrShowSaveBtn. Any
                        // reply other than "Success" shows nothing.
                        requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.GONE
                        userPrefs.password =
                            requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text
                        userPrefs.loginPassword =
                            requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text
                    }
                }, { error ->
                    FirebaseCrashlytics.getInstance().recordException(error)
                    Toast.makeText(
                        context,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                })
                .addTo(disposable)
        }
    }

    private fun handlePasswordListener(password: String) {
        // The repeat-password label, underline and field are shown only while the typed password
        // differs from the saved one.
        requireView().findViewById<View>(R.id.repeatPasswordLabel).visibility = if (password == userPrefs.password) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.repeatPasswordUnderline).visibility = if (password == userPrefs.password) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.repeatPasswordET).visibility = if (password == userPrefs.password) View.GONE else View.VISIBLE
        // Of the four branches, only the first hides the button. Save is hidden only when no field
        // is edited and the password matches the saved one, which is the same rule as in
        // hideOrShowSaveBtn.
        if (editList.isEmpty() && password == userPrefs.password){
            requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.GONE
        }else if (editList.isEmpty() && password != userPrefs.password){
            requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.VISIBLE
        }
        else if (editList.isNotEmpty() && password == userPrefs.password)
        {
            requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.VISIBLE
        }
        else if (editList.isNotEmpty() && password != userPrefs.password)
        {
            requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.VISIBLE
        }

    }
    /**
     * Updates editList for one field and then recomputes the save button from both editList and
     * the password field. This way a field change cannot hide the button while the password is
     * still changed.
     */
    fun hideOrShowSaveBtn(shouldShow: Boolean, eT: EditText){
        if (shouldShow) {
            if (eT !in editList) editList.add(eT)
        } else
            editList.remove(eT)
        // Hidden only when nothing is edited and the password equals the saved one; shown in every
        // other case.
        requireView().findViewById<View>(R.id.saveEditBtn).visibility = if (editList.isEmpty() && requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text == userPrefs.password) View.GONE else View.VISIBLE
    }

    /**
     * Brings back the bottom navigation that onViewCreated hid.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).showBottomNavigation(true)
    }
}
