/*
 * Sends a password reminder for the entered email and switches the screen to a success or error
 * state. The submit button starts the request. The host activity, cast to ProgressInterface,
 * tracks its progress, and the subscription is added to the fragment's disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_remind_password.*

class RemindPasswordFragment : BaseFragment() {
	override val navigationSettings = NavigationSettings(
		title = R.string.forgotPassword_title,
		backIcon = R.drawable.ic_up_arrow
	)
	override val layoutId = R.layout.fragment_remind_password

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		remindPasswordSubmit.setOnClickListener { remindPassword() }
	}

	private fun remindPassword() {
		appService.remindPassword(remindPasswordEmail.text)
			.attachProgressInterface(activity as ProgressInterface)
			.subscribe({
				// The request succeeds if any returned entry's Value contains "Success". An empty
				// list counts as an error.
				if (it.any { it.Value.contains("Success") }) showSuccess()
				else showError()
			}, {
				// Stream errors show the same error state as an unsuccessful response.
				showError()
			}).addTo(disposable)
	}

	private fun showSuccess() {
		remindPasswordForm.visibility = View.GONE
		remindPasswordSuccess.visibility = View.VISIBLE
		// Echoes the submitted address in the success message.
		remindPasswordSuccessEmail.text = remindPasswordEmail.text
	}

	private fun showError() {
		// Unlike the success path, the form stays visible. Only the title is hidden, and the
		// subtitle shows the error text.
		remindPasswordTitle.visibility = View.GONE
		remindPasswordSubtitle.setText(R.string.forgotPassword_error)
	}
}
