/*
 * Launches MainActivity under Robolectric and plays one Dart-side channel call on it, turning
 * whichever result callback fires into text. The wallpaper tests also use play and compare that
 * text.
 */
package com.example.diwali_greeting_flutter

import messaging.MethodInvocation
import messaging.MethodResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app and plays the Dart side's call given as -Dmethod and -Dargs (see the README). */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // For example, "-Dargs=/tmp/a.png,2" gives ["/tmp/a.png", 2]: empty pieces are dropped,
        // and numeric pieces become Int.
        val args = System.getProperty("args", "").split(",").filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: it }
        // A single argument is sent bare, so "-Dargs=5" sends 5, while no arguments sends an empty
        // list.
        println(play(System.getProperty("method", ""), if (args.size == 1) args[0] else ArrayList(args)))
    }

    companion object {
        fun play(method: String, arguments: Any?): String {
            var answer = "no answer"
            Robolectric.buildActivity(MainActivity::class.java).setup().get()
                .invokeMethod(MainActivity.CHANNEL, MethodInvocation(method, arguments), object : MethodResult {
                    override fun success(result: Any?) { answer = "success: $result" }
                    override fun error(code: String, message: String?, details: Any?) { answer = "error: $code $message" }
                    override fun notImplemented() { answer = "not implemented" }
                })
            // Only a reply made before invokeMethod returns is recorded; otherwise the result
            // stays "no answer".
            return answer
        }
    }
}
