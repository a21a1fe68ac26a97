// Stand-in for a BLE watch (a host): standard GATT services with the values it holds, reached through Android's Bluetooth API.
package device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.UUID

/**
 * Battery 0x180F/2A19, heart rate 0x180D/2A37 (notify; flags byte bit 0 picks UINT8 or UINT16) and
 * device information 0x180A (2A24 model, 2A26 firmware, 2A29 manufacturer). Under Robolectric a test
 * hands [services] to the shadow GATT and wraps the app's callback with [callback]: when the app turns
 * heart-rate notifications on, the watch sends a measurement. As through Android's GATT client, a read
 * or write is answered later (on the main looper), and one issued while another awaits its answer gets
 * none.
 */
object WatchStandIn {
    const val ADDRESS = "0C:11:22:33:44:55"
    const val NAME = "Lindong Watch"
    const val RSSI = -48
    var battery = 87
    var heartRate = 72
    var heartRate16Bit = false
    var model = "LW-1"
    var firmware = "1.0.3"
    var manufacturer = "Lindong"

    fun uuid(short: Int): UUID = UUID.fromString(String.format("%08X-0000-1000-8000-00805F9B34FB", short))
    private val cccd = uuid(0x2902)

    fun services(): List<BluetoothGattService> = listOf(
        service(0x180F, characteristic(0x2A19, byteArrayOf(battery.toByte()), notify = true)),
        service(0x180D, characteristic(0x2A37, heartRateMeasurement(), notify = true)),
        service(0x180A, characteristic(0x2A24, model.toByteArray()),
            characteristic(0x2A26, firmware.toByteArray()), characteristic(0x2A29, manufacturer.toByteArray()))
    )

    fun heartRateMeasurement(): ByteArray =
        if (heartRate16Bit) byteArrayOf(0x01, (heartRate and 0xFF).toByte(), (heartRate shr 8).toByte())
        else byteArrayOf(0x00, heartRate.toByte())

    /** The watch's advertisement as a scan sees it. */
    @Suppress("DEPRECATION")
    fun scanResult(device: BluetoothDevice) = ScanResult(device, null, RSSI, SystemClock.elapsedRealtimeNanos())

    @Suppress("DEPRECATION")
    fun callback(app: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        private var busy = false

        private fun answer(deliver: () -> Unit) {
            if (busy) return
            busy = true
            Handler(Looper.getMainLooper()).post { busy = false; deliver() }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            answer { app.onCharacteristicRead(gatt, c, status) }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            answer { app.onCharacteristicWrite(gatt, c, status) }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(gatt, c)

        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = answer {
            app.onDescriptorWrite(gatt, d, status)
            val c = d.characteristic
            if (c.uuid == uuid(0x2A37) && d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                c.value = heartRateMeasurement()
                app.onCharacteristicChanged(gatt, c)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun characteristic(short: Int, value: ByteArray, notify: Boolean = false) =
        BluetoothGattCharacteristic(
            uuid(short),
            BluetoothGattCharacteristic.PROPERTY_READ or (if (notify) BluetoothGattCharacteristic.PROPERTY_NOTIFY else 0),
            BluetoothGattCharacteristic.PERMISSION_READ
        ).apply {
            this.value = value
            if (notify) addDescriptor(BluetoothGattDescriptor(cccd, BluetoothGattDescriptor.PERMISSION_WRITE))
        }

    private fun service(short: Int, vararg characteristics: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid(short), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.forEach { addCharacteristic(it) }
        }
}
