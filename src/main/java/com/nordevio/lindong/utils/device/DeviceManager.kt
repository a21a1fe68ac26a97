/*
 * Keeps the app's Bluetooth state in one singleton: the saved device pool, the current device,
 * link state, battery, heart rate, RSSI, scan results and an in-memory call record list, each
 * shown as a read-only flow over a private mutable one. On first access the init block restores
 * the pool and the current device from PreferenceHelper as Gson JSON, looks up the adapter and LE
 * scanner, hooks BleGattManager listeners and may start a classic reconnect. Scanning runs an LE
 * scan and classic discovery side by side and merges both into one scanned list. Connecting sends
 * WATCH, BAND and HEADPHONE devices through BleGattManager and OTHER devices through an RFCOMM
 * socket, and each success goes through setCurrentDevice, which persists the device and upserts it
 * into the pool.
 */
package com.nordevio.lindong.utils.device

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresPermission
import com.google.gson.Gson
import com.nordevio.lindong.APP
import com.nordevio.lindong.bean.CallRecord
import com.nordevio.lindong.bean.DeviceBean
import com.nordevio.lindong.bean.DeviceType
import com.nordevio.lindong.utils.date.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 统一管理扫描、连接、设备列表、当前设备状态。
 * 所有 BLE/经典蓝牙回调都在这里桥接。
 */
object DeviceManager {
    /**
     * Set only by the discovery receiver on the STARTED and FINISHED broadcasts, not by
     * startDiscovery, so it stays false until the system reports the start; it blocks a second
     * discovery and decides whether stopClassicDiscovery cancels one.
     */
    private var isDiscovering = false
    // 经典蓝牙回调注册，方便后续清理
    private var discoveryReceiver: BroadcastReceiver? = null
    /**
     * The two string keys hold Gson JSON; the two boolean keys read as true while unset.
     */
    private const val allDevicesKey = "key_all_devices"
    private const val currentDeviceKey = "key_current_device"
    private const val callRemindKey = "key_call_remind_enabled"
    private const val notificationKey = "key_notification_enabled"

    // ===== 信号/刷新流 =====
    private val mutableRssi = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * With no replay and a one-slot extra buffer, setRssi's tryEmit never suspends, and a value
     * sent while no one collects is not kept for later subscribers.
     */
    val rssi: SharedFlow<Int> = mutableRssi                // 对外只读
    /**
     * Same one-slot buffer, so notifyDataChanged can emit from plain functions without a
     * coroutine.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    // 全局刷新信号
    val refreshSignal: SharedFlow<Unit> = refreshTrigger
    // ===== 来电记录 =====
    private val mutableCallRecords = MutableStateFlow<List<CallRecord>>(emptyList())
    /**
     * Held only in memory: nothing here persists call records, so the list is empty at each
     * process start.
     */
    val callRecords: StateFlow<List<CallRecord>> = mutableCallRecords          // 对外只读
    // ===== 通用协程作用域 =====
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Launches start on the main
     * dispatcher unless they name another.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * One Gson instance serves both string keys, so DeviceBean's fields define the stored format
     * of the pool and of the current device.
     */
    private val gson = Gson()
    // ===== 设备池 =====
    private val mutableDevices = MutableStateFlow<List<DeviceBean>>(emptyList())
    /**
     * Unique by macAddress as long as entries come in through upsertDevice; setDevices stores
     * whatever list it is given.
     */
    val devices: StateFlow<List<DeviceBean>> = mutableDevices
    // 配对地址
    private val mutablePairedAddress = MutableStateFlow<String?>(null)
    /**
     * Changed only by setPairedAddress, clearCurrentDevice and removeDevice, and never persisted.
     */
    val pairedAddress: StateFlow<String?> = mutablePairedAddress
    // ===== 当前连接设备 =====
    private val mutableCurrentDevice = MutableStateFlow<DeviceBean?>(null)
    /**
     * Restored from preferences at start with connected forced to false; every update here
     * replaces the bean with a copy instead of changing it in place.
     */
    val currentDevice: StateFlow<DeviceBean?> = mutableCurrentDevice
    private val mutableScanning = MutableStateFlow(false)
    /**
     * True only while an LE scan started by startScan is live; classic discovery is tracked
     * separately by isDiscovering and discoveryReceiver.
     */
    val scanning: StateFlow<Boolean> = mutableScanning
    // 连接状态
    private val mutableConnected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = mutableConnected
    // 电量
    private val mutableBatteryLevel = MutableStateFlow(0)
    /**
     * Follows the current bean's batteryLevel whenever one is set or restored, and returns to 0 in
     * clearCurrentDevice.
     */
    val batteryLevel: StateFlow<Int> = mutableBatteryLevel
    // 心率
    private val mutableHeartRate = MutableStateFlow(0)
    /**
     * Unlike battery, heart rate is never copied into the device bean or persisted.
     */
    val heartRate: StateFlow<Int> = mutableHeartRate
    // 扫描到的设备列表
    private val mutableScannedDevices = MutableStateFlow<List<DeviceBean>>(emptyList())
    /**
     * Kept unique by macAddress and sorted by descending RSSI through recordDiscoveredDevice;
     * startScan empties it.
     */
    val scannedDevices: StateFlow<List<DeviceBean>> = mutableScannedDevices
    // 底层适配器/扫描器
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Read once from the adapter in init; if it is null there, startScan runs classic discovery
     * only.
     */
    private var bleScanner: BluetoothLeScanner? = null
    private var lastScanResult: ScanResult? = null
    // 正在扫描的回调
    private var scanCallback: BleScanCallback? = null
    // 经典蓝牙连接的 socket，断开时关闭
    @Volatile private var pairedSocket: BluetoothSocket? = null
    // BLE 低延迟扫描模式
    const val LOW_LATENCY_SCAN_MODE = ScanSettings.SCAN_MODE_LOW_LATENCY

    /**
     * Order matters: the current device must be loaded and the adapter looked up before
     * autoReconnectIfNeeded reads both, and listeners are registered before any link can report.
     */
    init {
        // 启动时把本地设备列表捞出来
        loadAllDevices()
        // 恢复持久化的当前设备
        loadCurrentDevice()
        // BluetoothAdapter/LEScanner 也初始化一次，以后随时可用
        initBluetoothAdapter()
        // 注册 GATT 回调
        registerDeviceCallbacks()
        // 当前设备已配对时尝试自动重连
        autoReconnectIfNeeded()
    }

    private fun loadAllDevices() {
        // An empty stored string means nothing saved; a parse failure is printed and leaves the
        // pool empty.
        val json = PreferenceHelper.get().getString(allDevicesKey)!!
        if (json.isNotEmpty()) {
            try {
                // Parsed as an array type because a generic List class literal would lose its
                // element type under Gson.
                val list = gson.fromJson(json, Array<DeviceBean>::class.java).toList()
                mutableDevices.value = list
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun registerDeviceCallbacks() {
        // On connect the updated bean is persisted and upserted through setCurrentDevice; on
        // disconnect only the in-memory copy changes, so the saved JSON is not rewritten.
        BleGattManager.setConnectionListener { isConn ->
            mutableConnected.value = isConn
            mutableCurrentDevice.value?.let {
                mutableCurrentDevice.value = it.copy(connected = isConn)
                if (isConn) setCurrentDevice(mutableCurrentDevice.value!!)
            }
        }
        // Each battery report goes through setCurrentDevice, so it rewrites both the
        // current-device key and the whole pool in preferences.
        BleGattManager.setBatteryListener { level ->
            mutableBatteryLevel.value = level
            mutableCurrentDevice.value?.let {
                mutableCurrentDevice.value = it.copy(batteryLevel = level)
                setCurrentDevice(mutableCurrentDevice.value!!)
            }
        }
        BleGattManager.setHeartRateListener { hr ->
            mutableHeartRate.value = hr
        }
    }

    @SuppressLint("MissingPermission")
    private fun stopClassicDiscovery() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch lets a second stop pass quietly.
        discoveryReceiver?.let {
            try {
                APP.instance.unregisterReceiver(it)
            } catch (_: Exception) {
            }
        }
        discoveryReceiver = null
        // cancelDiscovery runs only once a DISCOVERY_STARTED broadcast has been seen.
        if (isDiscovering) {
            bluetoothAdapter?.cancelDiscovery()
            isDiscovering = false
        }
    }

    private fun closePairedSocket() {
        try {
            // Close errors are ignored, and the field is cleared either way so later calls see no
            // socket.
            pairedSocket?.close()
        } catch (_: Exception) {
        }
        pairedSocket = null
    }

    private fun loadCurrentDevice() {
        val json = PreferenceHelper.get().getString(currentDeviceKey)!!
        if (json.isNotEmpty()) {
            try {
                val bean = gson.fromJson(json, DeviceBean::class.java)
                mutableCurrentDevice.value = bean
                mutableBatteryLevel.value = bean.batteryLevel
                // Forced to false because the bean may have been saved while connected; the real
                // link state comes later from the listeners or autoReconnectIfNeeded.
                mutableConnected.value = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initBluetoothAdapter() {
        // The as? cast yields null when the service is missing, leaving adapter and scanner null;
        // later uses go through ?. and then do nothing.
        val manager = APP.instance.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = manager?.adapter
        bleScanner = bluetoothAdapter?.bluetoothLeScanner
    }

    private fun hasScanPermission(): Boolean {
        // From API 31 (S) scanning needs BLUETOOTH_SCAN; earlier releases need
        // ACCESS_FINE_LOCATION for scan results.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            APP.instance.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        } else {
            APP.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun saveAllDevices() {
        // Writes the whole pool as one JSON array each time it changes.
        PreferenceHelper.get().putString(allDevicesKey, gson.toJson(mutableDevices.value))
    }

    private fun hasConnectPermission(): Boolean {
        // Same API split as hasScanPermission, with BLUETOOTH_CONNECT from S onward.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            APP.instance.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            APP.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The default of 60_000 ms is one minute; the delay goes to BleGattManager unchanged.
     */
    fun scheduleAutoReconnect(delayMs: Long = 60_000L) {
        BleGattManager.scheduleReconnect(delayMs)
    }

    /**
     * 自动重连：当前设备有 macAddress 且已配对时，走经典蓝牙连接。
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun autoReconnectIfNeeded() {
        // Needs a current device with a non-empty MAC; getRemoteDevice throws
        // IllegalArgumentException for a malformed address, which the catch below logs.
        val cur = mutableCurrentDevice.value ?: return
        if (cur.macAddress.isEmpty()) return
        Log.d("DeviceManager", "autoReconnectIfNeeded: mac=${cur.macAddress}")
        try {
            val btDevice = bluetoothAdapter?.getRemoteDevice(cur.macAddress)
            Log.d("DeviceManager", "bondState=${btDevice?.bondState}")
            // Only bonded devices are retried, and always over the classic RFCOMM path whatever
            // their deviceType; the result is only logged.
            if (btDevice != null && btDevice.bondState == BluetoothDevice.BOND_BONDED) {
                connectToPairedDevice(btDevice) { ok, msg ->
                    Log.d("DeviceManager", "Auto-reconnect result: success=$ok, msg=$msg")
                }
            }
        } catch (e: Exception) {
            Log.e("DeviceManager", "Auto-reconnect error", e)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startClassicBluetoothDiscovery(onDeviceFound: (DeviceBean) -> Unit) {
        // Returns before registering a second receiver while discovery is flagged or scan
        // permission is missing.
        if (isDiscovering || !hasScanPermission()) return
        // 经典蓝牙广播接收器
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (!hasScanPermission()) return
                when (intent?.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        // Short.MIN_VALUE (-32768) stands in when the extra is absent, so such
                        // devices sort last in scannedDevices.
                        val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
                        device?.let {
                            val bean = DeviceBean(
                                name = it.name ?: "未知设备",
                                macAddress = it.address,
                                rssi = rssi.toInt()
                            )
                            // Receivers registered without a handler run on the main thread, so
                            // the list update happens here and the caller's callback is posted to
                            // run after it.
                            recordDiscoveredDevice(bean)
                            mainHandler.post {
                                onDeviceFound(bean)
                            }
                        }
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                        isDiscovering = true
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        isDiscovering = false
                    }
                }
            }
        }
        // Stored so stopClassicDiscovery can unregister it, and so stopScan knows classic
        // discovery is active.
        discoveryReceiver = receiver
        // 注册接收器
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        APP.instance.registerReceiver(receiver, filter)
        // isDiscovering turns true only when the STARTED broadcast arrives, not on this call.
        bluetoothAdapter?.startDiscovery()
    }

    /**
     * False both when Bluetooth is off and when no adapter was found.
     */
    fun isBluetoothEnabled(): Boolean = bluetoothAdapter?.isEnabled == true

    fun resumeServiceIfConnected() {
        // Asks for a battery read only while the connected flow is true.
        if (mutableConnected.value) BleGattManager.readBatteryLevel()
    }

    fun clearScannedDevices() {
        mutableScannedDevices.value = emptyList()
    }

    fun isNotificationEnabled(): Boolean =
        PreferenceHelper.get().getBoolean(notificationKey, true)

    /** 断开当前设备连接 */
    fun disconnect() {
        // Tears down GATT and the socket whichever is in use, but unlike disconnectAndUpdate it
        // changes only memory: neither the saved current device nor the pool is rewritten.
        BleGattManager.disconnect()
        BleGattManager.close()
        closePairedSocket()
        mutableConnected.value = false
        mutableCurrentDevice.value = mutableCurrentDevice.value?.copy(connected = false)
    }

    /**
     * 通用连接入口，手机会根据 DeviceType 自动判断走 BLE 还是经典蓝牙配对
     */
    @SuppressLint("MissingPermission")
    fun connectToDevice(
        device: DeviceBean,
        onResult: (Boolean, String) -> Unit
    ) {
        // This failure is reported synchronously on the caller's thread; every later result is
        // posted to the main handler.
        if (!isBluetoothEnabled()) {
            onResult(false, "请先开启蓝牙")
            return
        }

        // Runs on the main dispatcher; the RFCOMM branch moves its blocking connect to IO on its
        // own.
        scope.launch {
            try {
                // Null only when there is no adapter; a malformed MAC throws and lands in the
                // catch below.
                val btDevice = bluetoothAdapter?.getRemoteDevice(device.macAddress)
                if (btDevice == null) {
                    mainHandler.post { onResult(false, "无法获取蓝牙设备") }
                    return@launch
                }
                when (device.deviceType) {
                    // BLE 系列：手表、手环、耳机，走 GATT
                    DeviceType.WATCH, DeviceType.BAND, DeviceType.HEADPHONE -> {
                        // Every call of onConnectionChanged produces one onResult, so a later drop
                        // after success reports false to the same caller.
                        BleGattManager.connect(
                            context = APP.instance,
                            device = btDevice,
                            onConnectionChanged = { isConn ->
                                mainHandler.post {
                                    if (isConn) {
                                        mutableConnected.value = true
                                        // The bean is built from the DeviceBean passed in, then
                                        // persisted and upserted into the pool by
                                        // setCurrentDevice.
                                        val bean = device.copy(connected = true)
                                        setCurrentDevice(bean)
                                        onResult(true, "连接成功")
                                    } else {
                                        onResult(false, "连接失败")
                                    }
                                }
                            },
                            onBatteryUpdated = { level -> setBatteryLevel(level) },
                            onHeartRate = { rate -> mutableHeartRate.value = rate }
                        )
                    }
                    // 其他设备走经典蓝牙配对
                    DeviceType.OTHER -> {
                        // The device must already be bonded; connectToPairedDevice reports failure
                        // otherwise and starts no pairing.
                        connectToPairedDevice(btDevice, onResult)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from getRemoteDevice or the GATT connect call become a failure result
                // carrying the exception message.
                mainHandler.post { onResult(false, "连接异常: ${e.message}") }
            }
        }
    }

    /** 根据 ScanResult 直接连接，用在 BLE 系列设备 */
    @SuppressLint("MissingPermission")
    fun handleScanResult(
        scanResult: ScanResult,
        onResult: (Boolean, String) -> Unit
    ) {
        lastScanResult = scanResult
        // Built from the scan's device and RSSI; on success it gets the battery, firmware and
        // model values that BleGattManager holds at that moment.
        val deviceBean = DeviceBean.fromBluetoothDevice(
            device = scanResult.device,
            rssi = scanResult.rssi
        )
        BleGattManager.connectWithScanResult(
            context = APP.instance,
            scanResult = scanResult,
            onConnectionChanged = { isConn ->
                mainHandler.post {
                    if (isConn) {
                        mutableConnected.value = true
                        val device = deviceBean.copy(
                            batteryLevel = BleGattManager.getBatteryLevel(),
                            connected = true,
                            firmwareVersion = BleGattManager.getFirmwareVersion(),
                            modelNumber = BleGattManager.getModelNumber()
                        )
                        setCurrentDevice(device)
                        onResult(true, "连接成功")
                    } else {
                        onResult(false, "连接失败")
                    }
                }
            },
            onBatteryUpdated = { level -> setBatteryLevel(level) },
            onHeartRate = { hr -> mutableHeartRate.value = hr }
        )
    }

    /** 主动断开当前连接 */
    fun disconnectAndUpdate() {
        // Unlike disconnect, saves connected=false for the current device in preferences and in
        // the pool before tearing down GATT and the socket; with no current device only the
        // teardown runs.
        mutableCurrentDevice.value?.let { device ->
            val updated = device.copy(connected = false)
            setCurrentDevice(updated)
            val list = mutableDevices.value.toMutableList()
            val idx = list.indexOfFirst { it.macAddress == device.macAddress }
            if (idx >= 0) {
                list[idx] = updated
                mutableDevices.value = list
                saveAllDevices()
            }
        }
        BleGattManager.disconnect()
        BleGattManager.close()
        closePairedSocket()
        mutableConnected.value = false
    }

    fun upsertDevice(device: DeviceBean) {
        val list = mutableDevices.value.toMutableList()
        // Keyed on macAddress: a match is replaced in place and keeps its position, a new device
        // is appended, and each call saves the whole pool.
        val idx = list.indexOfFirst { it.macAddress == device.macAddress }
        if (idx >= 0) list[idx] = device else list.add(device)
        mutableDevices.value = list
        saveAllDevices()
    }

    fun getCurrentBatteryLevel(): Int = mutableBatteryLevel.value

    /**
     * With a current device, level 80 is copied into the bean and setCurrentDevice writes it to
     * preferences and the pool; with none, only the flow changes.
     */
    fun setBatteryLevel(value: Int) {
        mutableBatteryLevel.value = value
        mutableCurrentDevice.value?.let {
            mutableCurrentDevice.value = it.copy(batteryLevel = value)
            // 更新持久化缓存
            setCurrentDevice(mutableCurrentDevice.value!!)
        }
    }

    fun isCallRemindEnabled(): Boolean =
        PreferenceHelper.get().getBoolean(callRemindKey, true)

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // This does nothing when no BLE scan is marked as running and no classic discovery receiver
        // is registered.
        if (!mutableScanning.value && discoveryReceiver == null) return
        // The LE scan is stopped only when permission is held, but the callback and the flag are
        // cleared either way.
        bleScanner?.let { scanner ->
            if (hasScanPermission()) {
                scanCallback?.let { scanner.stopScan(it) }
            }
        }
        scanCallback = null
        mutableScanning.value = false
        // 同步关掉经典蓝牙发现
        stopClassicDiscovery()
    }

    @SuppressLint("MissingPermission")
    fun startScan(
        onDeviceFound: (DeviceBean) -> Unit,
        onError: (Int) -> Unit
    ) {
        // If bleScanner is null the LE part is skipped and scanning stays false, yet classic
        // discovery still starts; stopScan then acts because discoveryReceiver is set.
        if (mutableScanning.value || !hasScanPermission()) return
        mutableScannedDevices.value = emptyList()
        bleScanner?.let { scanner ->
            if (hasScanPermission()) {
                mutableScanning.value = true
                // Kept so stopScan can pass the same instance back; the null filter list reports
                // every advertiser.
                scanCallback = BleScanCallback(onDeviceFound, onError)
                scanCallback?.let {
                    val settings = ScanSettings.Builder()
                        .setScanMode(LOW_LATENCY_SCAN_MODE)
                        .build()
                    scanner.startScan(null, settings, it)
                }
            }
        }
        // 同步启动经典蓝牙发现
        startClassicBluetoothDiscovery(onDeviceFound)
    }

    /**
     * Replaces the pool as given, without merging by MAC, then saves it.
     */
    fun setDevices(devices: List<DeviceBean>) {
        mutableDevices.value = devices
        saveAllDevices()
    }

    /**
     * Saves the old device as disconnected before connecting the new one; connectToDevice then
     * runs its own enable check.
     */
    fun replaceAndConnect(newDevice: DeviceBean, onResult: (Boolean, String) -> Unit) {
        disconnectAndUpdate()
        connectToDevice(newDevice, onResult)
    }

    fun hasCurrentDevice(): Boolean = mutableCurrentDevice.value != null

    fun setNotificationEnabled(value: Boolean) {
        PreferenceHelper.get().putBoolean(notificationKey, value)
    }

    fun updateCallRecordFlag(recordId: String, isRead: Boolean) {
        val list = mutableCallRecords.value.toMutableList()
        // Lookup by id; an unknown id changes nothing and sends no refresh signal.
        val idx = list.indexOfFirst { it.id == recordId }
        if (idx >= 0) {
            list[idx] = list[idx].copy(isRead = isRead)
            mutableCallRecords.value = list
            notifyDataChanged()
        }
    }

    /** 清除当前设备及其持久化记录，并断开 GATT */
    fun clearCurrentDevice() {
        // loadCurrentDevice skips empty stored JSON, so nothing is restored on the next start; the
        // device stays in the pool.
        PreferenceHelper.get().putString(currentDeviceKey, "")
        mutableCurrentDevice.value = null
        mutableConnected.value = false
        mutableBatteryLevel.value = 0
        mutablePairedAddress.value = null
        BleGattManager.disconnect()
        BleGattManager.close()
        closePairedSocket()
    }

    /**
     * Memory only; the saved current device keeps its old connected value.
     */
    fun setConnected(b: Boolean) {
        mutableConnected.value = b
        mutableCurrentDevice.value?.let {
            mutableCurrentDevice.value = it.copy(connected = b)
        }
    }

    fun reconnectServiceIfConnected() {
        BleGattManager.resumeServiceIfConnected()
    }

    /** 本应用里任何页面想强制全局刷新，调一下这个 */
    fun notifyDataChanged() {
        // tryEmit into the one-slot buffer never suspends and may be called from any thread; it
        // returns false and drops the signal while the slot is still full.
        refreshTrigger.tryEmit(Unit)
    }

    fun addCallRecord(record: CallRecord) {
        val list = mutableCallRecords.value.toMutableList()
        // Index 0 keeps the list newest first; records are not checked for duplicate ids.
        list.add(0, record)          // 最新的放最前
        mutableCallRecords.value = list
        notifyDataChanged()
    }

    /** 按 mac 从设备池里查找 */
    fun findDeviceByMac(macAddress: String): DeviceBean? =
        mutableDevices.value.find { it.macAddress == macAddress }

    /** 保存当前设备：持久化并同步到内存和设备池 */
    fun setCurrentDevice(device: DeviceBean) {
        // 持久化，App 重启不丢
        PreferenceHelper.get().putString(currentDeviceKey, gson.toJson(device))
        // 同步到内存 StateFlow
        mutableCurrentDevice.value = device
        // The connected flow follows the bean, so storing a bean with connected=false also marks
        // the link down.
        mutableConnected.value = device.connected
        // 同步到设备池
        upsertDevice(device)
    }

    fun getCurrentHeartRate(): Int = mutableHeartRate.value

    fun setCallRemindEnabled(value: Boolean) {
        PreferenceHelper.get().putBoolean(callRemindKey, value)
    }

    fun setPairedAddress(address: String?) {
        mutablePairedAddress.value = address
    }

    /** 更新单条记录的通话时长 */
    fun updateCallRecordDuration(recordId: String) {
        val list = mutableCallRecords.value.toMutableList()
        val idx = list.indexOfFirst { it.id == recordId }
        if (idx >= 0) {
            // callTime is subtracted from System.currentTimeMillis, so it must be epoch
            // milliseconds; integer division gives whole seconds, e.g. 10_999 ms elapsed becomes
            // 10.
            val fakeDuration = ((System.currentTimeMillis() - list[idx].callTime) / 1000).toInt()
            list[idx] = list[idx].copy(duration = fakeDuration)
            mutableCallRecords.value = list
            notifyDataChanged()
        }
    }

    /** 停止扫描并释放 GATT 资源 */
    fun stopAll() {
        // Scanning stops before GATT is released; the classic socket and the saved device are left
        // as they are.
        stopScan()
        BleGattManager.release()
    }

    fun setRssi(rssi: Int) {
        // tryEmit 不需要挂起上下文
        mutableRssi.tryEmit(rssi)
    }

    /**
     * 删除设备：会从池里删、如果是当前设备就清空并断开。
     */
    fun removeDevice(macAddress: String) {
        val list = mutableDevices.value.toMutableList()
        // removeAll drops every entry with that MAC, duplicates included, and the pool is saved
        // before any current device is cleared.
        list.removeAll { it.macAddress == macAddress }
        mutableDevices.value = list
        saveAllDevices()
        // 如果删的是当前连接/当前选择的设备，清空
        if (mutableCurrentDevice.value?.macAddress == macAddress) {
            clearCurrentDevice()
        }
        // 如果删的是配对设备，也清空
        if (mutablePairedAddress.value == macAddress) {
            mutablePairedAddress.value = null
        }
    }

    /** 经典蓝牙配对连接，成功/失败都回调 */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun connectToPairedDevice(
        device: BluetoothDevice,
        onResult: (Boolean, String) -> Unit
    ) {
        // Only checks the bond state; this method never starts pairing.
        if (device.bondState != BluetoothDevice.BOND_BONDED) {
            mainHandler.post { onResult(false, "设备未配对") }
            return
        }
        // IO dispatcher because BluetoothSocket.connect blocks until it connects or fails.
        scope.launch(Dispatchers.IO) {
            try {
                // 1. 先确保停止任何活跃的 inquiry
                bluetoothAdapter?.cancelDiscovery()
                // 2. 建立 ACL 连接（通过创建 RFCOMM soket）
                val uuid = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
                // The fixed UUID names the service record that createRfcommSocketToServiceRecord
                // looks up on the remote device.
                val socket = device.createRfcommSocketToServiceRecord(uuid)
                // Stored before connect so closePairedSocket, called from disconnect paths, can
                // close it and abort a blocking connect.
                pairedSocket = socket
                // Reported before connect finishes, so a caller gets true twice on success, or
                // true and then false on failure.
                mainHandler.post { onResult(true, "正在连接...") }
                // 3. 阻塞式连接，成功才继续
                socket.connect()
                // These flow writes and setCurrentDevice run on the IO thread, so the preference
                // writes happen there too.
                mutableConnected.value = true
                Log.d("DeviceManager", "Socket connected, _isConnected.value=true")
                // Keeps the current bean's fields when there is one; otherwise builds a bean from
                // the device with RSSI 0.
                val bean = mutableCurrentDevice.value?.copy(connected = true)
                    ?: DeviceBean.fromBluetoothDevice(device, 0).copy(connected = true)
                setCurrentDevice(bean)
                mainHandler.post { onResult(true, "连接成功") }
            } catch (e: Exception) {
                // A failed connect closes and clears the socket before the failure is reported.
                closePairedSocket()
                mainHandler.post { onResult(false, "连接失败: ${e.message}") }
            }
        }
    }

    /**
     * A nested class, not an inner one, yet it can use mainHandler and recordDiscoveredDevice
     * because they belong to the enclosing object.
     */
    class BleScanCallback(
        private val onDeviceFound: (DeviceBean) -> Unit,
        private val onError: (Int) -> Unit
    ) : ScanCallback() {

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            // Batch results are replayed one by one as ALL_MATCHES results so both paths share the
            // posting and recording; batches only come with a report delay, which startScan does
            // not set.
            results.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // onError gets the raw ScanCallback code; the scanning flag stays true, so stopScan
            // must run before startScan will start again.
            onError(errorCode)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            // 切到主线程再回调，UI 安全
            mainHandler.post {
                val device = result.device
                val deviceBean = DeviceBean.fromBluetoothDevice(
                    device = device,
                    rssi = result.rssi
                )
                // An advertiser seen many times keeps one entry in scannedDevices, but
                // onDeviceFound fires for every result.
                recordDiscoveredDevice(deviceBean)
                onDeviceFound(deviceBean)
            }
        }
    }

    fun recordDiscoveredDevice(device: DeviceBean) {
        val list = mutableScannedDevices.value.toMutableList()
        val idx = list.indexOfFirst { it.macAddress == device.macAddress }

        if (idx >= 0) {
            list[idx] = device
        } else {
            list.add(device)
        }
        // Re-sorts the whole list on each result, strongest first: entries at -40 and -70 plus a
        // new -55 end up as -40, -55, -70.
        mutableScannedDevices.value = list.sortedByDescending { it.rssi }
    }
}
