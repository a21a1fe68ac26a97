/*
 * Drives a home screen with two tabs: one for a floating island overlay and one for a marquee
 * effect. It keeps the shown layouts in step with fragment fields and with the persisted
 * FloatIslandSettings, MarqueeSettings and PreferenceHelper values. onViewCreated wires everything
 * up and restores a saved island, while onResume and onStop show or hide the overlay through
 * FloatUtils. Turning on either effect goes through requestIslandPermissions: overlay permission
 * first, then applyIslandEffect, then a notification-access prompt the user can skip per effect.
 * Marquee saving asks only for the permissions its switched-on triggers need, and each grant
 * callback calls saveMarqueeSettings again. Grid taps stage an island animation preview that
 * onSaveIslandClick commits.
 */
package com.nordevio.lindong.ui.fragment

import databinding.FragmentHomeBinding
import com.hjq.permissions.XXPermissions
import app.permission.PermissionFactory
import toast.ToastUtils
import com.hjq.permissions.permission.base.IPermission
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.HomeBannerAdapter
import com.nordevio.lindong.adapter.ComponentAdapter
import com.nordevio.lindong.bean.BannerLayoutType
import com.nordevio.lindong.bean.ComponentItemBean
import com.nordevio.lindong.bean.HomeBannerBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.marquee.MarqueePowerMonitor
import com.nordevio.lindong.permission.ExampleNotificationListenerService
import com.nordevio.lindong.permission.PermissionInterceptor
import com.nordevio.lindong.permission.PermissionRationale
import com.nordevio.lindong.ui.activity.FunctionSettingActivity
import com.nordevio.lindong.ui.activity.PermissionSettingActivity
import com.nordevio.lindong.utils.FloatUtils
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.widget.IslandPositionPopupView
import com.youth.banner.indicator.RectangleIndicator
import com.zalsalin.jdvda.helper.DJAdsUtils
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import marquee.MarqueeController
import launcher.MarqueeSettings
import launcher.WakeReason
import app.island.FloatIslandSettings
import com.lxj.xpopup.XPopup

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by every handler, so no click or event code may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentHomeBinding

    /**
     * True once enableIsland has run in this fragment instance and false after closing it; never
     * persisted, so it is combined with FloatIslandSettings.isActive() wherever the overlay's
     * on-state matters.
     */
    private var islandShown = false
    /**
     * 0 means the island tab and 1 the marquee tab. It starts at 0, so until a tab is tapped
     * updateIslandVisibility works and updateMarqueeVisibility hides the marquee header.
     */
    private var selectedTab = 0
    /**
     * Loaded from MarqueeSettings.isEnabled() in initData, set true by applyIslandEffect for the
     * marquee and false by onCloseMarqueeClick; the trigger switches and saveMarqueeSettings
     * refuse to act while it is false.
     */
    private var marqueeEnabled = false
    /**
     * The frame animation currently playing and the ImageView that shows it; playAnimation reuses
     * the view and replaces the drawable, onStop stops it and onDestroy drops both references.
     */
    private var animationDrawable: AnimationDrawable? = null
    private var animationView: ImageView? = null
    /**
     * Backing list for the banner adapter; initBanner and updateBanner clear and refill it before
     * building a new adapter over it.
     */
    private val bannerItems = mutableListOf<HomeBannerBean>()
    private lateinit var bannerAdapter: HomeBannerAdapter
    private val componentItems = mutableListOf<ComponentItemBean>()
    /**
     * saveMarqueeSettings reads the selected style's name from here by index, falling back to
     * "style1_bg" when the index is past the end.
     */
    private val marqueeItems = mutableListOf<ComponentItemBean>()
    private lateinit var componentAdapter: ComponentAdapter
    private lateinit var marqueeComponentAdapter: ComponentAdapter
    private val islandEnabledKey = "island_enabled"
    /**
     * Separate skip flags per effect, so choosing "don't ask again" in the island prompt still
     * lets the marquee prompt appear, and the reverse.
     */
    private val skipIslandPromptKey = "skip_notification_permission_prompt_island"
    private val skipMarqueePromptKey = "skip_notification_permission_prompt_marquee"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ================= View 初始化 =================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check matters because EventBus throws when the same subscriber registers twice, and
        // this runs each time a view is created while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this@HomeFragment)){
            EventBus.getDefault().register(this@HomeFragment)
        }


        initBanner()

        // Must run before initData, which calls setData on both lateinit adapters created here.
        setupRecyclerViews()
        bindTabClicks()
        bindClicks()
        initData()
        // Runs last, because enableIsland inside it updates layouts and shows the overlay, which
        // needs the bindings and adapters set up above.
        restoreSwitchState()

        DJAdsUtils.showSimple1(requireActivity(), "首页功能tab", binding.adContainer)    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        when (message.simple) {
            0 -> DJAdsUtils.showSimple1(requireActivity(), "首页功能tab", binding.adContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without overlay permission onResume stops here, so the overlay is not shown,
        // AppConfig.rewardEnabled keeps its value and the banner is not rebuilt.
        if (!XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getSystemAlertWindowPermission())) {
            return
        }
        // Shown when the island is persisted as active or was opened in this session; the latter
        // is the case onStop hides it for.
        if (FloatIslandSettings.isActive() || islandShown) {
            FloatUtils.show()
        }
        // requestIslandPermissions and requestNotificationPermission set this to true before
        // opening their guide popups, and returning to the screen resets it.
        AppConfig.rewardEnabled = false
        // Rebuilding re-reads the custom text from FloatIslandSettings, and it also swaps back to
        // initBanner's default slides, so a banner chosen through updateBanner does not survive a
        // resume.
        initBanner()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The frame animation is stopped here; nothing in onStart or onResume starts it again.
        animationDrawable?.stop()
        // An island opened only in this session (islandShown true, not yet saved as active) is
        // hidden when the screen stops, and onResume shows it again.
        if (!FloatIslandSettings.isActive()) {
            FloatUtils.hide()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy rather than onDestroyView, so the references last as long as the
        // fragment instance.
        animationDrawable?.stop()
        animationDrawable = null
        animationView = null

        if (EventBus.getDefault().isRegistered(this@HomeFragment)){
            EventBus.getDefault().unregister(this@HomeFragment)
        }

        // 如果没有手动开启灵动岛，销毁页面时要清除灵动岛；手动开启则保持显示
        if (!FloatIslandSettings.isActive()) {
            FloatUtils.hide()
        }
    }

    // ================= 事件绑定 =================

    private fun bindTabClicks() {
        // The indices passed here are the values stored in selectedTab.
        binding.tabIsland.setOnClickListener { switchTab(0) }
        binding.tabMarquee.setOnClickListener { switchTab(1) }
    }

    private fun bindClicks() {
        binding.btnIslandSetting.setOnClickListener { onIslandSettingClick(it) }
        binding.btnIslandPosition.setOnClickListener { onIslandPositionClick(it) }
        binding.btnPermissionSetting.setOnClickListener { onPermissionSettingClick(it) }


        binding.btnOpenIsland.setOnClickListener { onOpenIslandClick(it) }

        binding.btnCloseIsland.setOnClickListener { onCloseIslandClick(it) }
        binding.btnSaveIsland.setOnClickListener { onSaveIslandClick(it) }
        binding.btnCloseMarquee.setOnClickListener { onCloseMarqueeClick(it) }
        binding.btnSaveMarquee.setOnClickListener { onSaveMarqueeClick(it) }
        binding.btnOpenMarquee.setOnClickListener { onOpenMarqueeClick(it) }
        binding.switchMessage.setOnClickListener { onMessageSwitchClick(it) }
        binding.switchCall.setOnClickListener { onCallSwitchClick(it) }
        binding.switchCharge.setOnClickListener { onChargeSwitchClick(it) }
    }

    private fun onOpenIslandClick(view: View?) {
        // 激励广告结束后申请权限并开启灵动岛
        DJAdsUtils.showReward1(requireActivity(),"首页-灵动组件-立即上岛") {
            requestIslandPermissions(TextEffect.IslandEffect)
        }
    }

    private fun onCloseIslandClick(view: View?) {
        // Clears all three on-markers (session field, island_enabled preference and
        // FloatIslandSettings active flag), so neither onResume nor restoreSwitchState brings the
        // overlay back.
        islandShown = false
        updateIslandVisibility()
        PreferenceHelper.getInstance().putBoolean(islandEnabledKey, false)
        FloatIslandSettings.setActive(false)
        FloatUtils.hide()
        DJAdsUtils.showInterstitial1(requireActivity(),"首页-关闭灵动屿")

    }

    private fun onSaveIslandClick(view: View?) {
        DJAdsUtils.showInterstitial1(requireActivity(),"首页-灵动组件-保存并应用")

        // The preview was staged by a tap in the component grid. An empty preview keeps the stored
        // animation, and the preview is cleared either way.
        val staged = FloatIslandSettings.getAnimationPreview()
        if (staged.isNotEmpty()) {
            FloatIslandSettings.setAnimation(staged)
        }
        FloatIslandSettings.setAnimationPreview("")
        // Saving marks the island active and switches it on through enableIsland, then records it
        // under island_enabled too, the two stores restoreSwitchState checks.
        FloatIslandSettings.setActive(true)

        enableIsland()
        PreferenceHelper.getInstance().putBoolean(islandEnabledKey, true)
    }

    private fun onCloseMarqueeClick(view: View?) {
        // Trigger flags and style stay stored in MarqueeSettings; only the enabled flag is cleared
        // and the controller stopped.
        marqueeEnabled = false
        updateMarqueeVisibility()
        MarqueeSettings.setEnabled(false)
        MarqueeController.stop()
        DJAdsUtils.showInterstitial1(requireActivity(),"首页-关闭跑马灯")
    }

    private fun onSaveMarqueeClick(view: View?) {
        DJAdsUtils.showInterstitial1(requireActivity(),"首页-跑马灯-保存并应用")

        saveMarqueeSettings()
    }

    private fun onOpenMarqueeClick(view: View?) {
        // Starts the permission flow first, then shows the interstitial straight after, without
        // waiting for the flow to finish.
        requestIslandPermissions(TextEffect.MarqueeEffect)
        DJAdsUtils.showInterstitial1(requireActivity(),"首页-开启跑马灯")

    }

    private fun onMessageSwitchClick(view: View?) {
        // CompoundButton toggles itself before the click listener runs, so flipping isChecked back
        // restores the state it had before the tap. When the marquee is on, the new state is kept
        // and only takes effect on save.
        if (!marqueeEnabled) {
            binding.switchMessage.isChecked = !binding.switchMessage.isChecked
            ToastUtils.showToast("要先开启跑马灯")
            return
        }
    }

    private fun onCallSwitchClick(view: View?) = onMarqueeSwitchClickBase(binding.switchCall)

    private fun onChargeSwitchClick(view: View?) = onMarqueeSwitchClickBase(binding.switchCharge)

    /**
     * Same revert-on-click rule as onMessageSwitchClick, for the call and charge switches.
     */
    private fun onMarqueeSwitchClickBase(switch: CompoundButton) {
        if (!marqueeEnabled) {
            switch.isChecked = !switch.isChecked
            ToastUtils.showToast("要先开启跑马灯")
        }
    }
    private fun onIslandSettingClick(view: View?) {
        // Either a session-opened or a persisted-active island counts; see isIslandEnabled.
        if (isIslandEnabled) {
            FunctionSettingActivity.start(requireActivity())
        } else {
            ToastUtils.showToast("请先打开灵动岛")
        }
    }

    private fun onIslandPositionClick(view: View?) {
        if (!isIslandEnabled) {
            ToastUtils.showToast("请先打开灵动岛")
            return
        }
        val popup = XPopup.Builder(requireContext())
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(IslandPositionPopupView(requireActivity()))
        popup.show()
        return
    }

    private fun onPermissionSettingClick(view: View?) {
        PermissionSettingActivity.start(requireContext())
    }


    // ================= 初始化 =================

    private fun initBanner() {
        val custom = FloatIslandSettings.getCustomTextValue("我刚刚看到一家新开的火锅店，评价超赞！")
        // Four fixed slides (charge, message, headset, custom); only the fourth uses the stored
        // custom text, with the literal as its default.
        val banners = listOf(
            HomeBannerBean(
                1,
                "",
                title = "充电中",
                text = "",
                lottieJson = "",
                defImageJson = "anim_island_battery.json",
                buttonText = "充电中",
                bannerLayoutType = BannerLayoutType.TYPE_CHARGE
            ),
            HomeBannerBean(
                2,
                "",
                title = "小星",
                text = "我刚刚看到一家新开的火锅店",
                lottieJson = "anim_island_kpbl.json",
                buttonText = "消息通知",
                bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
            ),
            HomeBannerBean(
                3,
                "",
                title = "无线耳机 ",
                text = "",
                defImageJson = "anim_island_headset.json",
                buttonText = "连接耳机",
                bannerLayoutType = BannerLayoutType.TYPE_HEADSET
            ),
            HomeBannerBean(
                4,
                "",
                title = "",
                text = custom,
                lottieJson = "anim_island_cat_appears.json",
                buttonText = "自定义方案",
                bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
            )
        )

        bannerItems.clear()
        bannerItems.addAll(banners)
        // A new adapter and a new RectangleIndicator are attached on every call, including every
        // successful onResume.
        bannerAdapter = HomeBannerAdapter(bannerItems)
        binding.banner.apply {
            setAdapter(bannerAdapter)
            setIndicator(RectangleIndicator(requireActivity()))
        }
    }

    private fun setupRecyclerViews() {
        componentAdapter = ComponentAdapter(requireContext(), componentItems, 60)
        binding.rvComponent.apply {
            // Five columns; with the thirteen items initData supplies, that gives rows of 5, 5 and
            // 3.
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = componentAdapter
        }
        componentAdapter.itemClickListener = { position, item ->
            Log.d("HomeFragment", "componentAdapter.onItemClickListener - position: $position, item: $item")
            componentAdapter.selectedPosition = position
            updateBanner(item)

            // 用户选中任意一项（包含“不显示”）都需要立即影响悬浮窗动画
            if (item.imageJson.isEmpty()) {
                FloatIslandSettings.setAnimationPreviewDisabled(true)
                FloatIslandSettings.setAnimationPreview("")
            } else {
                FloatIslandSettings.setAnimationPreviewDisabled(false)
                FloatIslandSettings.setAnimationPreview(item.imageJson)
            }

            // 灵动岛已开启时刷新悬浮窗
            if (islandShown || FloatIslandSettings.isActive()) {
                FloatUtils.show()
            }
        }
        marqueeComponentAdapter = ComponentAdapter(requireContext(), marqueeItems, 150)
        binding.rvMarqueeComponent.apply {
            // Two columns, so the four marquee styles form two rows.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = marqueeComponentAdapter
        }
        marqueeComponentAdapter.itemClickListener = { position, item ->
            marqueeComponentAdapter.selectedPosition = position
            playAnimation(item.imageJson)
        }
    }

    private fun initData() {
        marqueeEnabled = MarqueeSettings.isEnabled()
        // The first entry (id -1, empty imageJson) is the "show nothing" choice; the grid click
        // handler turns its empty path into a disabled preview.
        val list = listOf(
            ComponentItemBean(-1, R.drawable.ic_compose_empty, "", true),
            ComponentItemBean(0,
                R.mipmap.anim_island_l_dog,
                "anim_island_l_dog.json",
                true),
            ComponentItemBean(1,
                R.mipmap.anim_island_kpbl,
                "anim_island_kpbl.json",
                true),
            ComponentItemBean(2,
                R.mipmap.anim_island_dog,
                "anim_island_dog.json",
                false),
            ComponentItemBean(3,
                R.mipmap.anim_island_cat_appears,
                "anim_island_cat_appears.json",
                false),
            ComponentItemBean(4,
                R.mipmap.anim_island_bee,
                "anim_island_bee.json",
                false),
            ComponentItemBean(5,
                R.mipmap.anim_island_cry,
                "anim_island_cry.json",
                false),
            ComponentItemBean(6,
                R.mipmap.anim_island_dolphin,
                "anim_island_dolphin.json",
                false),
            ComponentItemBean(7,
                R.mipmap.anim_island_drink_milk_tea,
                "anim_island_drink_milk_tea.json",
                false),
            ComponentItemBean(8,
                R.mipmap.anim_island_jellyfish,
                "anim_island_jellyfish.json",
                false),
            ComponentItemBean(9,
                R.mipmap.anim_island_little_cat,
                "anim_island_little_cat.json",
                false),
            ComponentItemBean(10,
                R.mipmap.anim_island_sloth,
                "anim_island_sloth.json",
                false),
            ComponentItemBean(11,
                R.mipmap.anim_island_swallow,
                "anim_island_swallow.json",
                false)
        )
        componentAdapter.setData(list)
        // The highlight always starts on the empty entry; it is not restored from
        // FloatIslandSettings.
        componentAdapter.selectedPosition = 0

        // 恢复跑马灯触发源开关（仅回显，具体生效在保存按钮点击时）
        binding.switchMessage.isChecked = MarqueeSettings.isTriggerEnabled(WakeReason.Message)
        binding.switchCall.isChecked = MarqueeSettings.isTriggerEnabled(WakeReason.Call)
        binding.switchCharge.isChecked = MarqueeSettings.isTriggerEnabled(WakeReason.Charge)

        // 初始化跑马灯样式列表
        val styles = listOf(
            ComponentItemBean(0, R.mipmap.style1_bg1, "style1_bg", true),
            ComponentItemBean(1, R.mipmap.style2_bg1, "style2_bg"),
            ComponentItemBean(2, R.mipmap.style3_bg1, "style3_bg"),
            ComponentItemBean(3, R.mipmap.style4_bg1, "style4_bg")
        )
        marqueeComponentAdapter.setData(styles)
        // A stored index outside the list is clamped: 7 becomes 3 and -1 becomes 0, so
        // styles[styleIndex] cannot go out of range.
        val styleIndex = MarqueeSettings.getStyleIndex(0).coerceIn(0, styles.lastIndex)
        marqueeComponentAdapter.selectedPosition = styleIndex
        // This first call also creates the ImageView inside excuteLlFramedh.
        playAnimation(styles[styleIndex].imageJson)
    }

    /**
     * 切换页签：
     * - 灵动岛：显示灵动岛相关布局，隐藏跑马灯相关布局；顶部动画根据灵动岛开启状态决定
     * - 跑马灯：隐藏灵动岛控件，显示跑马灯相关布局，顶部动画根据开关状态决定显示/隐藏
     */
    private fun switchTab(tabIndex: Int) {
        // Stored before the layout updates because updateMarqueeVisibility and
        // updateIslandVisibility check it.
        selectedTab = tabIndex

        // Tab 背景状态
        binding.tabIsland.setBackgroundResource(
            if (tabIndex == 0) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected
        )
        binding.tvTabIsland.setTextColor(
            if (tabIndex == 0) resources.getColor(android.R.color.white) else resources.getColor(
                android.R.color.black
            )
        )

        binding.tabMarquee.setBackgroundResource(
            if (tabIndex == 1) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected
        )
        binding.tvTabMarquee.setTextColor(
            if (tabIndex == 1) resources.getColor(android.R.color.white) else resources.getColor(
                android.R.color.black
            )
        )

        // The island branch sets its header directly from islandShown; the marquee branch
        // delegates to updateMarqueeVisibility, which now sees selectedTab == 1.
        if (tabIndex == 0) {
            // 灵动岛模式：显示灵动岛相关 UI
            binding.layoutIsland.visibility = View.VISIBLE           // 灵动岛相关布局
            binding.layoutMarquee.visibility = View.GONE            // 跑马灯相关布局
            // 灵动岛顶部：已开启与未开启分别显示不同布局
            if (islandShown) {
                binding.layoutIslandClosed.visibility = View.GONE
                binding.layoutIslandOpened.visibility = View.VISIBLE
            } else {
                binding.layoutIslandClosed.visibility = View.VISIBLE
                binding.layoutIslandOpened.visibility = View.GONE
            }
            // 跑马灯顶部组件全部隐藏
            binding.layoutMarqueeClosed.visibility = View.GONE
            binding.layoutMarqueeOpened.visibility = View.GONE
        } else {
            // 跑马灯模式：隐藏灵动岛相关布局
            binding.layoutIsland.visibility = View.GONE
            binding.layoutMarquee.visibility = View.VISIBLE
            // 灵动岛顶部一律隐藏
            binding.layoutIslandClosed.visibility = View.GONE
            binding.layoutIslandOpened.visibility = View.GONE
            // 跑马灯顶部根据 marqueeEnabled 切换
            updateMarqueeVisibility()
        }
    }

    /**
     * 根据 marqueeEnabled 和当前 tab 更新跑马灯模式下的动画 UI。
     */
    private fun updateMarqueeVisibility() {
        // 只在跑马灯 tab 下生效
        if (selectedTab != 1) {
            binding.layoutMarqueeClosed.visibility = View.GONE
            binding.layoutMarqueeOpened.visibility = View.GONE
            return
        }

        if (marqueeEnabled) {
            // 跑马灯已开启
            binding.layoutMarqueeClosed.visibility = View.GONE
            binding.layoutMarqueeOpened.visibility = View.VISIBLE
        } else {
            // 跑马灯未开启
            binding.layoutMarqueeClosed.visibility = View.VISIBLE
            binding.layoutMarqueeOpened.visibility = View.GONE
        }
    }

    // ================= 页面交互逻辑 =================

    /**
     * 显示悬浮窗权限引导弹窗（灵动岛或跑马灯统一使用）。
     */
    private fun requestIslandPermissions(effect: TextEffect) {
        // With overlay permission already granted, the effect is applied at once and only the
        // notification-access prompt may follow.
        val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getSystemAlertWindowPermission())

        if (isGranted) {
            applyIslandEffect(effect)
            // 悬浮窗已授权：检查通知权限
            requestNotificationPermission(effect)
            return
        }

        // 悬浮窗未授权：显示悬浮窗权限引导弹窗
        AppConfig.rewardEnabled = true
        // The first lambda receives the popup's continuation and runs the overlay request, passing
        // true only when nothing was denied; the second applies the effect and moves on to
        // notification access, the same two steps as the granted branch above.
        PermissionGuidePopupView(
            requireContext(),
            { callback ->
                requestOverlayAndThen { granted -> callback(granted) }
            },
            {
                applyIslandEffect(effect)
                requestNotificationPermission(effect)
            }
        ).let { popupView ->
            val popup = XPopup.Builder(requireContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .asCustom(popupView)
            // The view gets a handle to the popup that hosts it before the popup is shown.
            popupView.setPopup(popup)
            popup.show()
        }
    }

    /**
     * 保存跑马灯设置（消息、来电、充电三个触发开关），权限申请通过后会再次调用此方法。
     */
    private fun saveMarqueeSettings() {
        // The marquee must first be turned on through onOpenMarqueeClick; otherwise nothing is
        // saved.
        if (!marqueeEnabled) {
            ToastUtils.showToast("要先开启跑马灯")
            return
        }

        val needMessage = binding.switchMessage.isChecked
        val needCall = binding.switchCall.isChecked
        val needCharge = binding.switchCharge.isChecked

        // 三个开关均未开启：直接保存为未开启，不需要再申请权限
        if (!needMessage && !needCall && !needCharge) {
            // coerceAtLeast guards a negative selection: -1 becomes 0, and an index past
            // marqueeItems falls back to "style1_bg".
            val styleIndex = marqueeComponentAdapter.selectedPosition.coerceAtLeast(0)
            val animName = marqueeItems.getOrNull(styleIndex)?.imageJson ?: "style1_bg"
            MarqueeSettings.setStyle(animName, styleIndex)
            MarqueeSettings.setTriggers(
                message = false,
                call = false,
                charge = false
            )
            MarqueeSettings.setEnabled(false)
            ToastUtils.showToast("保存成功")
            return
        }

        // 按需检查权限：只对用户打开的开关请求对应权限
        if (needMessage) {
            val notificationListenerPermission = PermissionFactory.getBindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java)
            val isGranted = XXPermissions.isGrantedPermission(requireContext(), notificationListenerPermission)
            if (!isGranted) {
                XXPermissions.with(this)
                    .permission(notificationListenerPermission)
                    .interceptor(PermissionInterceptor())
                    .request { granted, deniedList ->
                        onNotificationResult(granted, deniedList)
                    }
                return
            }
            // When access is already granted, the listener is still rebound on every save that has
            // the message trigger on.
            toggleNotificationListener()
        }
        if (needCall) {
            val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getReadPhoneStatePermission())
            if (!isGranted) {
                XXPermissions.with(this)
                    .permission(PermissionFactory.getReadPhoneStatePermission())
                    .interceptor(PermissionInterceptor())
                    .request { granted, deniedList ->
                        onCallPermissionResult(granted, deniedList)
                    }
                return
            }
        }
        // The charge trigger needs no permission, so reaching this point means every switched-on
        // trigger is allowed.
        val styleIndex = marqueeComponentAdapter.selectedPosition.coerceAtLeast(0)
        val animName = marqueeItems.getOrNull(styleIndex)?.imageJson ?: "style1_bg"
        MarqueeSettings.setStyle(animName, styleIndex)
        MarqueeSettings.setTriggers(
            message = needMessage,
            call = needCall,
            charge = needCharge
        )
        MarqueeSettings.setEnabled(true)
        // The power monitor is registered and an initial charging check made only when the charge
        // trigger is on.
        if (needCharge) {
            MarqueePowerMonitor.register(requireContext())

            // 触发一次初始状态检查
            MarqueePowerMonitor.checkInitialCharging(requireContext())
        }
        ToastUtils.showToast("保存成功")
        return
    }

    /**
     * 处理来电权限结果。
     * @param granted 授权通过的权限 List
     * @param deniedList 授权失败的权限 List
     */
    private fun onCallPermissionResult(granted: List<IPermission>, deniedList: List<IPermission>) {
        // 处理来电权限结果
        if (deniedList.isEmpty()) {
            // 所有权限申请成功
            saveMarqueeSettings()
        } else {
            // Unchecking the switch means the next save drops the call trigger; nothing is
            // persisted on this path.
            binding.switchCall.isChecked = false
            ToastUtils.showToast("请先开启来电权限")
        }
    }

    /**
     * 先请求悬浮窗权限，授权后再请求通知使用权限。
     */
    private fun requestOverlayThenNotificationListener() {
        val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getSystemAlertWindowPermission())
        if (!isGranted) {
            XXPermissions.with(this)
                .permission(PermissionFactory.getSystemAlertWindowPermission())
                .interceptor(PermissionInterceptor())
                .description(PermissionRationale(2))
                .request { granted, deniedList ->
                    onOverlayRequestResult(granted, deniedList)
                }
            return
        }
        requestNotificationListener()
    }

    /**
     * 请求通知使用权限。
     */
    private fun requestNotificationListener() {
        val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getBindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java))
        if (!isGranted) {
            XXPermissions.with(this)
                .permission(PermissionFactory.getBindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java))
                .interceptor(PermissionInterceptor())
                .description(PermissionRationale(3))
                .request { granted, deniedList ->
                    onNotificationListenerResult(granted, deniedList)
                }
            return
        }
        enableIsland()
    }

    /**
     * 处理通知使用权限结果：授权成功后重新绑定监听服务并开启灵动岛。
     */
    private fun onNotificationListenerResult(granted: List<IPermission>, deniedList: List<IPermission>) {
        if (deniedList.isEmpty()) {
            toggleNotificationListener()
            enableIsland()
        }
    }

    /**
     * 请求悬浮窗权限并获取结果。
     * @param callback 权限结果回调
     */
    private fun requestOverlayAndThen(callback: (Boolean) -> Unit) {
        val overlayPermission = PermissionFactory.getSystemAlertWindowPermission()
        // Reports true only when the denied list is empty; PermissionGuidePopupView uses it to
        // learn the result of the overlay request.
        XXPermissions.with(this@HomeFragment)
            .permission(overlayPermission)
            .interceptor(PermissionInterceptor())
            .request { granted, deniedList ->
                callback(deniedList.isEmpty())
            }
    }

    /**
     * 通知使用权限未授予且未选择跳过时，显示通知权限引导弹窗。
     * @param effect 要执行的动作（开启灵动岛或跑马灯）
     */
    private fun requestNotificationPermission(effect: TextEffect) {
        val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getBindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java))

        // Ends the flow silently when access is already there or the user chose "don't ask again"
        // for this particular effect.
        if (isGranted || isPromptSkipped(effect)) {
            return
        }

        AppConfig.rewardEnabled = true
        // The first lambda runs the notification-access request, rebinds the listener on success
        // and hands the result to the popup's continuation; the second stores the skip flag for
        // this effect only.
        NotificationGuidePopupView(
            requireContext(),
            { continueCallback ->
                XXPermissions.with(this@HomeFragment)
                    .permission(PermissionFactory.getBindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java))
                    .interceptor(PermissionInterceptor())
                    .request { _, deniedList ->
                        val granted = deniedList.isEmpty()
                        if (granted) {
                            // 权限申请成功
                            toggleNotificationListener()
                        }
                        continueCallback(granted)
                    }
            },
            {
                // 用户选择以后不再提示
                setPromptSkipped(effect)
            }
        ).let { popupView ->
            val popup = XPopup.Builder(requireContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .asCustom(popupView)
            popupView.setPopup(popup)
            popup.show()
        }
    }

    /**
     * 处理消息通知权限请求回调：授权成功后重新保存跑马灯设置。
     * @param granted 已授予的权限列表
     * @param denied 被拒绝的权限列表
     */
    private fun onNotificationResult(granted: List<IPermission>, denied: List<IPermission>) {
        // On grant, the listener is rebound and the save retried, and the retry goes on to the
        // call-permission check if that switch is on.
        if (denied.isEmpty()) {
            // 权限申请成功
            toggleNotificationListener()
            saveMarqueeSettings()
            return
        }
        // On denial the message switch is unchecked so the next save skips that trigger.
        binding.switchMessage.isChecked = false
        ToastUtils.showToast("请先开启通知使用权限")
    }

    /**
     * 更新灵动岛预览的可见性状态。
     * 仅在灵动岛 tab 下根据开启状态切换顶部布局。
     */
    private fun updateIslandVisibility() {
        // Outside the island tab the headers are left alone; switchTab sets them when the island
        // tab is chosen.
        if (selectedTab != 0) return // 仅在灵动岛tab更新
        if (islandShown) {
            // 灵动岛已开启：顶部仅显示 layoutIslandOpened，隐藏 layoutIslandClosed
            binding.layoutIslandClosed.visibility = View.GONE
            binding.layoutIslandOpened.visibility = View.VISIBLE
        } else {
            // 未开启状态：显示 layoutIslandClosed
            binding.layoutIslandClosed.visibility = View.VISIBLE
            binding.layoutIslandOpened.visibility = View.GONE
        }
    }

    // ================= 权限 / 功能展示 =================

    private fun enableIsland() {
        // The stored position is set up before FloatUtils.show so the overlay appears there.
        // restoreSwitchState, onSaveIslandClick and applyIslandEffect each call this.
        FloatIslandSettings.initPosition()
        islandShown = true
        updateIslandVisibility()
        FloatUtils.show()
    }

    private fun requestOverlayPermission() {
        val isGranted = XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getSystemAlertWindowPermission())
        if (isGranted) {
            FloatUtils.show()
            return
        }
        val popupView = PermissionGuidePopupView(
            requireContext(),
            { callback ->
                requestOverlayAndThen { granted ->
                    callback(granted)
                }
            },
            { FloatUtils.show() }
        )
        val popup = XPopup.Builder(requireContext())
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popupView)
        popupView.setPopup(popup)
        popup.show()
    }

    private fun updateBanner(item: ComponentItemBean) {
        // An empty path means the "show nothing" entry was chosen. Every slide is then rebuilt
        // with blank lottie and default images; otherwise every slide gets imageJson set to the
        // chosen path, and the charge and headset slides keep their default images.
        val jsonPath = item.imageJson
        Log.d("HomeFragment", "updateBannerWithLottie - jsonPath: $jsonPath")
        if (jsonPath.isEmpty()) {
            val custom = FloatIslandSettings.getCustomTextValue("我刚刚看到一家新开的火锅店，评价超赞！")
            val banners = listOf(
                HomeBannerBean(
                    1,
                    "",
                    title = "充电中",
                    text = "",
                    lottieJson = "",
                    defImageJson = "",
                    buttonText = "充电中",
                    bannerLayoutType = BannerLayoutType.TYPE_CHARGE
                ),
                HomeBannerBean(
                    2,
                    "",
                    title = "小星",
                    text = "我刚刚看到一家新开的火锅店",
                    lottieJson = "",
                    defImageJson = "",
                    buttonText = "消息通知",
                    bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
                ),
                HomeBannerBean(
                    3,
                    "",
                    title = "无线耳机 ",
                    text = "",
                    lottieJson = "",
                    defImageJson = "",
                    buttonText = "连接耳机",
                    bannerLayoutType = BannerLayoutType.TYPE_HEADSET
                ),
                HomeBannerBean(
                    4,
                    "",
                    title = "",
                    text = custom,
                    lottieJson = "",
                    defImageJson = "",
                    buttonText = "自定义方案",
                    bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
                )
            )
            bannerItems.clear()
            bannerItems.addAll(banners)
            bannerAdapter = HomeBannerAdapter(bannerItems)
            binding.banner.setAdapter(bannerAdapter)
            // Jumps back to the first slide without animation, so the new animation is visible at
            // once.
            binding.banner.setCurrentItem(0, false)
            return
        }
        val banners = listOf(
            HomeBannerBean(
                1,
                "",
                title = "充电中",
                text = "",
                lottieJson = "",
                defImageJson = "anim_island_battery.json",
                imageJson = jsonPath,
                buttonText = "充电中",
                bannerLayoutType = BannerLayoutType.TYPE_CHARGE
            ),
            HomeBannerBean(
                2,
                "",
                title = "小星",
                text = "我刚刚看到一家新开的火锅店",
                lottieJson = "",
                imageJson = jsonPath,
                buttonText = "消息通知",
                bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
            ),
            HomeBannerBean(
                3,
                "",
                title = "无线耳机 ",
                text = "",
                defImageJson = "anim_island_headset.json",
                imageJson = jsonPath,
                buttonText = "蓝牙连接",
                bannerLayoutType = BannerLayoutType.TYPE_HEADSET
            ),
            HomeBannerBean(
                4,
                "",
                title = "",
                text = FloatIslandSettings.getCustomTextValue("我刚刚看到一家新开的火锅店，评价超赞！"),
                lottieJson = "",
                imageJson = jsonPath,
                buttonText = "自定义方案",
                bannerLayoutType = BannerLayoutType.TYPE_CUSTOM
            )
        )
        bannerItems.clear()
        bannerItems.addAll(banners)
        bannerAdapter = HomeBannerAdapter(bannerItems)
        binding.banner.setAdapter(bannerAdapter)
        binding.banner.setCurrentItem(0, false)
    }

    // ================= 帧动画播放逻辑 =================

    /**
     * 在 excuteLlFramedh 中播放本地图片序列
     */
    private fun playAnimation(jsonPath: String) {
        // The old animation is stopped before its drawable is replaced, so two animations never
        // run on the same view.
        animationDrawable?.stop()
        animationDrawable = null
        val parent: ViewGroup = binding.excuteLlFramedh
        // The ImageView is created once per fragment view and kept in animationView. Only on that
        // creation is the container emptied and the view added; later calls just swap the drawable.
        val imageView = animationView?.takeIf { it.parent === parent } ?: ImageView(requireContext()).apply {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            animationView = this
            parent.removeAllViews()
            parent.addView(this)
        }
        // A name with no matching mipmap frames gives an empty AnimationDrawable, and start() then
        // shows nothing.
        val drawable = loadFrameAnimation(requireContext(), jsonPath)
        animationDrawable = drawable
        imageView.setImageDrawable(drawable)
        drawable.start()
    }

    /**
     * 从 mipmap 目录加载逐帧动画，需保证资源名为 name1, name2 ... 顺序，最多 30 帧
     */
    private fun loadFrameAnimation(context: Context, name: String): AnimationDrawable {
        // Trailing digits are stripped, so "style2_bg3" and "style2_bg" both give the base
        // "style2_bg", and frames are looked up as style2_bg1, style2_bg2 and so on.
        val baseName = name.trim().dropLastWhile { it.isDigit() }
        val resIds = mutableListOf<Int>()
        var index = 1
        // 自动检测 mipmap 下连续的帧
        while (true) {
            // getIdentifier returns 0 for a missing name, so probing stops at the first gap: with
            // frames 1 to 4 and 6 present, only 1 to 4 are used.
            val id = context.resources.getIdentifier(
                "$baseName$index",
                "mipmap",
                context.packageName
            )
            if (id == 0) break
            resIds.add(id)
            index++
            if (index > 30) break
        }
        return AnimationDrawable().apply {
            // The animation loops; at 120 ms per frame, a 12-frame style repeats every 1.44
            // seconds.
            isOneShot = false
            for (resId in resIds) {
                // Frames whose drawable fails to load are skipped instead of stopping the whole
                // animation.
                ContextCompat.getDrawable(context, resId)?.let { frame ->
                    addFrame(frame, 120)
                }
            }
        }
    }

    /**
     * 从持久化中恢复开关状态：
     * - 如果此前已开启灵动岛，则在进入页面时自动启动并显示动画。
     */
    private fun restoreSwitchState() {
        // 判断当前是否处于开启状态，或者本地是否手动开启过岛
        val isManuallyEnabled = FloatIslandSettings.isActive() || PreferenceHelper.getInstance().getBoolean(islandEnabledKey, false)
        // Either store marking the island as on is enough to restore it.
        if (!isManuallyEnabled) return

        // 检查权限是否真的还在
        if (XXPermissions.isGrantedPermission(requireContext(), PermissionFactory.getSystemAlertWindowPermission())) {
            // The island is restored only while overlay permission is still granted; otherwise
            // both on-markers are cleared so later starts do not try again.
            enableIsland()
        } else {
            // 权限被关了，清除开启状态
            PreferenceHelper.getInstance().putBoolean(islandEnabledKey, false)
            FloatIslandSettings.setActive(false)
        }
    }

    /**
     * Gates the setting and position buttons; a session-opened island counts before it has been
     * saved.
     */
    private val isIslandEnabled: Boolean
        get() = islandShown || FloatIslandSettings.isActive()

    /**
     * 切换通知监听服务的启用/禁用状态。
     * 通过禁用后立即启用监听服务来触发系统重新绑定通知监听服务。
     */
    private fun toggleNotificationListener() {
        val pm = requireContext().packageManager
        // DONT_KILL_APP keeps the process alive while the component is disabled and enabled again.
        // This runs after each notification-access grant and on every marquee save with the
        // message trigger on.
        pm.setComponentEnabledSetting(
            ComponentName(
                requireContext(),
                ExampleNotificationListenerService::class.java
            ),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            ComponentName(
                requireContext(),
                ExampleNotificationListenerService::class.java
            ),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    // ================= 工具方法 =================

    /**
     * 根据所选文本特效类型应用对应的灵动岛或跑马灯。
     * @param textEffect 文本特效类型（灵动岛或跑马灯）
     */
    private fun applyIslandEffect( textEffect: TextEffect) {
        when (textEffect) {
            TextEffect.IslandEffect -> enableIsland()
            // For the marquee only the field and the header change; MarqueeSettings is not written
            // until saveMarqueeSettings runs.
            TextEffect.MarqueeEffect -> {
                marqueeEnabled = true
                updateMarqueeVisibility()
            }
        }
    }

    /**
     * The overlay guide's "all granted" step (HomeFragmentAction): applies the effect, then asks
     * for notification access.
     */
    fun onIslandPermissionResult(effect: TextEffect) {
        applyIslandEffect(effect)
        requestNotificationPermission(effect)
    }

    /**
     * 检查通知权限弹窗是否已被用户选择跳过（基于指定文本特效）。
     * @param textEffect 文本特效类型（灵动岛或跑马灯）
     * @return 如果用户已选择跳过该特效的通知权限弹窗，则为 true；否则为 false
     */
    private fun isPromptSkipped(textEffect: TextEffect): Boolean {
        val key = when (textEffect) {
            TextEffect.IslandEffect -> skipIslandPromptKey
            TextEffect.MarqueeEffect -> skipMarqueePromptKey
        }
        // Defaults to false, so the prompt appears until the user opts out.
        return PreferenceHelper.getInstance().getBoolean(key, false)
    }

    /**
     * 将用户选择跳过通知权限弹窗的偏好持久化存储。
     * @param textEffect 文本特效类型（灵动岛或跑马灯）
     */
    private fun setPromptSkipped(textEffect: TextEffect) {
        val key = when (textEffect) {
            TextEffect.IslandEffect -> skipIslandPromptKey
            TextEffect.MarqueeEffect -> skipMarqueePromptKey
        }
        // Once set, nothing in this class clears the flag, so the prompt for this effect is not
        // shown again.
        PreferenceHelper.getInstance().putBoolean(key, true)
    }

    /**
     * 处理悬浮窗权限请求结果：授权成功后继续请求通知使用权限。
     * @param granted 已授权的权限列表
     * @param deniedList 被拒绝的权限列表
     */
    private fun onOverlayRequestResult(granted: List<IPermission>, deniedList: List<IPermission>) {
        if (deniedList.isEmpty()) {
            requestNotificationListener()
        }
    }
}
