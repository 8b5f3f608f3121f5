/*
 * Shows a screen whose button deletes the current account: a click reads the stored user, sends
 * the delete request through the inherited appService with the host's progress interface attached,
 * and on success logs that user out. Failures are only reported to Crashlytics, and the
 * subscription is added to the inherited disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.LoginActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.logOut
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface

import io.reactivex.rxkotlin.addTo

class DeleteAccountFragment : BaseFragment() {

    companion object {
        fun getInstance(): DeleteAccountFragment = DeleteAccountFragment()
    }


    override val navigationSettings: NavigationSettings = NavigationSettings(
        title = null,
        backIcon = R.drawable.ic_up_arrow,
        titleColor = android.graphics.Color.BLACK
    )
    override val layoutId: Int = R.layout.fragment_delete_account


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a layout without deleteBtn throw here.
        view.findViewById<Button>(R.id.deleteBtn)!!.setOnClickListener {
            // With no stored user the click does nothing.
            val user = User.get(requireContext()) ?: return@setOnClickListener

            // The host activity must implement ProgressInterface, or this cast throws.
            appService.deleteAppUser(user.appUserId).attachProgressInterface( activity as ProgressInterface)
                .subscribe({
                    logOut(user)
                },{
                    // Only the error is recorded; logOut is not called.
                    FirebaseCrashlytics.getInstance().recordException(it)
                }).addTo(disposable)

        }
    }

}
