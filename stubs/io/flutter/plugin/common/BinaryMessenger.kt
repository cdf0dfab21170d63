// Flutter BinaryMessenger 的替身（stand-in）：按通道名称在Android端和Dart端之间转发，无编解码，无Dart VM。
package io.flutter.plugin.common

class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /**
     * Dart端各通道的接收函数
     */
    val dartHandlers = HashMap<String, (MethodCall) -> Unit>()

    /**
     * Dart端调用Android端，返回应答，如 success(北京市)；未应答为null，抛出的异常像引擎那样以error应答
     */
    fun invokeAndroid(channel: String, method: String, arguments: Any?): String? {
        var answer: String? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success($result)" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error($errorCode, $errorMessage)" }
            override fun notImplemented() { answer = "notImplemented" }
        }
        try {
            handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
        } catch (e: RuntimeException) {
            // Uses toString and null details; Flutter sends the exception message and stack trace
            // as details.
            result.error("error", e.toString(), null)
        }
        return answer
    }
}
