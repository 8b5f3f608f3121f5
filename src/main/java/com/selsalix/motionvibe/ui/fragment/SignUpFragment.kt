/*
 * Shows a sign-up form whose button sends the last-name and company fields to User.signupBarcode,
 * with the host activity's progress interface attached while the request runs. On success, the
 * returned appUserId goes to showChangePassword, which opens a SignUp2Fragment dialog with the
 * form values. On failure, the error is logged, shown as a short toast and recorded with
 * Crashlytics. Each subscription is added to the inherited disposable container.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class SignUpFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_sign_up

    override val navigationSettings: NavigationSettings? = null

    /**
     * Resolved lazily on first use, so it must not be read before the fragment is attached to an
     * activity whose application is App.
     */
    private val loginService: LoginService by lazy {
        (requireActivity().application as App).loginService
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.signUpBack).setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener {
            val context = requireContext()
            val lastName = requireView().findViewById<FloatingLabelEditText>(R.id.signupLastName).text
            // The company field's text is what gets sent as the barcode argument.
            val barcode = requireView().findViewById<FloatingLabelEditText>(R.id.signupCompany).text


            // The cast of activity to ProgressInterface requires the host activity to implement
            // it; otherwise the click throws ClassCastException.
            User.signupBarcode(loginService, context, barcode, lastName)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({
                        showChangePassword(it.appUserId.toString())
                    }, {
                        logError(it)
                        Toast.makeText(this@SignUpFragment.context, it.message, Toast.LENGTH_SHORT).show()
                        FirebaseCrashlytics.getInstance().recordException(it)

                    })
                    .addTo(disposable)
        }
    }

    private fun showChangePassword(userId: String) {
        val email = ""
        // Fields are read again when the request succeeds, so any edits made while it ran are what
        // the dialog receives.
        val lastName = requireView().findViewById<FloatingLabelEditText>(R.id.signupLastName).text
        val firstName = requireView().findViewById<FloatingLabelEditText>(R.id.signupFirstName).text
        val company = requireView().findViewById<FloatingLabelEditText>(R.id.signupCompany).text

        showDialogFragment(SignUp2Fragment.getInstance(userId, email, lastName, firstName, company))
    }

    companion object {
        const val PASSWORD_RESET = "passwordReset"
        /**
         * Stores isPasswordReset under PASSWORD_RESET in the arguments bundle, false when omitted.
         */
        fun getInstance(isPasswordReset: Boolean = false) = SignUpFragment().apply {
            arguments = bundleOf(PASSWORD_RESET to isPasswordReset)
        }
    }
}
