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

    var user: User? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.deleteBtn)!!.setOnClickListener {
            val user = User.get(requireContext()) ?: return@setOnClickListener
            // Kept in the field because logOut() reads it after the delete finishes; if null
            // there, nothing further happens.
            this.user = user

            // The host activity must implement ProgressInterface, or this cast throws on click.
            appService.deleteAppUser(user.appUserId).attachProgressInterface( activity as ProgressInterface)
                .subscribe({
                    logOut()
                },{
                    // A failed delete is only recorded; the user stays signed in.
                    FirebaseCrashlytics.getInstance().recordException(it)
                }).addTo(disposable)

        }
    }

    private fun logOut() {
        // Cleared before the logout call, so saved credentials go even if it fails.
        userPrefs.loginPassword = null
        userPrefs.loginUsername = null
        user?.let {
            it.logOut(appService, requireContext()).attachProgressInterface( activity as ProgressInterface)
                .subscribe({
                    requireActivity().finish()
                    startActivity(Intent(activity, LoginActivity::class.java))
                },{
                    // The account is already deleted, so a failed logout still closes this
                    // activity and opens login.
                    FirebaseCrashlytics.getInstance().recordException(it)
                    requireActivity().finish()
                    startActivity(Intent(activity, LoginActivity::class.java))
                }).addTo(disposable)
        }
    }

}
