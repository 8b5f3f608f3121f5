/*
 * Shows one web page in a WebView, with a toolbar whose look depends on the build flavor and an
 * optional "different toolbar" flag. getInstance stores the url, title and flag in the arguments
 * Bundle, and lazy properties read them back. Reading those properties before arguments are set
 * would cache null or false. On view creation the fragment registers WebViewBackCallback, styles
 * the toolbar title for the flavor, and sets the title from the arguments or the url. It then sets
 * up the WebView with a progress indicator and a page-finished title hook, and starts the load.
 * When the view is destroyed, the MainActivity host shows its bottom navigation again.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.checkConnectionAndLoadUrl
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.setup

class WebViewFragment : BaseFragment() {

    /**
     * Computed once on first access and then cached. The branch depends on hasDifferentToolbar and
     * Flavor.flavor, and for the four YMCA flavors grouped together also on the title. Some
     * branches pass -1 as titleColor and others pass a color resource; fields a branch omits take
     * NavigationSettings' defaults.
     */
    override val navigationSettings: NavigationSettings by lazy {
        if (hasDifferentToolbar) {
            when (Flavor.flavor) {
                onelifegoogle -> NavigationSettings(
                    statusBarColor = R.color.black,
                    toolbarColor = R.color.black,
                    titleColor = -1
                )
                crossroadfitness -> NavigationSettings(
                    statusBarColor = R.color.accountFragmentBackground,
                    toolbarColor = R.color.accountFragmentBackground,
                    titleColor = -1
                )
                ymcaaustin, ymcainlandnw, ymcafoothills, ymcamerrimackvalley -> {
                    // This is an exact, case-sensitive match. A title of "My Activity" gets no
                    // back icon, while any other title, including null or "Activity", gets the up
                    // arrow.
                    if (title == "My Activity") {
                        NavigationSettings(
                            statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
                            toolbarColor = R.color.homeHeaderCheckInColorYMCAAustin
                        )
                    } else {
                        NavigationSettings(
                            backIcon = R.drawable.ic_up_arrow,
                            statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
                            toolbarColor = R.color.homeHeaderCheckInColorYMCAAustin
                        )
                    }
                }
                copperunion -> NavigationSettings(
                    statusBarColor = R.color.copperunionBlue,
                    toolbarColor = R.color.copperunionBlue,
                    titleColor = -1
                )
                cambridgegroup -> NavigationSettings(
                    statusBarColor = R.color.cambridgeBlue,
                    toolbarColor = R.color.cambridgeBlue,
                    titleColor = -1
                )
                newmexicosportswellness -> NavigationSettings(
                    statusBarColor = R.color.newMexicoColor,
                    toolbarColor = R.color.newMexicoColor
                )
                ymcaoldcolony, ymcacentralny -> NavigationSettings(
                    statusBarColor = R.color.mainBottomNavColor,
                    toolbarColor = R.color.mainBottomNavColor,
                    titleColor = R.color.white
                )
                ymcaboston -> NavigationSettings(
                    statusBarColor = R.color.bostonPurple,
                    toolbarColor = R.color.bostonPurple,
                    titleColor = -1
                )
                else -> NavigationSettings(
                    statusBarColor = R.color.mainBottomNavColor,
                    toolbarColor = R.color.mainBottomNavColor,
                    titleColor = -1
                )
            }
        } else {
            // Without the flag, every flavor gets the up-arrow back icon and only the colors
            // differ.
            when (Flavor.flavor) {
                ymcaoldcolony, ymcacentralny, ymcatulsa -> NavigationSettings(
                    backIcon = R.drawable.ic_up_arrow,
                    statusBarColor = R.color.black,
                    toolbarColor = R.color.black,
                    titleColor = R.color.white
                )
                ymcaboston -> NavigationSettings(
                    backIcon = R.drawable.ic_up_arrow,
                    statusBarColor = R.color.bostonPurple,
                    toolbarColor = R.color.bostonPurple,
                    titleColor = -1
                )
                else -> NavigationSettings(
                    backIcon = R.drawable.ic_up_arrow,
                    statusBarColor = R.color.colorPrimary
                )
            }
        }
    }
    override val layoutId: Int = R.layout.fragment_web_view

    /**
     * Null when the fragment has no arguments. The toolbar title then falls back to the url, and
     * loading falls back to an empty string.
     */
    private val url: String? by lazy { arguments?.getString(KEY_URL) }

    private val title: String? by lazy { arguments?.getString(KEY_TITLE) }

    /**
     * The elvis covers a fragment with no arguments; a missing key already reads as false through
     * getBoolean's default.
     */
    private val hasDifferentToolbar: Boolean by lazy { arguments?.getBoolean(KEY_HAS_DIFFERENT_TOOLBAR) ?: false }

    companion object {

        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        /**
         * Unlike the url and title keys, this key is private, so callers set the flag through
         * getInstance's differentToolbar parameter.
         */
        private const val KEY_HAS_DIFFERENT_TOOLBAR = "differentToolbar"

        /**
         * Title may be null. differentToolbar defaults to false, which selects the else branches
         * of both toolbar switches.
         */
        fun getInstance(url: String, title: String?, differentToolbar: Boolean = false) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_TITLE, title)
                putBoolean(KEY_HAS_DIFFERENT_TOOLBAR, differentToolbar)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner. It is removed when the view is destroyed,
        // and a fresh one is added each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, WebViewBackCallback(this))

        if (hasDifferentToolbar) {
            // With the flag, flavors not named below only get a centered title. The named groups
            // also apply the toolbarFragmentTitleText appearance.
            when (Flavor.flavor) {
                onelifegoogle,
                crossroadfitness,
                copperunion,
                newmexicosportswellness,
                merritgoogle,
                fitnessedge -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
                    // Only this first group gets extra bottom padding of getPx(8), truncated to
                    // Int.
                    view.findViewById<View>(R.id.toolbarFragmentTitle).setPadding(0, 0, 0, getPx(8).toInt())
                }

                ymcaaustin, ymcainlandnw, cambridgegroup, ymcafoothills, ymcamerrimackvalley -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
                }

                ymcaoldcolony, ymcacentralny, ymcaboston -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
                }

                else -> view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER
            }
        } else {
            // Without the flag, every flavor gets the same gravity assignments. Only
            // ymcaoldcolony, ymcacentralny and ymcatulsa also apply the toolbarFragmentTitleText
            // appearance.
            when (Flavor.flavor) {
                ymcaoldcolony, ymcacentralny -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
                }

                ymcatulsa -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).setTextAppearance(R.style.toolbarFragmentTitleText)
                }

                else -> {
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.START
                    view.findViewById<TextView>(R.id.toolbarFragmentTitle).gravity = Gravity.CENTER_VERTICAL
                }
            }
        }

        // Set title immediately from arguments, falling back to the url
        setToolbarTitle(this.title ?: url ?: "")

        // Activity pages use the circular progress indicator
        if (title == "My Activity" || title == "Activity") {
            // Only the exact titles "My Activity" and "Activity" use the webViewProgressCircular
            // view; all others use webviewProgress. The lambda's title parameter shadows the
            // property, so the argument title is reached through this@WebViewFragment.
            view.findViewById<WebView>(R.id.webview).setup(view.findViewById(R.id.webViewProgressCircular),
                isCircularIndicator = true,
                pageFinishedCallback = { _, title -> 
                    // Keep the original title we set earlier unless it's not there
                    this@WebViewFragment.setToolbarTitle(this@WebViewFragment.title ?: title)
                } )
        } else {
            view.findViewById<WebView>(R.id.webview).setup(view.findViewById(R.id.webviewProgress),
                pageFinishedCallback = { _, title -> 
                    // Keep the original title we set earlier unless it's not there
                    this@WebViewFragment.setToolbarTitle(this@WebViewFragment.title ?: title)
                })
        }
        // Called after setup has been given the progress view and the title callback. A missing
        // url is passed as an empty string.
        view.findViewById<WebView>(R.id.webview)
            .checkConnectionAndLoadUrl(url ?: "")
        // DOM storage and JavaScript are turned on for every page this fragment shows.
        view.findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        view.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
    }

    /**
     * This uses a hard cast, unlike the as? in WebViewBackCallback, so a host that is not a
     * MainActivity throws here. The bottom navigation is restored each time the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }

}
