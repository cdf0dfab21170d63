/*
 * Forwards battery levels posted on the default EventBus as BatteryChangeEvent to Flutter over the
 * BATTERY_CHANGE method channel. Attaching creates the channel and registers this plugin as a
 * subscriber. Each event becomes a "change" call with the level under "percent". Detaching clears
 * the channel and unregisters the plugin, so no events reach it afterwards.
 */
package com.zennonex.simple_desktop.plugin

import android.content.Context

import com.zennonex.simple_desktop.BatteryChangeEvent

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 电量更新通知映射
 */
class BatteryChangePlugin : FlutterPlugin {

    /**
     * 提供MethodChannel的使用标识
     */
    companion object {
        const val CHANNEL_NAME = "BATTERY_CHANGE"
    }

    /**
     * 上下文对象
     */
    lateinit var context: Context

    /**
     * [io.flutter.plugin.common.MethodChannel]实例
     */
    var flutterChannel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        flutterChannel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        // Registering with the default EventBus lets onBatteryChangeEvent receive
        // BatteryChangeEvent posts; onDetachedFromEngine unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutterChannel?.apply {
            setMethodCallHandler(null)
            flutterChannel = null
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onBatteryChangeEvent(batteryChangeEvent: BatteryChangeEvent) {
        // If flutterChannel is already null, the event is dropped without any call to Flutter.
        flutterChannel?.invokeMethod("change", hashMapOf("percent" to batteryChangeEvent.level))
    }
}
