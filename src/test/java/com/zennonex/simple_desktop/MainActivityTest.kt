package com.zennonex.simple_desktop

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    private val dart = controller.get().flutterEngine.dartExecutor

    @Test
    fun phoneBelongingAnswersPlaceName() {
        assertEquals("success(北京市)", dart.invokeAndroid("PHONE", "BELONGING", mapOf("PHONE" to "13800138000")))
        assertEquals("success(广东省广州市)", dart.invokeAndroid("PHONE", "BELONGING", mapOf("PHONE" to "2087654321")))
    }
}
