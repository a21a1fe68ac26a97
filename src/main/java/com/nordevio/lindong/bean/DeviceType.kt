package com.nordevio.lindong.bean

/** WATCH, BAND and HEADPHONE connect over BLE GATT; OTHER over a classic RFCOMM socket. */
enum class DeviceType { WATCH, BAND, HEADPHONE, OTHER }
