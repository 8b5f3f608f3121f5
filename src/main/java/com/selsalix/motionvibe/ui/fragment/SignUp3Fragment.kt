/*
 * Runs the last sign-up step: it lists organizations as checkable rows, lets the user keep one
 * checked, then signs up with the details passed in its arguments and logs in with the new
 * credentials. getInstance writes the arguments and onCreate reads them back under the same keys.
 * onStart loads organizations, and checking a row enables the button and binds it to that
 * organization. A signup reply containing "Success" leads to login, which opens MainActivity only
 * when a stored user has an appUserId. Every request shows progress through the host activity,
 * which must implement ProgressInterface, and is added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.CheckableClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_sign_up_3.*

class SignUp3Fragment : BaseFragment() {

    override val layoutId = R.layout.fragment_sign_up_3

    override val navigationSettings: NavigationSettings? = null

    private val loginService by lazy {
        (requireActivity().application as App).loginService
    }

    // These are filled only in onCreate, so reading any of them earlier throws.
    private lateinit var userId: String
    private lateinit var email: String
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var newUsername: String
    private lateinit var newPassword: String
    private lateinit var newBarcode: String

    // The adapter is a field of the fragment, so its rows stay in memory when the view is rebuilt,
    // and onStart uses that to skip a reload.
    private val adapter = DelegateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This needs the fragment to be built through getInstance, because every key is read with
        // !! and a missing one throws.
        arguments!!.apply {
            userId = getString(KEY_USER_ID)!!
            email = getString(KEY_EMAIL)!!
            firstName = getString(KEY_FIRST_NAME)!!
            lastName = getString(KEY_LAST_NAME)!!
            newUsername = getString(KEY_USERNAME)!!
            newPassword = getString(KEY_PASSWORD)!!
            newBarcode = getString(KEY_BARCODE)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button stays disabled until onOrganizationChecked runs, so signup cannot start
        // without an organization.
        signUpButton.isEnabled = false
        signUpRecycler.adapter = adapter
        // Change animations are turned off below so that rows cleared by notifyItemChanged redraw
        // in place.
        signUpRecycler.layoutManager = LinearLayoutManager(context)
        (signUpRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible, so the list is fetched only while
        // it is empty. After a failed fetch the list is still empty, so the next onStart tries
        // again.
        if (adapter.isEmpty()) {
            appService
                .getOrganizations()
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ organizations ->
                    adapter.updateItems(organizations.map {
                        // Every row reports checks to onOrganizationChecked, which keeps the
                        // single-selection rule.
                        CheckableClubDisplayableItem(
                            it,
                            clubCheckedChangeListener = ::onOrganizationChecked
                        )
                    })
                }, { FirebaseCrashlytics.getInstance().recordException(it) })
                .addTo(disposable)
        }
    }

    // The click listener is replaced on each check, so the button always signs up with the
    // organization checked most recently.
    private fun onOrganizationChecked(organization: Organization) {
        signUpButton.isEnabled = true
        signUpButton.setOnClickListener {
            updateUser(organization)
        }
        // Uncheck every other club so only one stays selected
        adapter
            .map { it as CheckableClubDisplayableItem }
            .forEachIndexed { index, item ->
                if (item.organization != organization) {
                    // The old state is kept so that only rows that were really checked get
                    // redrawn. With rows A, B and C and A checked, checking C clears A and
                    // notifies index 0 only.
                    val isChecked = item.isItemChecked
                    item.isItemChecked = false
                    if (isChecked) {
                        adapter.notifyItemChanged(index)
                    }
                }

            }

    }

    // userId must be a numeric string, because it is converted with toInt before the request is
    // made.
    private fun updateUser(organization: Organization) {
        User
            .signup(
                loginService,
                email,
                firstName,
                newBarcode,
                userId.toInt(),
                organization.organizationID,
                newPassword,
                newUsername,
                lastName
            )
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // Success is judged only by the substring "Success" in Value, and any other
                // reply's Value is shown to the user unchanged.
                if (it.Value.contains("Success")) {
                    login()
                } else {
                    showMessage(it)
                }
            }, { FirebaseCrashlytics.getInstance().recordException(it) })
            .addTo(disposable)
    }

    private fun login() {
        User
            .login(
                loginService,
                requireContext(),
                newUsername,
                newPassword
            )
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                when {
                    // The result is judged from the stored user, not from the login response.
                    User.get(requireContext())?.appUserId != null -> {
                        startActivity(Intent(context, MainActivity::class.java))
                    }
                    else -> {
                        Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }, {
                // Failures are only recorded, with no message shown.
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }


    private fun showMessage(it: IdValueResponse) {
        Toast.makeText(context, it.Value, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private const val KEY_USER_ID = "user"
        private const val KEY_EMAIL = "email"
        private const val KEY_FIRST_NAME = "firstName"
        private const val KEY_LAST_NAME = "lastName"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_BARCODE = "barcode"

        /**
         * In this signature lastName comes before firstName, so positional callers must follow
         * this order, while the bundle keys keep each value with its field.
         */
        fun getInstance(
            userId: String,
            email: String,
            lastName: String,
            firstName: String,
            newUsername: String,
            newPassword: String,
            newBarcode: String
        ): SignUp3Fragment = SignUp3Fragment().apply {
            arguments = Bundle().apply {
                putString(KEY_USER_ID, userId)
                putString(KEY_EMAIL, email)
                putString(KEY_FIRST_NAME, firstName)
                putString(KEY_LAST_NAME, lastName)
                putString(KEY_USERNAME, newUsername)
                putString(KEY_PASSWORD, newPassword)
                putString(KEY_BARCODE, newBarcode)
            }
        }
    }
}
