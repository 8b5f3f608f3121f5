package com.selsalix.motionvibe

import com.selsalix.motionvibe.api.ApiLoginServiceFactory
import com.selsalix.motionvibe.api.LoginService
import dagger.hilt.android.HiltAndroidApp

/**
 * The application. Hilt injects the BaseApp fields; the login service is built on first use and
 * then shared by the login and sign-up screens.
 */
@HiltAndroidApp(BaseApp::class)
class App : Hilt_App() {

    /**
     * Created on first read only; every later read returns that same instance.
     */
    val loginService: LoginService by lazy { ApiLoginServiceFactory().createLoginService() }
}
