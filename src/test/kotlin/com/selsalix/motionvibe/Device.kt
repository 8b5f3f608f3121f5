package com.selsalix.motionvibe

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import clubservice.ClubService
import com.google.firebase.messaging.RemoteMessage
import com.selsalix.motionvibe.firebase.MyFirebaseMessagingService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/**
 * Drives the app under Robolectric as a person would: the club-service replacement runs on this
 * machine, the app is pointed at it, and views are found by id name. Used by the tests and by StartApp.
 */
class Device {
    val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Kept in launch order; activity is the newest and throws when none was launched.
     */
    val activities = mutableListOf<Activity>()
    val activity get() = activities.last()
    val intents = mutableListOf<Intent>()
    val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * Each Device starts its own service, and its address goes into club.api.url.
     */
    private val service = ClubService.start()
    private var network: NetworkInfo? = null
    private var toastsShown = 0

    init {
        System.setProperty("club.api.url", service)
        // Requests run where they are subscribed, so each step ends with its answers shown.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    fun denyLocation() = shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    fun setLocation(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis(); accuracy = 5f
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** Takes the network away: no active network, and the club service out of reach; what it holds stays. */
    fun offline(): Device {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Keeps the saved network when already offline, so online() restores the real one after
        // repeated offline() calls.
        network = connectivity.activeNetworkInfo ?: network
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // ServerSocket(0) picks a free port and closes it, so nothing listens there and requests
        // are refused.
        System.setProperty("club.api.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        return this
    }

    fun online(): Device {
        // Before any offline(), network is still null, and this leaves no active network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(network)
        System.setProperty("club.api.url", service)
        return this
    }

    /** Delivers a message as the messaging library would, in a second of its own (the notification id). */
    fun push(title: String?, link: String?, body: String? = null): Device {
        // Sleeps until 5 ms past the next whole second, e.g. from ms 300 it sleeps 705 ms to reach
        // ms 1005, so each push gets a second of its own.
        Thread.sleep(1005 - System.currentTimeMillis() % 1000)
        val data = if (link == null) emptyMap() else mapOf("link" to link)
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data, RemoteMessage.Notification(title, body)))
        return settle()
    }

    /** Taps the newest notification the app posted: its content intent is sent. */
    fun tapNotification(): Device {
        // Newest by post time; the !! throws when nothing was posted.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.maxByOrNull { it.`when` }!!.contentIntent.send()
        return settle()
    }

    fun launch(intent: Intent? = null): Device {
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() takes the activity to resumed and visible.
        activities += Robolectric.buildActivity(cls, launch).setup().also { controllers += it }.get()
        return settle()
    }

    /** Opens the app from its launcher icon again after it was closed: its activities end; the stored login and preferences stay. */
    fun reopen(): Device {
        // Activities already destroyed are skipped.
        controllers.filter { !it.get().isDestroyed }.forEach { it.close() }
        activities.clear()
        return launch()
    }

    /** Runs what is due on the main thread, follows the app into activities it starts, keeps other intents. */
    fun settle(): Device {
        // Six rounds with short real sleeps let work posted from other threads land and run. That
        // is about 120 ms of wall time per call.
        repeat(6) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs what the last sleep let arrive.
        shadowOf(Looper.getMainLooper()).idle()
        // Finishing activities drop out, but the last one always stays.
        activities.removeAll { it.isFinishing && activities.size > 1 }
        while (true) {
            val started = shadowOf(activity).nextStartedActivity ?: break
            // The app's own activities are launched and become activity; other intents are kept
            // for tests to read.
            if (started.component?.packageName == app.packageName) launch(started) else intents += started
        }
        return this
    }

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * Newest dialog first, the activity last, so a dialog's view is found before one beneath it.
     */
    private fun roots(): List<View> = dialogs().reversed().map { it.window!!.decorView } + activity.window.decorView

    fun find(name: String, index: Int = 0): View {
        // An unknown name gives 0, matches no view and ends in the error.
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        // index counts only shown views with this id.
        return roots().flatMap { all(it) }.filter { it.id == id && it.isShown }.getOrNull(index)
            ?: error("no visible view with id $name")
    }

    fun findText(text: String): View =
        roots().flatMap { all(it) }.firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?: error("no visible text \"$text\"")

    /** Clicks the shown view with this text or, when it has no click listener, its nearest ancestor that has one. */
    fun tapText(text: String): Device {
        val view = findText(text)
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
        return settle()
    }

    /**
     * Matches part of a text, unlike findText's exact match.
     */
    fun has(text: String) = roots().flatMap { all(it) }.any { it is TextView && it.isShown && it.text.toString().contains(text) }

    fun click(name: String, index: Int = 0) = find(name, index).performClick().let { settle() }

    fun type(name: String, text: String): Device {
        val view = find(name)
        // A view that only wraps the field resolves to the first EditText inside it.
        val edit = (if (view is EditText) view else all(view).first { it is EditText }) as EditText
        edit.setText(text)
        return settle()
    }

    /** Logs in from LoginActivity, by default as the replacement's first member. */
    fun logIn(user: String = "jrivera", password: String = "Rivera#2024") =
        type("loginUsername", user).type("loginPassword", password).click("loginLogin")

    /** Clicks the index-th shown view with this id name inside the given view. */
    fun tap(root: View, name: String, index: Int = 0): Device {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        // An index past the shown matches throws.
        all(root).filter { it.id == id && it.isShown }[index].performClick()
        return settle()
    }

    fun back(): Device {
        val dialog = dialogs().lastOrNull()
        // Back closes the top dialog before reaching the activity.
        if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        return settle()
    }

    /**
     * The latest toast of the whole run, even one from an earlier step.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The visible screen: each shown view with its id name and text, then dialogs, a toast shown since the last screen and outside intents. */
    fun screen(): String {
        val out = StringBuilder("--- ${activity.javaClass.simpleName}\n")
        dump(activity.window.decorView, "", out)
        dialogs().forEach { out.append("--- dialog\n"); dump(it.window!!.decorView, "", out) }
        // Reported only when the toast count rose since the last screen().
        if (ShadowToast.shownToastCount() > toastsShown) toast()?.let { out.append("--- toast: $it\n") }
        toastsShown = ShadowToast.shownToastCount()
        intents.forEach { out.append("--- intent: ${it.action} ${it.data ?: ""}\n") }
        return out.toString()
    }

    private fun dump(view: View, indent: String, out: StringBuilder) {
        if (!view.isShown) return
        // Ids with no entry name print no name.
        val id = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val url = (view as? WebView)?.let { " url=${shadowOf(it).lastLoadedUrl}" } ?: ""
        val named = id.isNotEmpty() || text.isNotEmpty() || url.isNotEmpty()
        if (named) out.append("$indent${view.javaClass.simpleName}$id$text$url\n")
        // Unnamed containers are not printed and do not indent their children, so depth shows only
        // named nesting.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), if (named) "$indent  " else indent, out)
    }

    companion object {
        /** The texts shown inside a view. */
        fun texts(view: View) = all(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

        /**
         * Preorder: the view itself, then its descendants.
         */
        fun all(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
    }
}
