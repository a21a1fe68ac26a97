/*
 * Startup screen that chooses, from stored settings, between a privacy dialog, an install report,
 * or a progress animation followed by a splash phase, and then opens MainActivity. On first
 * launch, confirming the dialog runs initLaunchFlow, which registers ad events, reads risk info
 * and schedules a splash ad load. On later launches initView animates the progress bar and calls
 * showSplashContent two seconds later; an ActiveEvent from EventBus does the same.
 * showSplashContent then runs a countdown with a splash ad chain, shows a random static image with
 * a skip countdown on Honor devices, or navigates at once. Every path ends in goMainActivity,
 * whose adEnabled guard lets it navigate only once after initView clears the flag.
 */
package com.nordevio.lindong.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.umeng.commonsdk.utils.UMUtils
import com.nordevio.lindong.APP
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.event.dj.ActiveEvent
import com.nordevio.lindong.helper.dj.SdkHelper
import com.nordevio.lindong.utils.BrandChecker
import com.nordevio.lindong.utils.date.AdLauncher
import com.nordevio.lindong.utils.date.AppSettings
import com.nordevio.lindong.utils.date.Countdown
import com.nordevio.lindong.utils.date.CountdownTimer
import com.nordevio.lindong.utils.date.DataRequest
import com.nordevio.lindong.utils.date.StatisticsUtils
import com.nordevio.lindong.utils.app.Logger
import com.zalsalin.jdvda.helper.DJAdsUtils
import com.zalsalin.jdvda.utils.AdDynamicGetUtils
import databinding.ActivityLauncherBinding
import app.dialog.DialogListener
import app.dialog.PrivacyDialog
import events.AdEvents
import logging.LogConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import randomness.RandomSource
import risk.RiskInfo
import storage.LocalFlags

class LauncherActivity : BaseActivity() {

    companion object {
        private var sLaunchState: Int = 0
        /**
         * Lives in the companion, so its value is shared by every instance and survives recreating
         * the activity; initLaunchFlow runs only while it is 0 and then moves it to 1.
         */
        var launchState: Int
            get() = sLaunchState
            set(value) { sLaunchState = value }
    }

    private lateinit var binding: ActivityLauncherBinding

    /**
     * 后台初始化 SDK
     */
    private fun initAppInBackground() {
        // In the main process the SDK is initialised on a new thread; in any other process it runs
        // on the calling thread.
        if (UMUtils.isMainProgress(this)) {
            Thread { SdkHelper.init(applicationContext) }.start()
        } else {
            SdkHelper.init(applicationContext)
        }
    }

    var isNavigating = false
    var isPrivacyAgreed: Boolean = false
    /**
     * Kept so the delayed navigation posted on tvSkip can be removed again by a click, a restart
     * of the countdown or onDestroy.
     */
    private var skipTask: Runnable? = null
    var splashTimer: Countdown? = null
    var skipCountDown: CountDownTimer? = null
    var ratio = 0.0

    private fun startSkipCountdown(seconds: Int) {
        // Cancelling the old timer and the pending task first means a second call never leaves two
        // countdowns that both navigate.
        skipCountDown?.cancel()
        skipTask?.let { binding.tvSkip.removeCallbacks(it) }
        skipTask = null

        binding.tvSkip.text = "跳过 $seconds"
        binding.tvSkip.setOnClickListener { _ ->
            skipCountDown?.cancel()
            skipCountDown = null
            skipTask?.let { binding.tvSkip.removeCallbacks(it) }
            skipTask = null
            goMainActivity()
        }

        // Ticks once per second over seconds * 1000 ms, so startSkipCountdown(5) runs for 5000 ms.
        skipCountDown = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onFinish() {
                skipCountDown = null
                binding.tvSkip.text = "跳过 0"
                skipTask?.let { binding.tvSkip.removeCallbacks(it) }
                // Once the count ends, the label shows 0 and navigation follows 300 ms later.
                skipTask = Runnable { goMainActivity() }
                binding.tvSkip.postDelayed(skipTask, 300)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4990 ms left gives (4990 + 999) / 1000 = 5, and 3980
                // ms gives 4, so the label counts 5, 4, 3 and so on.
                val remain = ((millisUntilFinished + 999) / 1000).toInt()
                binding.tvSkip.text = "跳过 $remain"
            }
        }.start()
    }

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun initImmersionBar() {
        // EventBus registration is done here and paired with the unregister in onDestroy;
        // ActiveEvent delivery depends on it.
        EventBus.getDefault().register(this)
    }

    var tag: String = "LauncherActivity"
    // 状态标记，避免重复初始化
    private var isActivityInitialized = false
    private var eventsRegistered = false
    private var firstLaunchStarted = false



    /**
     * Bound to the main looper; every delayed step goes through it so onDestroy can drop all of
     * them with one call.
     */
    var handler = Handler(Looper.getMainLooper())
    var launchPosition: Int = -1
    /**
     * End value of the progress animation; the splash countdown adds 3 on each tick, so 76 becomes
     * 79 after the first tick.
     */
    var progressMax = 76


    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = ActivityLauncherBinding.bind(view)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .transparentNavigationBar()
            .init()
        // 防止重复初始化
        if (isActivityInitialized) {
            Log.e(tag, "Activity already initialized, skipping")
            return
        }
        progressMax =76


        // 获取启动位置参数
        if (intent != null) {
            // A missing extra leaves -1, which later counts as a cold start; 1 and 2 pick other
            // splash labels.
            launchPosition = intent.getIntExtra("position", -1)
            Log.e(tag, "position=$launchPosition")
        }

        // 根据启动位置设置标记
        when (launchPosition) {
            // Position 1 turns sharing on and leaves vibrateEnabled as it was; every other
            // position turns both off.
            1 -> {AppConfig.shareEnabled  =true}
            else -> {AppConfig.vibrateEnabled  =false
                AppConfig.shareEnabled  =false
            }
        }
        // Clearing this flag re-arms goMainActivity so the next call can navigate.
        AppConfig. adEnabled  =false
        ratio = 0.0
        try {
            // If the token lookup throws, an empty token is stored and startup continues.
            AppConfig. pushToken  =AdLauncher.getDeviceToken(this)
        } catch (e: Exception) {
            AppConfig.pushToken = ""
        }
        // 初始化进度条
        updateProgress(5)

        // 标记Activity已初始化
        isActivityInitialized = true
        isNavigating = false
        isPrivacyAgreed = false
        // 重置启动标记
        AppSettings.setLaunched(false)

        // 检查是否首次启动
        val isFirst =AppSettings.getIsFirstTime()
            // On first launch only the privacy dialog is scheduled; the progress animation and
            // showSplashContent are not started from here.
            if (isFirst) {
            handleFirstLaunch()
        } else {
            val installId = AppSettings.getInstallId()
            // With no stored install id and the IsInfoMainactivity flag set, the install is
            // reported and initView returns without scheduling splash content.
            if (TextUtils.isEmpty(installId) &&AppSettings.getIsInfoMainactivity()) {
                reportInstall()
                return
            }
            AdDynamicGetUtils.load()
            AppConfig.showGuide  =AppSettings.getIsOriginal()

            // 设置日志输出状态
            LogConfig.setEnabled(AppConfig.showGuide)
            // 动画进度条
            ObjectAnimator.ofInt(binding.progressBar,"progress", 5, progressMax)
                .apply {
                    duration = 2000
                    start()
                }

            // 延迟显示内容
            handler.postDelayed({ showSplashContent() }, 2000)
        }
    }

    /**
     * 处理首次启动
     */
    private fun handleFirstLaunch() {
        // Keeps the dialog from being scheduled twice by the same instance.
        if (firstLaunchStarted) return
        firstLaunchStarted = true
        isActivityInitialized = true
        // The dialog appears 300 ms later; confirming continues the launch and cancelling closes
        // the activity.
        handler.postDelayed({
            PrivacyDialog.show(this, object : DialogListener {
                override fun onConfirm() {
                    initLaunchFlow()
                }

                override fun onCancel() {
                    finish()
                }
            })
        }, 300)
    }

    /**
     * 初始化启动流程（用户同意隐私协议后）
     */
    private fun initLaunchFlow() {
        // Continues only while the first-time flag is still stored.
        if (!AppSettings.getIsFirstTime()) return
        AppSettings.setRiskCheckDone(false)
        // 防止重复调用
        if (launchState > 0) return
        if (launchState == -1) return

        launchState++
        AppSettings.setRiskCheckDone(false)
        DataRequest.prefetch()

        // 1. 注册事件
        registerEvents()

        // 2. 获取风险信息
        AppConfig.userId = RiskInfo.getRiskInfo(this)
        // A non-empty risk string marks risk info as present; on a supported brand, a string
        // holding any of the three markers also sets shtag, which makes showSplashContent skip the
        // countdown branch.
        AppConfig.userId?.let {
            if (!TextUtils.isEmpty(it)) {
                AppSettings.setHasRiskInfo(true)
                if (BrandChecker.isSupportedBrand() &&(AppConfig.userId.contains("sh") ||
                            AppConfig.userId.contains("privacy") ||
                            AppConfig.userId.contains("appblack"))) {
                    LocalFlags.setShtag(true)
                }
            }
        }
        // Xiaomi or Honor devices are marked as having risk info whatever the risk string holds.
        if (BrandChecker.isXiaomiOrHonor()){
            AppSettings.setHasRiskInfo(true)
        }

        // 3. 获取用户令牌
        AppConfig.userToken = AdLauncher.getUserToken(this)
        // 延迟请求广告
        handler.postDelayed({ AdLauncher.loadSplashAd(this) }, 1500)

    }

    /**
     * 上报安装
     */
    private fun reportInstall() {
        Log.d(tag, "splash setInstall")
        val installId = AppSettings.getInstallId()

        // Reports only while no install id is stored; with a non-empty appVersion it goes through
        // DataRequest, otherwise through AdLauncher, both with the value 2.
        if (TextUtils.isEmpty(installId)) {
            if (!TextUtils.isEmpty(AppConfig.appVersion)) {
                DataRequest.requestInstall(this, 2)
            } else {
                AdLauncher.launchInstall(this, 2)
            }
        }
    }

    /**
     * 跳转首页
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun goMainActivity() {
        if (!AppConfig.adEnabled) {
            AppConfig.adEnabled = true
            if (splashTimer != null) {
                splashTimer!!.stop()
            }
            AppConfig.autoPlay  =true
            Logger.error(tag, "goMainActivity------------")
            handler.postDelayed(Runnable {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack
                // instead of adding another; finish then removes this screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }, 500)
        }
    }

    /**
     * 注册事件监听（延迟到需要时再注册）
     */
    fun registerEvents() {
        // Both initLaunchFlow and showSplashContent call this, so the flag limits AdEvents
        // registration to once per instance.
        if (!eventsRegistered) {
             AdEvents.register(this, this)
            eventsRegistered = true

        }
    }

    /**
     * 显示启动页内容
     */
    fun showSplashContent() {
        AppConfig.showGuide = AppSettings.getIsOriginal()
        registerEvents()
        // The static splash layout starts hidden; only the Honor branch shows it again.
        binding.splashLayout.visibility = View.GONE
if (AppConfig.showGuide && !LocalFlags.getShtag()) {
    APP.resetShortcut()
    // shtag is checked again after APP.resetShortcut; if it is set by then, the countdown is
    // skipped and navigation happens at once.
    if (LocalFlags.getShtag()) {
        goMainActivity()
        return
    }

    splashTimer = object : CountdownTimer(12) {
        override fun onFinish() {
            if (!isNavigating) {
                goMainActivity()
                updateProgress(100)
            }
            splashTimer?.stop()
        }

        override fun onTick(second: Long) {
            progressMax += 3
            Log.e(tag, "当前倒计时：second：$second")
            // The ad chain starts only on the tick that reports 11, and only if showGuide is still
            // on and shtag is still clear.
            if (second == 11L) {
                if (AppConfig.showGuide && !LocalFlags.getShtag()) {
                    StatisticsUtils.reportSplashShow()
                    // 根据启动位置区分启动页类型
                    val launchSource = when (launchPosition) {
                        1 -> "启动页-热启动"
                        2 -> {
                            if (AppConfig.selectedTab == 1) "启动页-退弹" else "启动页-通知栏"
                        }
                        else -> "启动页-冷启动"
                    }
                    // goMainActivity is passed as the callback, with a 9000 ms value and a label
                    // that tells hot start, notification or back-out, and cold start apart by
                    // launch position.
                    DJAdsUtils.showSplashChain(
                        this@LauncherActivity,
                        binding.adContainer,
                        { goMainActivity() },
                        9000L,
                        launchSource
                    )
                } else  {
                    goMainActivity()
                }
            }

            // Moves the bar to progressMax, which grew by 3 at the top of this tick.
            updateProgress(progressMax)
        }
    }
    splashTimer!!.start()
}  else if (BrandChecker.isHonor()){
    val splashImages = intArrayOf(
        R.mipmap.splash_01,
        R.mipmap.splash_02,
        R.mipmap.splash_03
    )
    // Picks an index into the three splash images above.
    val randomIndex = RandomSource.Default.nextInt(3)

    binding.splashLayout.visibility = View.VISIBLE
    binding.ivSplash.setImageResource(splashImages[randomIndex])
    binding.tvSkip.setVisibility(View.VISIBLE)
    startSkipCountdown(5)
}else{
    // Without showGuide and off Honor devices, there is no splash phase at all.
    goMainActivity()
                }
}



    fun updateProgress(value: Int) {
        binding.progressBar.setProgress(value)
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Delayed posts, the splash timer and the skip countdown end with the screen, so none of
        // them opens the main screen after the user has left.
        handler.removeCallbacksAndMessages(null)
        splashTimer?.stop()
        skipCountDown?.cancel()
        skipTask?.let { binding.tvSkip.removeCallbacks(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageVideoEvent(event: ActiveEvent) {
        // Delivered on the main thread because of ThreadMode.MAIN, so views can be changed
        // directly.
        Log.e(tag, "当前接口返回结果：" + Gson().toJson(event))

        // Both branches animate the bar and post showSplashContent after 2000 ms; an active event
        // also shows activeLayout and calls APP.markVipActive.
        if (event.isActive){
            binding.activeLayout.visibility = View.VISIBLE
            APP.markVipActive()
            val  objectAnimator = ObjectAnimator.ofInt(binding.progressBar,"progress", 5, progressMax)
            objectAnimator.duration = 2000
            objectAnimator.start()
            handler.postDelayed({
                showSplashContent()
            }, 2000)
        }else{
            val  objectAnimator = ObjectAnimator.ofInt(binding.progressBar,"progress", 5, progressMax)
            objectAnimator.duration = 2000
            objectAnimator.start()
            handler.postDelayed({
                showSplashContent()
            }, 2000)
        }
    }


override fun onNewIntent(intent: Intent?) {
    // setIntent makes later intent reads see the new extras; launchPosition is not read again
    // here, so it keeps its earlier value.
    super.onNewIntent(intent)
    // 如果Activity已经存在，处理新的Intent
    setIntent(intent)
    Log.e(tag, "onNewIntent called, isActivityInitialized=$isActivityInitialized")
}

}
