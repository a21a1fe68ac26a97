/*
 * Robolectric tests of DeviceManager and BleGattManager against shadow Bluetooth objects. The
 * first scans for a BLE device whose GATT connection is answered with WatchStandIn's services and
 * callback. It then connects, checks the values read and disconnects. The second connects to a
 * bonded device over an RFCOMM socket whose connect is held for two seconds. Results arrive on
 * other threads or on later looper turns, so each step polls with waitUntil.
 */
package com.nordevio.lindong.utils.device

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.nordevio.lindong.APP
import com.nordevio.lindong.bean.DeviceBean
import com.nordevio.lindong.waitUntil
import device.WatchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceStandInTest {
    @Test fun scanConnectReadsBatteryHeartRateAndModelThenDisconnects() {
        val app = RuntimeEnvironment.getApplication() as APP
        // Granted up front so scanning and connecting are not refused for missing permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // The watch: advertising, and answering a GATT connection with its services.
        WatchStandIn.heartRate16Bit = true
        // 280 is above 255, the largest value an 8-bit heart rate holds, so reading 280 back shows
        // that the 16-bit form was parsed.
        WatchStandIn.heartRate = 280
        val watch = adapter.getRemoteDevice(WatchStandIn.ADDRESS)
        shadowOf(watch).setName(WatchStandIn.NAME)
        // Runs when the app opens a GATT connection to this device. It offers the services, allows
        // notifications on each characteristic and wraps the app's callback. It also posts the
        // connection notice, so the notice arrives after connectGatt returns.
        shadowOf(watch).setGattConnectionInterceptor { gatt ->
            val g = shadowOf(gatt)
            WatchStandIn.services().forEach { s ->
                g.addDiscoverableService(s)
                s.characteristics.forEach { g.allowCharacteristicNotification(it) }
            }
            g.gattCallback = WatchStandIn.callback(g.gattCallback)
            Handler(Looper.getMainLooper()).post { g.notifyConnection(WatchStandIn.ADDRESS) }
        }
        // Queued on the shadow scanner so the scan started below reports this device.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(WatchStandIn.scanResult(watch))

        val found = ArrayList<DeviceBean>()
        DeviceManager.startScan({ found.add(it) }, {})
        waitUntil { found.isNotEmpty() }
        DeviceManager.stopScan()
        assertEquals(WatchStandIn.NAME, found.first().name)

        var result: Pair<Boolean, String>? = null
        DeviceManager.connectToDevice(found.first()) { ok, msg -> result = ok to msg }
        // Waits for the model number as well as the connect result, since the assertions below
        // read it.
        waitUntil { result != null && BleGattManager.getModelNumber().isNotEmpty() }
        assertEquals(true to "连接成功", result)
        assertEquals(87, DeviceManager.batteryLevel.value)
        assertEquals(280, BleGattManager.getHeartRate())
        assertEquals("LW-1", BleGattManager.getModelNumber())
        assertEquals("1.0.3", BleGattManager.getFirmwareVersion())

        DeviceManager.disconnectAndUpdate()
        assertFalse(DeviceManager.connected.value)
        // The !! fails the test if disconnecting dropped the device from the list instead of
        // marking it disconnected.
        assertFalse(DeviceManager.findDeviceByMac(WatchStandIn.ADDRESS)!!.connected)
    }

    @Test fun pairedDeviceConnectsOffTheMainThreadAndDisconnectClosesItsSocket() {
        val app = RuntimeEnvironment.getApplication() as APP
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("0C:11:22:33:44:66")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // A slow device: the socket's connect blocks for two seconds.
        val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        // blockConnect holds the socket's connect until unblockConnect, which the thread below
        // calls after two seconds.
        shadowOf(socket).blockConnect()
        Thread { Thread.sleep(2000); shadowOf(socket).unblockConnect() }.start()

        val results = ArrayList<String>()
        DeviceManager.connectToPairedDevice(device) { _, msg -> results.add(msg) }
        waitUntil { results.isNotEmpty() }
        // Only the connecting message has arrived while the socket is held; had connect run on the
        // calling thread, the call would have returned only after the two seconds.
        assertEquals(listOf("正在连接..."), results)
        waitUntil { results.size == 2 }
        assertEquals("连接成功", results[1])
        assertTrue(socket.isConnected)

        DeviceManager.disconnectAndUpdate()
        // Disconnecting must close this same socket.
        assertFalse(socket.isConnected)
    }
}
