/*
 * Second sign-up step: it takes identity fields passed in through the fragment arguments and
 * collects a username and a password typed twice. It sends them through User.signup. When the
 * response Value contains "Success", it logs in at once with the same username and password via
 * User.login, then opens MainActivity if a stored user with an appUserId results. Both requests
 * show progress through the host activity, which must implement ProgressInterface, and both
 * subscriptions are added to disposable. Errors from either stream are recorded to Crashlytics,
 * and the user sees no message.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class SignUp2Fragment : BaseFragment() {


    override val navigationSettings: NavigationSettings? = null

    private val loginService: LoginService by lazy {
        (requireActivity().application as App).loginService
    }

    private lateinit var userId: String
    private lateinit var email: String
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var company: String

    override val layoutId: Int = R.layout.fragment_sign_up_2

    /**
     * All five argument strings must be present, because each is read with !!. getInstance writes
     * all of them, so a fragment built any other way fails here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments!!.apply {
            userId = getString(KEY_USER_ID)!!
            email = getString(KEY_EMAIL)!!
            firstName = getString(KEY_FIRST_NAME)!!
            lastName = getString(KEY_LAST_NAME)!!
            company = getString(KEY_COMPANY)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check fails when the password is empty or differs from the repeat field, and either
        // way the error appears on the first password field. Only a matching, non-empty pair
        // reaches updateUser.
        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener {
            if (requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword).text.isEmpty()
                || requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword).text != requireView().findViewById<FloatingLabelEditText>(R.id.signupPasswordRepeat).text) {
                requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword).setError(getString(R.string.signup_passwordsDontMatch))
                return@setOnClickListener
            }

            updateUser()
        }



    }

    private fun updateUser() {

        // userId.toInt() throws NumberFormatException if the id given to getInstance is not a
        // decimal integer. The username and password are read from the views when this call runs.
        User.signup(
            loginService = loginService,
            email = email,
            lastName = lastName,
            newAppUserId = userId.toInt(),
            firstName = firstName,
            newPassword = requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword).text,
            newUserName = requireView().findViewById<FloatingLabelEditText>(R.id.signupUsername).text,
            company = company
        )
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // Value is matched as a substring, so any text containing "Success" triggers
                // login. Otherwise the server's text is shown as a toast.
                if (it.Value.contains("Success")) {
                    login()
                } else {
                    showMessage(it)
                }

            }, { FirebaseCrashlytics.getInstance().recordException(it) }).addTo(disposable)
    }

    private fun login() {
        User.login(loginService, requireContext(), requireView().findViewById<FloatingLabelEditText>(R.id.signupUsername).text, requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword).text)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // A completed login call is not enough on its own. Success is judged by whether
                // User.get afterwards returns a user with a non-null appUserId.
                if (User.get(requireContext())?.appUserId == null) {
                    Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show()
                } else {
                    startActivity(Intent(context, MainActivity::class.java))
                }

            }, { FirebaseCrashlytics.getInstance().recordException(it) }).addTo(disposable)
    }

    private fun showMessage(it: IdValueResponse) {
        Toast.makeText(context, it.Value, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val KEY_USER_ID = "user"
        private const val KEY_EMAIL = "email"
        private const val KEY_FIRST_NAME = "firstName"
        private const val KEY_LAST_NAME = "lastName"
        private const val KEY_COMPANY = "company"

        /**
         * The parameters put lastName before firstName, so positional callers must pass them in
         * that order or the two names are swapped.
         */
        fun getInstance(userId: String, email: String, lastName: String, firstName: String, company: String) = SignUp2Fragment().also {
            it.arguments = Bundle().apply {
                putString(KEY_USER_ID, userId)
                putString(KEY_EMAIL, email)
                putString(KEY_FIRST_NAME, firstName)
                putString(KEY_LAST_NAME, lastName)
                putString(KEY_COMPANY, company)
            }
        }
    }

}
