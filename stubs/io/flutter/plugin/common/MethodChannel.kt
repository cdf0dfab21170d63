// Flutter MethodChannel 的替身（stand-in）：经[BinaryMessenger]按通道名称转发。
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    /**
     * 调用Dart端，Dart端没有接收函数时丢弃
     */
    fun invokeMethod(method: String, arguments: Any?) {
        // Runs the Dart handler at once, synchronously; Flutter delivers asynchronously.
        messenger.dartHandlers[name]?.invoke(MethodCall(method, arguments))
    }
}
