/*
 * Robolectric tests that start MainActivity on the stub Flutter engine and play the Dart side.
 * They call Android handlers by channel name and read the replies as strings such as success(...).
 * They also collect the calls sent back to Dart and inspect the shadow text-to-speech engine and
 * toasts. JUnit builds a new instance for each test method, so each test gets a fresh activity
 * from these field initialisers.
 */
package com.zennonex.simple_desktop

import android.content.Intent
import android.os.BatteryManager
import android.speech.tts.TextToSpeech

import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    private val dart = controller.get().flutterEngine.dartExecutor

    /**
     * Captured right after setup, so it is the last TextToSpeech created while the activity was
     * configured.
     */
    private val textToSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    @Test
    fun phoneBelongingAnswersPlaceName() {
        assertEquals("success(北京市)", dart.invokeAndroid("PHONE", "BELONGING", mapOf("PHONE" to "13800138000")))
    }

    @Test
    fun batteryBroadcastReachesDartUntilDestroyed() {
        val received = ArrayList<String>()
        dart.dartHandlers["BATTERY_CHANGE"] = { received += "${it.method} ${it.arguments}" }
        controller.get().sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50))
        // sendBroadcast delivers on the main looper, so the receiver runs only after idling. Then
        // 21 of 50 reaches Dart as 42 percent.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("change {percent=42}"), received)

        // attached[0] is the first plugin added in configureFlutterEngine, so this check depends
        // on that order.
        val plugin = controller.get().flutterEngine.plugins.attached[0]
        controller.destroy()
        // After destroy, both the receiver and the plugin's EventBus subscription are expected to
        // be gone, so a direct post must not reach Dart.
        EventBus.getDefault().post(BatteryChangeEvent(50))
        assertEquals(1, received.size)
        assertEquals(false, EventBus.getDefault().isRegistered(plugin))
    }

    @Test
    fun speakIsAnsweredAndSpokenInOrder() {
        val answers = listOf("你好", "再见").map { dart.invokeAndroid("SPEECH_CHANNEL", "SPEECH_SPEAK", mapOf("SPEECH_TEXT" to it)) }
        assertEquals(listOf("success(null)", "success(null)"), answers)
        // The test expects SPEECH_STOP to be left unhandled, which the messenger reports as
        // notImplemented.
        assertEquals("notImplemented", dart.invokeAndroid("SPEECH_CHANNEL", "SPEECH_STOP", null))
        // Both replies arrive before anything is spoken. Speech is queued on a looper, so every
        // looper is idled before the spoken list is checked for order.
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        assertEquals(listOf("你好", "再见"), textToSpeech.spokenTextList)
        controller.destroy()
        assertEquals(true, textToSpeech.isShutdown)
    }

    @Test
    fun initToastsOnlyWhenChineseIsUnavailable() {
        // Init is driven by hand. With no language marked available, a successful init must toast.
        // Once Locale.CHINA is available, a second init adds no toast, so the count stays at 1.
        textToSpeech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("TTS暂时不支持这种语音的朗读！", ShadowToast.getTextOfLatestToast())
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        textToSpeech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
