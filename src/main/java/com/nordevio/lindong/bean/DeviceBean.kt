/*
 * Holds one Bluetooth device's scan and status data as an immutable value that can be passed
 * through a Parcel. The raw RSSI maps to one of four signal levels, and that level maps to an icon
 * level from 1 to 4. writeToParcel and CREATOR must use the same field order, because the parcel
 * stores no field names. fromBluetoothDevice sets only name, address and RSSI.
 */
package com.nordevio.lindong.bean

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * 蓝牙设备实体 (Parcelable written out: the Maven-served parcelize plugin targets the embeddable compiler only)
 */
data class DeviceBean(
    val name: String,
    val macAddress: String,
    val rssi: Int = 0,              // 信号强度
    val batteryLevel: Int = 0,      // 电量
    val connected: Boolean = false,
    val firmwareVersion: String = "",
    val deviceType: DeviceType = DeviceType.WATCH,
    val modelNumber: String = "",   // 设备型号
    val phoneNumber: String = ""    // 手机号码
) : Parcelable {

    val isConnected: Boolean
        get() = connected

    val model: String
        get() = modelNumber

    val signalStrength: SignalStrength
        get() = when {
            // Checks run from strongest down, so -60 fails the first test and becomes GOOD, and
            // anything below -85 is WEAK.
            rssi >= -50 -> SignalStrength.EXCELLENT
            rssi >= -70 -> SignalStrength.GOOD
            rssi >= -85 -> SignalStrength.FAIR
            else -> SignalStrength.WEAK
        }

    val signalIcon: Int
        get() = when (signalStrength) {
            SignalStrength.EXCELLENT -> 4
            SignalStrength.GOOD -> 3
            SignalStrength.FAIR -> 2
            SignalStrength.WEAK -> 1
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(macAddress)
        parcel.writeInt(rssi)
        parcel.writeInt(batteryLevel)
        parcel.writeInt(if (connected) 1 else 0)
        parcel.writeString(firmwareVersion)
        // The enum is stored by name, so renaming a DeviceType constant makes valueOf throw when
        // such a parcel is read.
        parcel.writeString(deviceType.name)
        parcel.writeString(modelNumber)
        parcel.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceBean> {
            // Fields are read back in write order, and each non-null property guarantees the !!
            // reads find a string.
            override fun createFromParcel(p: Parcel) = DeviceBean(
                p.readString()!!, p.readString()!!, p.readInt(), p.readInt(), p.readInt() != 0,
                p.readString()!!, DeviceType.valueOf(p.readString()!!), p.readString()!!, p.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<DeviceBean>(size)
        }

        fun fromBluetoothDevice(device: BluetoothDevice, rssi: Int = 0) =
            DeviceBean(
                name = device.name ?: "未知设备",
                macAddress = device.address,
                rssi = rssi
            )
    }
}
