package com.zennonex.simple_desktop

/**
 * 定义一个EventBus事件，用来发送电池信息
 */
data class BatteryChangeEvent(val level: Int)
