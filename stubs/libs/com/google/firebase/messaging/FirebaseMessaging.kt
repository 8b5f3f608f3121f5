// Stand-in for Firebase Cloud Messaging's token (Google's servers hand it out and can't be had here): one token per installation.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val installationToken = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(installationToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance() = shared
    }
}
