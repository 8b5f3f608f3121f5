package com.selsalix.motionvibe

import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (not part of `mvn test`): starts the club-service replacement, launches the
 * launcher activity under Robolectric and prints the visible screen after each step.
 *   mvn test -Dtest=StartApp [-Dstart.location=LAT,LNG] [-Dstart.grant=true]
 *       [-Dstart.steps="type:loginUsername=anna;type:loginPassword=secret;click:loginLogin;back"]
 * Steps: type:ID=TEXT, click:ID (or click:ID.N for the N-th such view), tap:TEXT, back, launch,
 * offline, online, push:TITLE=LINK, notification.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // This build's flavour is no Flavor constant, which the app logs with a stack trace at each
        // read: keep those out of the printed screens.
        val err = System.err
        var skipping = false
        System.setErr(object : PrintStream(err, true) {
            override fun println(x: Any?) {
                val line = x.toString()
                // A match starts skipping, and the "\tat " frame lines after it stay skipped. Any
                // other line ends skipping.
                skipping = line.contains("No enum constant com.selsalix.motionvibe.Flavor") || skipping && line.startsWith("\tat ")
                if (!skipping) err.println(x)
            }
        })
        val device = Device()
        // "52.5,13.4" gives setLocation(52.5, 13.4). It is set before launch.
        System.getProperty("start.location")?.split(',')?.let { device.setLocation(it[0].toDouble(), it[1].toDouble()) }
        if (System.getProperty("start.grant") == "true") device.grantLocation()
        device.launch()
        println(device.screen())
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Appending "" gives a step with no colon an empty arg, e.g. "back" becomes ("back",
            // "").
            val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            // A failing step is printed and the run goes on. The screen after it is still printed.
            runCatching {
                when (verb) {
                    "type" -> arg.split('=', limit = 2).let { device.type(it[0], it[1]) }
                    "click" -> arg.split('.').let { device.click(it[0], it.getOrNull(1)?.toInt() ?: 0) }
                    "tap" -> device.tapText(arg)
                    "back" -> device.back()
                    "launch" -> device.reopen()
                    "offline" -> device.offline()
                    "online" -> device.online()
                    "push" -> arg.split('=', limit = 2).let { device.push(it[0], it.getOrNull(1)) }
                    "notification" -> device.tapNotification()
                    else -> error("unknown step $step")
                }
            }.onFailure { println("=== step $step failed: ${it.message}") }
            println("=== after $step")
            println(device.screen())
        }
    }
}
