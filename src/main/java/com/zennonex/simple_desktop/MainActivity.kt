package com.zennonex.simple_desktop

import com.zennonex.simple_desktop.plugin.BatteryChangePlugin
import com.zennonex.simple_desktop.plugin.PhoneNumberPlugin
import com.zennonex.simple_desktop.plugin.TextSpeechPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * 应用入口，安装各个插件
 */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(BatteryChangePlugin())
        flutterEngine.plugins.add(PhoneNumberPlugin())
        flutterEngine.plugins.add(TextSpeechPlugin())
    }
}
