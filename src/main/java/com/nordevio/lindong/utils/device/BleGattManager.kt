/*
 * Keeps one Bluetooth LE GATT link as process-wide state and turns what the device reports into
 * state flows, listener calls and per-connect callbacks. A connect call suspends until the link
 * comes up, drops, or five seconds pass. Once connected, service discovery is posted to the main
 * thread, and configureServices queues the battery read, the notification descriptor writes and
 * the device-information reads. These run one at a time through gattOperations, with each GATT
 * callback calling runNextOperation. Reads and notifications pass through handleCharacteristicRead
 * and handleCharacteristicChanged into the flows. disconnect and close reset the link and the
 * queue; release also cancels the scope, so later launches do not run.
 */
package com.nordevio.lindong.utils.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

object BleGattManager {

    private const val TAG = "BleGattManager"

    // BLE 服务 UUID
    private val batteryServiceUuid = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB")
    private val batteryLevelUuid = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB")
    private val deviceInfoServiceUuid = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB")
    private val modelNumberUuid = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB")
    private val manufacturerNameUuid = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB")

    // 心率服务 UUID（标准 BLE 心率服务）
    private val heartRateServiceUuid = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB")
    private val heartRateMeasurementUuid = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB")

    /**
     * Set by connect and cleared by close. Reads, writes and queued operations all go through this
     * handle, so once it is null readBatteryLevel does nothing and writeCharacteristic returns
     * false.
     */
    private var bluetoothGatt: BluetoothGatt? = null
    private var connectedDevice: BluetoothDevice? = null
    /**
     * Updated by onConnectionStateChange and disconnect. connect checks it with bluetoothGatt to
     * decide whether to reuse the link, tear it down first, or just start a new one.
     */
    private var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED

    // 协程相关
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failing child, such as a timeout, reconnect or polling job, from
     * cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 状态流
    private val _connectionStateFlow = MutableStateFlow(false)
    /**
     * Mirrors connectionState for observers. isConnected, resumeServiceIfConnected and the battery
     * poll read this flow rather than connectionState.
     */
    val connectionStateFlow: StateFlow<Boolean> = _connectionStateFlow

    // 电量状态流
    private val _batteryLevelFlow = MutableStateFlow(0)
    val batteryLevelFlow: StateFlow<Int> = _batteryLevelFlow

    // 心率状态流
    private val _heartRateFlow = MutableStateFlow(0)
    val heartRateFlow: StateFlow<Int> = _heartRateFlow

    // 固件版本流
    private val _firmwareVersionFlow = MutableStateFlow("")
    val firmwareVersionFlow: StateFlow<String> = _firmwareVersionFlow

    // 型号流
    private val _modelNumberFlow = MutableStateFlow("")
    val modelNumberFlow: StateFlow<String> = _modelNumberFlow

    // 连接管理
    private var connectJob: kotlinx.coroutines.Job? = null
    private var connectionListener: ((Boolean) -> Unit)? = null

    // 特征缓存
    private var batteryCharacteristic: BluetoothGattCharacteristic? = null
    private var heartRateCharacteristic: BluetoothGattCharacteristic? = null

    // 定时任务
    private var batteryReadJob: kotlinx.coroutines.Job? = null

    // 心率数据回调
    private var heartRateListener: ((Int) -> Unit)? = null

    // 电量数据回调
    private var batteryListener: ((Int) -> Unit)? = null

    // The callbacks of the current connect call; the listeners above (DeviceManager's) stay set.
    private var connectionCallback: ((Boolean) -> Unit)? = null
    private var batteryCallback: ((Int) -> Unit)? = null
    private var heartRateCallback: ((Int) -> Unit)? = null

    // The device and context of the last connect call, for scheduleReconnect.
    private var reconnectTarget: Pair<Context, BluetoothDevice>? = null

    // GATT runs one read or write at a time: the next one is issued from the callback of the one
    // before it.
    private val gattOperations = ArrayDeque<() -> Boolean>()
    /**
     * True while an issued operation is still waiting for its callback. queueOperation issues work
     * at once only while this is false.
     */
    private var gattBusy = false

    /**
     * 连接 BLE 设备
     */
    @SuppressLint("MissingPermission")
    suspend fun connect(
        context: Context,
        device: BluetoothDevice,
        onConnectionChanged: (Boolean) -> Unit = {},
        onBatteryUpdated: (Int) -> Unit = {},
        onHeartRate: (Int) -> Unit = {}
    ): Boolean = suspendCancellableCoroutine { continuation ->
        // 如果已经连接同一个设备，直接返回
        if (connectionState == BluetoothProfile.STATE_CONNECTED &&
            bluetoothGatt != null &&
            connectedDevice?.address == device.address) {
            // The same device is already connected, so this returns true and keeps the battery and
            // heart-rate listeners from the earlier call. The new onBatteryUpdated and
            // onHeartRate are not registered.
            continuation.resume(true)
            return@suspendCancellableCoroutine
        }

        // 断开现有连接
        if (connectionState == BluetoothProfile.STATE_CONNECTED || bluetoothGatt != null) {
            // Any other link, even one still connecting, is disconnected and closed first so the
            // shared fields and the queue hold nothing from it.
            disconnect()
            close()
        }

        // 设置连接和超时逻辑
        val isTimeoutReached = AtomicBoolean(false)
        // Shared by the timeout job and the connection callback. Whichever wins compareAndSet
        // resumes the continuation, so it resumes only once, even if both fire or a later drop
        // calls the callback again.
        connectedDevice = device

        // 设置超时（使用协程）
        val timeoutJob = scope.launch {
            // After 5000 ms with no state change, the call resumes with false and the pending link
            // is torn down.
            delay(5000)
            if (isTimeoutReached.compareAndSet(false, true)) {
                withContext(Dispatchers.Main) {
                    onConnectionChanged(false)
                }
                continuation.resume(false)
                disconnect()
            }
        }

        // 使用统一的回调处理连接结果
        setConnectionCallback { success ->
            if (isTimeoutReached.compareAndSet(false, true)) {
                timeoutJob.cancel()
                // This path posts onConnectionChanged to the main looper, while the timeout path
                // switches to Dispatchers.Main with withContext.
                mainHandler.post {
                    onConnectionChanged(success)
                }
                continuation.resume(success)
            }
        }

        // 设置电量和心率回调
        setBatteryCallback(onBatteryUpdated)
        setHeartRateCallback(onHeartRate)
        // Stored for scheduleReconnect, which later calls connect again with this device and no
        // callbacks of its own.
        reconnectTarget = context.applicationContext to device

        // 连接 GATT 服务
        bluetoothGatt = device.connectGatt(
            context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        )

        // 取消协程时清理资源
        continuation.invokeOnCancellation {
            // Only a cancellation of the waiting coroutine lands here. It stops the pending
            // timeout and tears the link down.
            if (continuation.isCancelled) {
                timeoutJob.cancel()
                disconnect()
            }
        }
    }

    /**
     * 使用扫描结果连接设备
     */
    @SuppressLint("MissingPermission")
    fun connectWithScanResult(
        context: Context,
        scanResult: ScanResult,
        onConnectionChanged: (Boolean) -> Unit = {},
        onBatteryUpdated: (Int) -> Unit = {},
        onHeartRate: (Int) -> Unit = {}
    ) {
        // Any exception, including cancellation of this job, is reported to onConnectionChanged as false.
        scope.launch {
            try {
                // The Boolean result is dropped, so the caller learns the outcome only through
                // onConnectionChanged, which connect invokes itself.
                connect(
                    context,
                    scanResult.device,
                    onConnectionChanged,
                    onBatteryUpdated,
                    onHeartRate
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onConnectionChanged(false)
                }
            }
        }
    }

    /**
     * 断开连接
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Cancels a pending scheduleReconnect and the battery poll before teardown, so neither one
        // touches the link afterwards.
        connectJob?.cancel()
        batteryReadJob?.cancel()

        // gatt.disconnect is sent only while the link is up. The state reset and close below run
        // in every case.
        if (bluetoothGatt != null && connectionState == BluetoothProfile.STATE_CONNECTED) {
            bluetoothGatt?.disconnect()
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED
        _connectionStateFlow.value = false
        close()
    }

    /**
     * 关闭 GATT 连接
     */
    @SuppressLint("MissingPermission")
    fun close() {
        bluetoothGatt?.close()
        bluetoothGatt = null
        connectedDevice = null
        batteryCharacteristic = null
        heartRateCharacteristic = null
        // The queued lambdas captured the old gatt handle. Clearing them and gattBusy lets the
        // next connection start with an idle queue.
        gattOperations.clear()
        gattBusy = false
    }

    /**
     * GATT 回调
     */
    private val gattCallback = object : BluetoothGattCallback() {
        // This code does not switch threads before invoking connectionListener or
        // connectionCallback. Any listener that needs the main thread must post itself there, as
        // connect's callback does.
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    connectionState = BluetoothProfile.STATE_CONNECTED
                    _connectionStateFlow.value = true
                    connectionListener?.invoke(true)
                    connectionCallback?.invoke(true)
                    // 发现服务
                    mainHandler.post {
                        // Discovery is posted to the main looper instead of being started from
                        // inside this callback.
                        gatt?.discoverServices()
                    }
                }
                // A drop also calls connectionCallback with false. If connect already resumed, its
                // compareAndSet guard ignores this second call.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    connectionState = BluetoothProfile.STATE_DISCONNECTED
                    _connectionStateFlow.value = false
                    connectionListener?.invoke(false)
                    connectionCallback?.invoke(false)
                    close()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            // If discovery fails, nothing is configured and no operation is queued, so the flows
            // keep their previous values.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt?.let { configureServices(it) }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // runNextOperation runs whatever the status, so a failed read still frees the queue
            // for the next operation.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                characteristic?.let { handleCharacteristicRead(it) }
            }
            runNextOperation()
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Notifications are not queued and do not change gattBusy.
            characteristic?.let { handleCharacteristicChanged(it) }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Every descriptor write completion, whether it succeeded or not, advances the queue.
            runNextOperation()
        }
    }

    /**
     * 配置服务
     */
    private fun configureServices(gatt: BluetoothGatt) {
        // 配置电量服务
        gatt.getService(batteryServiceUuid)?.let { service ->
            val characteristic = service.getCharacteristic(batteryLevelUuid)
            batteryCharacteristic = characteristic
            // With all services present, the issue order is: battery read, battery notification
            // write, heart-rate notification write, firmware read, model read. Each one waits for
            // the previous callback. setCharacteristicNotification itself runs at once and is not
            // queued.
            characteristic?.let {
                // 读取电量
                queueOperation { gatt.readCharacteristic(it) }
                // 启用通知
                enableBatteryNotification(gatt, it)
            }
        }

        // 配置心率服务
        gatt.getService(heartRateServiceUuid)?.let { service ->
            val characteristic = service.getCharacteristic(heartRateMeasurementUuid)
            // Heart rate is never read directly. Values arrive only through notifications once the
            // descriptor write below has gone out.
            heartRateCharacteristic = characteristic
            characteristic?.let {
                // 启用心率通知
                enableHeartRateNotification(gatt, it)
            }
        }

        // 配置设备信息服务（读取型号等）
        gatt.getService(deviceInfoServiceUuid)?.let { service ->
            val firmwareCharacteristic = service.getCharacteristic(firmwareRevisionUuid)
            // firmwareRevisionUuid is declared further down. It is set during the object's
            // initialization, before any GATT callback can reach this code.
            firmwareCharacteristic?.let { queueOperation { gatt.readCharacteristic(it) } }

            val modelCharacteristic = service.getCharacteristic(modelNumberUuid)
            modelCharacteristic?.let { queueOperation { gatt.readCharacteristic(it) } }
        }
    }

    private fun queueOperation(operation: () -> Boolean) {
        gattOperations.addLast(operation)
        // Example: the battery read finds the queue idle and is issued at once. The descriptor
        // write queued next waits until onCharacteristicRead calls runNextOperation.
        if (!gattBusy) runNextOperation()
    }

    /**
     * Issues the next queued operation; one that fails to start is skipped.
     */
    private fun runNextOperation() {
        // Clearing the flag first lets the loop pop operations until one starts. Example: with
        // queue [read A, write B, read C], if read A returns false it is dropped and write B is
        // issued at once. gattBusy then stays true until onDescriptorWrite comes back here and
        // issues read C. An empty queue returns with gattBusy false.
        gattBusy = false
        while (!gattBusy) {
            val operation = gattOperations.removeFirstOrNull() ?: return
            gattBusy = true
            if (!operation()) gattBusy = false
        }
    }

    /**
     * 启用电量通知
     */
    @SuppressLint("MissingPermission")
    private fun enableBatteryNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        gatt.setCharacteristicNotification(characteristic, true)
        // The two notification helpers differ only in the characteristic they handle. Without this
        // descriptor, notification is set only on the local side and nothing is queued.
        val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"))
        descriptor?.let {
            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            // The value is set now, and the queued write sends it when the queue reaches this
            // lambda.
            queueOperation { gatt.writeDescriptor(it) }
        }
    }

    /**
     * 启用心率通知
     */
    @SuppressLint("MissingPermission")
    private fun enableHeartRateNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"))
        descriptor?.let {
            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            queueOperation { gatt.writeDescriptor(it) }
        }
    }

    /**
     * 处理特征读取
     */
    private fun handleCharacteristicRead(characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            batteryLevelUuid -> {
                // 电量值
                val batteryLevel = characteristic.value?.getOrNull(0)?.toInt() ?: 0
                _batteryLevelFlow.value = batteryLevel
                batteryListener?.invoke(batteryLevel)
                batteryCallback?.invoke(batteryLevel)
            }
            firmwareRevisionUuid -> {
                // 固件版本
                val firmwareVersion = characteristic.getStringValue(0)
                _firmwareVersionFlow.value = firmwareVersion
            }
            modelNumberUuid -> {
                // 型号
                val modelNumber = characteristic.getStringValue(0)
                _modelNumberFlow.value = modelNumber
            }
        }
    }

    /**
     * 处理特征变化（通知）
     */
    private fun handleCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            batteryLevelUuid -> {
                // 电量通知
                val batteryLevel = characteristic.value?.getOrNull(0)?.toInt() ?: 0
                _batteryLevelFlow.value = batteryLevel
                batteryListener?.invoke(batteryLevel)
                batteryCallback?.invoke(batteryLevel)
            }
            heartRateMeasurementUuid -> {
                // 心率通知
                val heartRate = readHeartRate(characteristic)
                // Each notification replaces the last value. The flow keeps the most recent
                // reading after the link drops.
                _heartRateFlow.value = heartRate
                heartRateListener?.invoke(heartRate)
                heartRateCallback?.invoke(heartRate)
            }
        }
    }

    /**
     * 读取心率值（解析 BLE 心率服务数据）
     */
    private fun readHeartRate(characteristic: BluetoothGattCharacteristic): Int {
        val flag = characteristic.value?.getOrNull(0)?.toInt() ?: 0
        // 按标志字节的最低位选择 UINT16 或 UINT8 格式，从偏移 1 读取
        val format = if (flag and 0x01 != 0) {
            BluetoothGattCharacteristic.FORMAT_UINT16
        } else {
            BluetoothGattCharacteristic.FORMAT_UINT8
        }
        // Example: value [0x00, 0x48] reads UINT8 at offset 1 and gives 72. Value [0x01, 0x2C,
        // 0x01] reads a little-endian UINT16, 0x012C, which gives 300.
        return characteristic.getIntValue(format, 1)
    }

    /**
     * 设置连接回调
     */
    fun setConnectionCallback(callback: (Boolean) -> Unit) {
        // connect replaces this on every call. connect's version resumes the suspended call and
        // then ignores later invocations.
        connectionCallback = callback
    }

    /**
     * Listeners are never replaced by connect or cleared by close, so they keep receiving events
     * across reconnects.
     */
    fun setConnectionListener(listener: (Boolean) -> Unit) {
        connectionListener = listener
    }

    /**
     * 设置电量回调
     */
    fun setBatteryCallback(callback: (Int) -> Unit) {
        batteryCallback = callback
    }

    fun setBatteryListener(listener: (Int) -> Unit) {
        batteryListener = listener
    }

    /**
     * 设置心率回调
     */
    fun setHeartRateCallback(callback: (Int) -> Unit) {
        heartRateCallback = callback
    }

    fun setHeartRateListener(listener: (Int) -> Unit) {
        heartRateListener = listener
    }

    /**
     * Connects the device of the last connect call again after [delayMs], unless a link is up by then.
     */
    fun scheduleReconnect(delayMs: Long) {
        // A new schedule cancels the one before it, so repeated calls leave only the last delay
        // pending. disconnect cancels it as well.
        connectJob?.cancel()
        connectJob = scope.launch {
            delay(delayMs)
            // Nothing happens if connect has never been called.
            val (context, device) = reconnectTarget ?: return@launch
            // No callbacks are passed, so connect installs no-op battery and heart-rate callbacks,
            // and only the listeners see the new link's data.
            if (!isConnected()) connect(context, device)
        }
    }

    /** Restarts the battery polling while a link is up. */
    fun resumeServiceIfConnected() {
        // Does nothing while disconnected. The poll started here runs until disconnect or
        // stopPeriodicBatteryRead.
        if (isConnected()) startPeriodicBatteryRead()
    }

    /**
     * 定时读取电量
     */
    fun startPeriodicBatteryRead(interval: Long = 60000L) {
        batteryReadJob?.cancel()
        batteryReadJob = scope.launch {
            // The first read happens one interval after the start, not at once. Ticks while
            // disconnected are skipped, and the loop keeps running.
            while (isActive) {
                delay(interval)
                if (_connectionStateFlow.value) {
                    readBatteryLevel()
                }
            }
        }
    }

    /**
     * 停止定时读取电量
     */
    fun stopPeriodicBatteryRead() {
        batteryReadJob?.cancel()
        batteryReadJob = null
    }

    /**
     * 手动读取电量
     */
    @SuppressLint("MissingPermission")
    fun readBatteryLevel(): Int {
        // Issues the read directly and returns the cached level. The new value arrives later
        // through onCharacteristicRead, so the return is the value from before this read.
        bluetoothGatt?.let { gatt ->
            batteryCharacteristic?.let {
                gatt.readCharacteristic(it)
            }
        }
        return _batteryLevelFlow.value
    }

    /**
     * 获取当前电量
     */
    fun getBatteryLevel(): Int = _batteryLevelFlow.value

    /**
     * 获取当前心率
     */
    fun getHeartRate(): Int = _heartRateFlow.value

    /**
     * 获取固件版本
     */
    fun getFirmwareVersion(): String = _firmwareVersionFlow.value

    /**
     * 获取型号
     */
    fun getModelNumber(): String = _modelNumberFlow.value

    /**
     * 获取连接状态
     */
    fun isConnected(): Boolean = _connectionStateFlow.value

    /**
     * 固件版本 UUID
     */
    private val firmwareRevisionUuid = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB")

    /**
     * 写入特征值
     */
    @SuppressLint("MissingPermission")
    fun writeCharacteristic(serviceUUID: UUID, characteristicUUID: UUID, data: ByteArray): Boolean {
        // Returns false when there is no handle, service or characteristic. Otherwise it returns
        // gatt.writeCharacteristic's result, which only says whether the write started. This write
        // does not pass through gattOperations.
        bluetoothGatt?.let { gatt ->
            val service = gatt.getService(serviceUUID)
            val characteristic = service?.getCharacteristic(characteristicUUID)
            if (characteristic != null) {
                characteristic.value = data
                return gatt.writeCharacteristic(characteristic)
            }
        }
        return false
    }

    /**
     * 释放资源
     */
    fun release() {
        disconnect()
        close()
        // After this, launches on the scope are cancelled at once, so connectWithScanResult,
        // scheduleReconnect and startPeriodicBatteryRead no longer run their bodies.
        scope.cancel()
    }

}
