// Flutter MethodCall 的替身（stand-in）：方法名称和参数，参数不经编解码。
package io.flutter.plugin.common

/**
 * Unlike Flutter's, argument() cannot read JSONObject arguments.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /**
     * Map参数中[key]的值
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
