/*
 * Speaks text sent from Flutter through Android's TextToSpeech on a background thread. Attaching
 * opens SPEECH_CHANNEL and creates the engine with this class as its init listener. It also starts
 * a HandlerThread whose Handler calls back into this class. A SPEECH_SPEAK call wraps the text in
 * a Message for that thread, and handleMessage queues it for speaking. onInit selects the Chinese
 * locale once the engine reports it is ready.
 */
package com.zennonex.simple_desktop.plugin

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.speech.tts.TextToSpeech
import android.widget.Toast

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

class TextSpeechPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, TextToSpeech.OnInitListener, Handler.Callback {

    companion object {
        /**
         * MethodChannel唯一标识
         */
        const val SPEECH_CHANNEL = "SPEECH_CHANNEL"

        /**
         * speak方法调用标识
         */
        const val SPEECH_SPEAK = "SPEECH_SPEAK"

        /**
         * 朗读内容key
         */
        const val SPEECH_TEXT = "SPEECH_TEXT"

        /**
         * 后台朗读线程名称
         */
        const val SPEECH_THREAD = "SPEECH_THREAD"

        /**
         * 后端线程handler处理的消息标识
         */
        const val SPEECH_THREAD_HANDLE_MESSAGE = 1
    }

    /**
     * 当前上下文
     */
    private lateinit var context: Context

    /**
     * 插件通信通道
     */
    private var speechChannel: MethodChannel? = null

    /**
     * 语音
     */
    private lateinit var textToSpeech: TextToSpeech

    /**
     * 后台朗读线程
     */
    private lateinit var speechThread: HandlerThread

    /**
     * 在[speechThread]的Looper循环中，完成朗读内容的设置
     */
    private lateinit var speechHandler: Handler

    /**
     * 插件安装
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext

        speechChannel = MethodChannel(binding.binaryMessenger, SPEECH_CHANNEL)
        // 设置特征调用处理器，方法名称是我们上面定义的常量
        speechChannel?.setMethodCallHandler(this)

        // 创建一个TextToSpeech实例，并设置完成监听为当前
        textToSpeech = TextToSpeech(binding.applicationContext, this)

        // 创建并启动朗读线程
        speechThread = HandlerThread(SPEECH_THREAD)
        speechThread.start()
        // 创建朗读线程的Handler，保证朗读和UI的分离
        speechHandler = Handler(speechThread.looper, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        textToSpeech.shutdown()
        // quitSafely lets messages that are already due run before the looper stops, while any
        // later ones are discarded.
        speechThread.quitSafely()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == SPEECH_THREAD_HANDLE_MESSAGE) {
            val text = msg.obj as String
            // QUEUE_ADD appends to whatever is still playing instead of cutting it off. The text
            // also serves as the utterance ID, so repeated texts share the same ID.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text)
        }
        // Returning false reports the message as unhandled, so the Handler's own handleMessage
        // then runs; for a plain Handler that does nothing.
        return false
    }

    /**
     * 特征方法调用
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == SPEECH_SPEAK) {
            // A missing SPEECH_TEXT argument throws at !! before any message is sent.
            val text = call.argument<String>(SPEECH_TEXT)!!

            val msg = Message.obtain()
            msg.what = SPEECH_THREAD_HANDLE_MESSAGE
            msg.obj = text

            speechHandler.sendMessage(msg)
            // Flutter gets success as soon as the message is queued, before speech starts or
            // finishes.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    /**
     * 初始化
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech.setLanguage(Locale.CHINA)
            // A negative setLanguage result, missing data or an unsupported language, only shows a
            // toast; speaking is still attempted later.
            if (result < TextToSpeech.LANG_AVAILABLE) {
                Toast.makeText(context, "TTS暂时不支持这种语音的朗读！", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
