/*
 * Base fragment that wraps each subclass layout in a shared toolbar frame set up from its
 * NavigationSettings, or inflates the layout bare when there are none. Shared services come lazily
 * from the BaseApp application. Subscriptions go into a disposable that is cleared on stop. logOut
 * clears saved credentials, calls the logout request with the host's progress overlay, then always
 * finishes the activity and opens login.
 */
package com.selsalix.motionvibe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.logOut
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.getThemeColor
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.setStatusBar
import com.patloew.rxlocation.RxLocation

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

abstract class BaseFragment : Fragment(), NavigationCallback {

    /**
     * Set in onAttach only when the host activity implements NavigationCallback, and cleared in
     * onDetach so it never points at a detached activity.
     */
    private var navigation: NavigationCallback? = null

    /**
     * Each of these uses requireActivity, so reading one for the first time while detached throws;
     * once read, the value is cached for the fragment's lifetime.
     */
    val rxLocation: RxLocation
            by lazy { (requireActivity().application as BaseApp).rxLocation }

    val appService: AppService
            by lazy { (requireActivity().application as BaseApp).appService }

    protected val observedPreferences: ObservedPreferences
            by lazy { (requireActivity().application as BaseApp).observedPreferences }

    val userPrefs: UserPreferences
            by lazy { (requireActivity().application as BaseApp).userPreferences }

    val disposable = CompositeDisposable()

    @get:LayoutRes
    abstract val layoutId: Int

    abstract val navigationSettings: NavigationSettings?

    override fun onStop() {
        super.onStop()
        // Clears rather than disposes, so subscriptions added after a restart still run.
        disposable.clear()
    }

    override fun onDetach() {
        super.onDetach()
        navigation = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is NavigationCallback) {
            navigation = activity as NavigationCallback
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read once into a local, so every step below sees the same settings object.
        val mNavigationSettings = navigationSettings
        if (mNavigationSettings == null) {
            // Passing null resets the status bar when a fragment has no toolbar.
            requireActivity().window.setStatusBar(requireContext(), null)
            return inflater.inflate(layoutId, container, false)
        } else {

            val toolbarFragmentLayoutView =
                inflater.inflate(
                    R.layout.toolbar_fragment,
                    container,
                    false
                ) as ViewGroup
            // Inflated against the wrapper so its layout params are built, but not attached; it is
            // then placed into the content frame after any placeholder children are cleared.
            val contentLayoutView =
                inflater.inflate(layoutId, toolbarFragmentLayoutView, false)
            toolbarFragmentLayoutView.findViewById<FrameLayout>(R.id.toolbarFragmentContent)
                .removeAllViews()
            toolbarFragmentLayoutView.findViewById<FrameLayout>(R.id.toolbarFragmentContent)
                .addView(contentLayoutView)
            // A custom status bar color is used as given; the primary color is resolved from the
            // theme instead and passed with the extra false flag.
            if (mNavigationSettings.statusBarColor != R.color.colorPrimary) {
                requireActivity().window.setStatusBar(
                    requireContext(),
                    mNavigationSettings.statusBarColor
                )
            } else {
                requireActivity().window.setStatusBar(
                    requireContext(),
                    requireActivity().getThemeColor(R.attr.colorPrimary),
                    false
                )
            }
            if (mNavigationSettings.toolbarColor != null) {
                toolbarFragmentLayoutView.findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
                    .setBackgroundResource(mNavigationSettings.toolbarColor!!)
            }
            // null counts as false, so the app bar stays visible unless the flag is explicitly
            // true.
            if (mNavigationSettings.isHomeFragment == true) {
                toolbarFragmentLayoutView.findViewById<AppBarLayout>(R.id.toolbarFragmentAppbar).visibility =
                    View.GONE
            }
            if (mNavigationSettings.titleColor != null) {
                toolbarFragmentLayoutView.findViewById<TextView>(R.id.toolbarFragmentTitle)
                    .setTextColor(mNavigationSettings.titleColor!!)
            }
            if (mNavigationSettings.title != null) {
                toolbarFragmentLayoutView.findViewById<TextView>(R.id.toolbarFragmentTitle)
                    .setText(mNavigationSettings.title!!)
            }
            if (mNavigationSettings.backIcon != null) {
                toolbarFragmentLayoutView.findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
                    .setNavigationIcon(mNavigationSettings.backIcon!!)
            }
            // Set even without a custom back icon, so a navigation click always acts like the
            // system back button.
            toolbarFragmentLayoutView.findViewById<Toolbar>(R.id.toolbarFragmentToolbar)
                .setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            return toolbarFragmentLayoutView
        }
    }

    /**
     * Ends the member's session and opens login. The saved credentials are cleared before the
     * logout call, so they go even if it fails; a failed call is recorded and still leaves for login.
     */
    fun logOut(user: User) {
        userPrefs.loginPassword = null
        userPrefs.loginUsername = null
        // The cast requires the host activity to implement ProgressInterface, which BaseActivity
        // does; it throws otherwise.
        user.logOut(appService, requireContext()).attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                requireActivity().finish()
                startActivity(Intent(activity, LoginActivity::class.java))
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
                requireActivity().finish()
                startActivity(Intent(activity, LoginActivity::class.java))
            }).addTo(disposable)
    }

    fun setToolbarTitle(title: String) {
        // Posted so it runs after the view is ready. If there is no view yet, nothing happens. The
        // inner reads return null when the view is gone or when the fragment has no toolbar
        // layout, so the title is then left unchanged.
        view?.post {
            view?.findViewById<TextView>(R.id.toolbarFragmentTitle)?.setText(title)
        }

    }

}
