package com.nordevio.lindong.bean

import android.bluetooth.BluetoothDevice
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 蓝牙设备实体
 */
@Parcelize
data class DeviceBean(
    val name: String,
    val macAddress: String,
    val rssi: Int = 0,              // 信号强度
    val batteryLevel: Int = 0,      // 电量
    val isConnected: Boolean = false,
    val firmwareVersion: String = "",
    val deviceType: DeviceType = DeviceType.WATCH,
    val model: String = "",         // 设备型号
    val phoneNumber: String = ""    // 手机号码
) : Parcelable {

    val signalStrength: SignalStrength
        get() = when {
            // Checked top-down, so -60 is GOOD and -90 WEAK; the default rssi of 0 reads as
            // EXCELLENT.
            rssi >= -50 -> SignalStrength.EXCELLENT
            rssi >= -70 -> SignalStrength.GOOD
            rssi >= -85 -> SignalStrength.FAIR
            else -> SignalStrength.WEAK
        }

    /**
     * Bars from 1 (WEAK) to 4 (EXCELLENT).
     */
    val signalIcon: Int
        get() = when (signalStrength) {
            SignalStrength.EXCELLENT -> 4
            SignalStrength.GOOD -> 3
            SignalStrength.FAIR -> 2
            SignalStrength.WEAK -> 1
        }

    companion object {
        /**
         * A null device name becomes the placeholder; other fields keep their defaults.
         */
        fun fromBluetoothDevice(device: BluetoothDevice, rssi: Int = 0) =
            DeviceBean(
                name = device.name ?: "未知设备",
                macAddress = device.address,
                rssi = rssi
            )
    }
}
