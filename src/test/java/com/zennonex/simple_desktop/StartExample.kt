/*
 * A runnable demo rather than an assertion test. It starts MainActivity, reports a successful TTS
 * init, sends one battery broadcast and makes one phone call and one speech call as Dart would,
 * printing every reply. The system properties level, phone and text supply the inputs, with
 * defaults 42, 13800138000 and 你好.
 */
package com.zennonex.simple_desktop

import android.content.Intent
import android.os.BatteryManager
import android.speech.tts.TextToSpeech

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/**
 * 启动示例：启动MainActivity并扮演Dart端，参数 -Dlevel -Dphone -Dtext
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine.dartExecutor
        // Prints whatever Android sends on BATTERY_CHANGE. The broadcast below shows up only after
        // the loopers are idled, so it prints after the speech reply.
        dart.dartHandlers["BATTERY_CHANGE"] = { println("BATTERY_CHANGE: ${it.method} ${it.arguments}") }

        // report a successful init, as the TTS engine would
        val textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(textToSpeech).onInitListener.onInit(TextToSpeech.SUCCESS)
        println("toast: ${ShadowToast.getTextOfLatestToast()}")

        // Scale is fixed at 100, so the level property is the percentage itself. A non-numeric
        // level makes toInt throw NumberFormatException.
        activity.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_LEVEL, System.getProperty("level", "42").toInt()))
        val phone = mapOf("PHONE" to System.getProperty("phone", "13800138000"))
        println("BELONGING $phone: ${dart.invokeAndroid("PHONE", "BELONGING", phone)}")
        val text = mapOf("SPEECH_TEXT" to System.getProperty("text", "你好"))
        println("SPEECH_SPEAK $text: ${dart.invokeAndroid("SPEECH_CHANNEL", "SPEECH_SPEAK", text)}")
        // Idling every looper delivers the battery broadcast and runs the queued speech before
        // lastSpokenText is read.
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        println("spoken: ${shadowOf(textToSpeech).lastSpokenText}")
    }
}
