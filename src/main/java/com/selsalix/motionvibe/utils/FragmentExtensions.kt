/*
 * Opens fragments over the whole activity content area, and sends tile link clicks either to an
 * external app or to the app's web view screen. The Fragment variant of showDialogFragment
 * forwards to the BaseActivity variant, which builds and commits the fragment transaction.
 */
package com.selsalix.motionvibe.utils

import android.content.Intent
import android.net.Uri
import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment
import com.selsalix.motionvibe.BaseActivity
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R

fun Fragment.showDialogFragment(
    fragment: Fragment,
    @AnimRes animationIn: Int? = R.anim.fade_in,
    @AnimRes animationOut: Int? = R.anim.fade_out,
    replace: Boolean = false,
    addToBackStack: Boolean = true
) {
    (activity as BaseActivity).showDialogFragment(
        fragment,
        animationIn,
        animationOut,
        replace,
        addToBackStack
    )
}

fun BaseActivity.showDialogFragment(
    fragment: Fragment,
    @AnimRes animationIn: Int? = R.anim.fade_in,
    @AnimRes animationOut: Int? = R.anim.fade_out,
    replace: Boolean = false,
    addToBackStack: Boolean = true
) {
    supportFragmentManager.beginTransaction().apply {
        // Animations are applied only when both are given, and the same pair is used for enter,
        // exit and back-stack pop.
        if (animationIn != null && animationOut != null) {
            setCustomAnimations(animationIn, animationOut, animationIn, animationOut)
        }

        if (addToBackStack) {

            addToBackStack("javaClass")
        }

        // android.R.id.content is the activity's root content view, so the fragment is laid over
        // the current screen. Replace removes the fragments already in that container.
        if (replace) replace(android.R.id.content, fragment).commit()
        else {
            add(android.R.id.content, fragment).commit()
        }
    }
}

fun Fragment.navigateTo(fragment: Fragment) {
    (requireActivity() as? MainActivity)?.showBottomNavigation(false)
}

fun Fragment.onLinkClicked(
    title: String,
    link: String,
    departmentId: Int? = null
) {
    // Departments 100 and 20 open the link in an external app instead of the in-app web view
    if (departmentId != null && (departmentId == 100 || departmentId == 20)) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        )
    } else {
        (requireActivity() as? MainActivity)?.let { mainActivity ->
            mainActivity.navigateToWebView(title, link)
            mainActivity.showBottomNavigation(false)
        }
    }
}
