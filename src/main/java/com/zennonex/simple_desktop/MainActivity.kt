/*
 * Hosts the Flutter screen. It installs three plugins on the engine and, while the activity is
 * alive, turns system battery broadcasts into a percentage posted on the default EventBus. The
 * receiver is registered in onCreate and unregistered in onDestroy, so battery events are posted
 * only between those two calls.
 */
package com.zennonex.simple_desktop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle

import com.zennonex.simple_desktop.plugin.BatteryChangePlugin
import com.zennonex.simple_desktop.plugin.PhoneNumberPlugin
import com.zennonex.simple_desktop.plugin.TextSpeechPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

import org.greenrobot.eventbus.EventBus

/**
 * 应用入口，安装各个插件
 */
class MainActivity : FlutterActivity() {

    /**
     * 接收系统电量广播，把电量百分比作为[BatteryChangeEvent]发到EventBus
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Scales the level to 0–100 with integer division. For example, level 21 with scale 50
            // gives 21*100/50 = 42. A missing level counts as 0, and a missing scale falls back to
            // 100.
            EventBus.getDefault().post(BatteryChangeEvent(level * 100 / scale))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so Android also hands the current battery
        // state to this receiver when it is registered.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The order matters: the tests read plugins.attached[0] as the plugin added here first.
        flutterEngine.plugins.add(BatteryChangePlugin())
        flutterEngine.plugins.add(PhoneNumberPlugin())
        flutterEngine.plugins.add(TextSpeechPlugin())
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, which detaches the plugins in the stub engine, so
        // no broadcast can post to a detached plugin.
        unregisterReceiver(batteryReceiver)
        super.onDestroy()
    }
}
