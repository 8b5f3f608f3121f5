/*
 * Runs the sign-in screen: it shows the credential form, restyles parts of it per build flavor,
 * sends the entered credentials to a login call, and on success stores them and moves to
 * MainActivity. onCreate inflates the layout, then assigns the state property, whose setter
 * toggles the views and pre-fills saved credentials, and finally wires the click listeners. Two
 * credential pairs are kept in UserPreferences: username/password, which pre-fill the form, and
 * loginUsername/loginPassword, which onStart uses to skip this screen. The login result arrives
 * through an Rx subscription that is added to the inherited disposable container.
 */
package com.selsalix.motionvibe

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.RemindPasswordFragment
import com.selsalix.motionvibe.ui.fragment.SignUpFragment
import com.selsalix.motionvibe.utils.ConnectivityManager
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class LoginActivity : BaseActivity() {

    private enum class LoginState {
        LOGIN
    }

    private val loginService: LoginService by lazy {
        (application as App).loginService
    }

    /**
     * The setter reapplies visibility, button text and pre-filled fields on every assignment, even
     * when the value is unchanged, so each failed login resets the form to its saved credentials.
     */
    private var state: LoginState = LoginState.LOGIN
        set(value) {
            field = value
            when (value) {
                LoginState.LOGIN -> {
                    findViewById<RelativeLayout>(R.id.loginLoginContainer).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.loginVersionContainer).visibility = View.GONE
                    findViewById<TextView>(R.id.loginVersion).visibility = View.GONE
                    findViewById<ImageView>(R.id.loginBackButton).visibility = View.GONE
                    findViewById<Button>(R.id.loginCantLogin).visibility = View.GONE
                    findViewById<FloatingLabelEditText>(R.id.loginUsername).visibility = View.VISIBLE
                    findViewById<FloatingLabelEditText>(R.id.loginPassword).visibility = View.VISIBLE
                    findViewById<Button>(R.id.loginLogin).text = getString(R.string.login_loginButton)
                    // Only the fitnessformula flavor recolours the login button here.
                    if (Flavor.flavor == Flavor.fitnessformula) {
                        findViewById<Button>(R.id.loginLogin).backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.colorCheckinButton)
                    }
                    // Pre-fill happens only when both values are stored, so a saved username alone
                    // leaves the fields empty.
                    if (userPrefs.username != null && userPrefs.password != null) {
                        findViewById<FloatingLabelEditText>(R.id.loginUsername).setText(userPrefs.username)
                        findViewById<FloatingLabelEditText>(R.id.loginPassword).setText(userPrefs.password)
                    }
                }
            }
        }

    private val userPrefs by lazy { UserPreferences(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // This must come after setContentView, because the setter looks up views with non-null
        // findViewById calls that would fail before the layout is inflated.
        state = LoginState.LOGIN

        findViewById<LinearLayout>(R.id.loginSignUpContainer).visibility = View.VISIBLE

        val divider = findViewById<View>(R.id.loginDivider)
        // The divider lookup is null-checked, which lets a layout without this view still load; it
        // is hidden for three flavors and shown for all others.
        if(divider != null){
            divider.visibility = if(Flavor.flavor == Flavor.johnreed ||
                    Flavor.flavor == Flavor.copperminefitness ||
                    Flavor.flavor == Flavor.fitnessformula) View.GONE else View.VISIBLE

        }

        findViewById<TextView>(R.id.loginVersion).text = getString(R.string.login_appVersion, BuildConfig.VERSION_NAME)
        // OR-ing in the underline flag keeps the paint flags the button already has.
        findViewById<Button>(R.id.loginSignUp).paintFlags = findViewById<Button>(R.id.loginSignUp).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<Button>(R.id.loginResetPassword).paintFlags = findViewById<Button>(R.id.loginResetPassword).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        if (Flavor.flavor == Flavor.mayfair) {
            findViewById<LinearLayout>(R.id.loginResetPasswordContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.loginSignUpContainer).setBackgroundColor(Color.parseColor("#435265"))
            findViewById<LinearLayout>(R.id.loginResetPasswordContainer).setBackgroundColor(Color.parseColor("#435265"))
            findViewById<Button>(R.id.loginLogin).also {
                // textSize is in pixels, so passing it back with COMPLEX_UNIT_PX scales it, for
                // example from 40px to 52px.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize * 1.3F)
                it.letterSpacing = 0.15F
                it.setTypeface(it.typeface, Typeface.BOLD)
            }
        }

        if (Flavor.flavor == Flavor.fitnessformula){
            findViewById<View>(R.id.loginDivider).visibility = View.GONE
            findViewById<TextView>(R.id.loginSignupBottomText).text = getString(R.string.login_login_forgotPassword);
        }

        if (Flavor.flavor == Flavor.copperminefitness) {
            // For copperminefitness the whole container also opens sign-up, not just the
            // loginSignUp button.
            findViewById<LinearLayout>(R.id.loginSignUpContainer).setOnClickListener { showSignUp() }
        }

        if(Flavor.flavor == Flavor.ymcaacrc || Flavor.flavor == Flavor.goldsmd){
            findViewById<LinearLayout>(R.id.loginTeenCenterSignupContainer).visibility = View.VISIBLE
            findViewById<Button>(R.id.loginTeenCenterSignUp).paintFlags = findViewById<Button>(R.id.loginTeenCenterSignUp).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.loginBackButton).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.loginSignUp).setOnClickListener { showSignUp() }
        findViewById<Button>(R.id.loginLogin).setOnClickListener {
            // Both fields are read when the button is clicked, not when the listener is set up, so
            // the current input is sent.
            login(findViewById<FloatingLabelEditText>(R.id.loginUsername).text, findViewById<FloatingLabelEditText>(R.id.loginPassword).text)
        }
        findViewById<Button>(R.id.loginCantLogin).setOnClickListener { showDialogFragment(RemindPasswordFragment()) }
        findViewById<Button>(R.id.loginResetPassword).setOnClickListener {
            // The true argument gives the reset-password variant of the sign-up dialog, unlike
            // showSignUp, which passes no argument.
            showDialogFragment(SignUpFragment.getInstance(true))
        }
    }

    private fun onSetStateEmptyClick(view: View) = Unit

    /**
     * Reads the alternate loginUsernameNew and loginPasswordNew fields and runs the same login
     * flow.
     */
    private fun loginWithNewCredentials(view: View) = login(findViewById<FloatingLabelEditText>(R.id.loginUsernameNew).text, findViewById<FloatingLabelEditText>(R.id.loginPasswordNew).text)

    private fun showSignUp() {
        showDialogFragment(SignUpFragment.getInstance())
    }

    override fun onStart() {
        super.onStart()

        val user = User.get(this)
        // All four conditions must hold to skip the form; a stored user whose appUserId is 0, or
        // missing saved login credentials, keeps the user on this screen.
        if (user?.appUserId != null && user.appUserId!! > 0 && userPrefs.loginUsername != null && userPrefs.loginPassword != null) {
            startMainActivity()
        }
    }

    private fun login(username: String, password: String) {
        User.login(loginService, this, username, password)
                .attachProgressInterface(this)
                .subscribe({
                    // These are saved on any successful response, even when the check below treats
                    // it as a failure, so the form is pre-filled with the last attempt.
                    userPrefs.password = password
                    userPrefs.username = username

                    // appUserId tells whether the user is logged in
                    val userId = User.get(this)?.appUserId
                    // A null or zero appUserId counts as a failed login, even though the call
                    // itself succeeded.
                    if (userId == null || userId == 0) {
                        Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show()
                        // return to login
                        state = LoginState.LOGIN
                    } else {
                        // Only a confirmed login stores the pair that onStart checks for automatic
                        // entry.
                        userPrefs.loginUsername = username
                        userPrefs.loginPassword = password
                        startMainActivity()
                    }
                }, { e ->
                    state = LoginState.LOGIN
                    // When there is no network, a generic connectivity message replaces the
                    // exception text; the error is logged in both branches.
                    if (!ConnectivityManager().isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
                        logError(e)
                    } else {
                        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                        logError(e)
                    }

                }).addTo(disposable)
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Copies this activity's launch extras onto the MainActivity intent, and finish removes
        // the login screen so that Back does not return to it.
        intent.putExtras(this.intent)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // popBackStackImmediate returns true when it removed a fragment, such as an open dialog;
        // only when nothing was popped does Back fall through to the state check.
        if (!supportFragmentManager.popBackStackImmediate()) {
            when (state) {
                LoginState.LOGIN -> super.onBackPressed()
            }
        }
    }
}
