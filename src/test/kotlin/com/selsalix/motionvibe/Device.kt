package com.selsalix.motionvibe

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import clubservice.ClubService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Drives the app under Robolectric as a person would: the club-service replacement runs on this
 * machine, the app is pointed at it, and views are found by id name. Used by the tests and by StartApp.
 */
class Device {
    val app: Context get() = RuntimeEnvironment.getApplication()
    val activities = mutableListOf<Activity>()
    val activity get() = activities.last()
    val intents = mutableListOf<Intent>()

    init {
        System.setProperty("club.api.url", ClubService.start())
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

    fun launch(intent: Intent? = null): Device {
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        activities += Robolectric.buildActivity(cls, launch).setup().get()
        return settle()
    }

    /** Runs what is due on the main thread, follows the app into activities it starts, keeps other intents. */
    fun settle(): Device {
        repeat(6) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        activities.removeAll { it.isFinishing && activities.size > 1 }
        while (true) {
            val started = shadowOf(activity).nextStartedActivity ?: break
            if (started.component?.packageName == app.packageName) launch(started) else intents += started
        }
        return this
    }

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun roots(): List<View> = dialogs().reversed().map { it.window!!.decorView } + activity.window.decorView

    fun find(name: String, index: Int = 0): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().flatMap { all(it) }.filter { it.id == id && it.isShown }.getOrNull(index)
            ?: error("no visible view with id $name")
    }

    fun findText(text: String): View =
        roots().flatMap { all(it) }.firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?: error("no visible text \"$text\"")

    fun has(text: String) = roots().flatMap { all(it) }.any { it is TextView && it.isShown && it.text.toString().contains(text) }

    fun click(name: String, index: Int = 0) = find(name, index).performClick().let { settle() }

    fun type(name: String, text: String): Device {
        val view = find(name)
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
        all(root).filter { it.id == id && it.isShown }[index].performClick()
        return settle()
    }

    fun back(): Device {
        val dialog = dialogs().lastOrNull()
        if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        return settle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The visible screen: each shown view with its id name and text, then dialogs, toast and outside intents. */
    fun screen(): String {
        val out = StringBuilder("--- ${activity.javaClass.simpleName}\n")
        dump(activity.window.decorView, "", out)
        dialogs().forEach { out.append("--- dialog\n"); dump(it.window!!.decorView, "", out) }
        toast()?.let { out.append("--- toast: $it\n") }
        intents.forEach { out.append("--- intent: ${it.action} ${it.data ?: ""}\n") }
        return out.toString()
    }

    private fun dump(view: View, indent: String, out: StringBuilder) {
        if (!view.isShown) return
        val id = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val url = (view as? WebView)?.let { " url=${shadowOf(it).lastLoadedUrl}" } ?: ""
        val named = id.isNotEmpty() || text.isNotEmpty() || url.isNotEmpty()
        if (named) out.append("$indent${view.javaClass.simpleName}$id$text$url\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), if (named) "$indent  " else indent, out)
    }

    companion object {
        /** The texts shown inside a view. */
        fun texts(view: View) = all(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

        fun all(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
    }
}
