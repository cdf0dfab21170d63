// Flutter FlutterEngine 的替身（stand-in）：登记插件，提供通道的消息转发，不运行Dart代码。
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    val dartExecutor = BinaryMessenger()

    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
        val attached = ArrayList<FlutterPlugin>()

        // Re-attaches duplicates; Flutter ignores an already-added plugin class.
        fun add(plugin: FlutterPlugin) {
            attached += plugin
            plugin.onAttachedToEngine(binding)
        }

        fun removeAll() {
            attached.forEach { it.onDetachedFromEngine(binding) }
            attached.clear()
        }
    }
}
