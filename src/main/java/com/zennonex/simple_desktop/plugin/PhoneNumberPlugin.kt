/*
 * Looks up which region a mainland phone number belongs to, for Flutter. A "BELONGING" call on the
 * PHONE channel builds a libphonenumber number from the "PHONE" argument with country code 86. It
 * then returns the offline geocoder's description in Chinese.
 */
package com.zennonex.simple_desktop.plugin

import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

/**
 * 处理手机号的一些方法
 */
class PhoneNumberPlugin: FlutterPlugin {
    lateinit var phoneChannel: MethodChannel
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        phoneChannel = MethodChannel(binding.binaryMessenger, "PHONE")
        phoneChannel.setMethodCallHandler { call, result ->
            if (call.method == "BELONGING"){
                val geocoder = PhoneNumberOfflineGeocoder.getInstance()
                // The argument must be present and numeric. A missing value throws at !!, and
                // toLong throws NumberFormatException on characters such as spaces or hyphens.
                val phoneBody = call.argument<String>("PHONE")!!
                val phoneNumber = Phonenumber.PhoneNumber().apply {
                    // 国家编码固定为中国(86)
                    countryCode = 86
                    nationalNumber = phoneBody.toLong()
                }
                result.success(geocoder.getDescriptionForNumber(phoneNumber, Locale.CHINESE))
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
