/*
 * Builds the "Mine" tab screen: it shows the app name and version, links to feedback, customer
 * service, the privacy policy and the user agreement, and gates the customer-service row on
 * channel and stored flags. A hidden gesture lives on the app logo: on channel 1, more than five
 * taps within the timer's window open a password dialog that submits the entered text through
 * DataRequest. The click counter is shared between onAppLogoClick and the countdown timer, which
 * clears it. EventBus registration follows the view lifecycle, and a SimpleEvent with value 3
 * loads an ad into the ad container.
 */
package com.nordevio.lindong.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import chat.ChatHelper
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.nordevio.lindong.APP
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.ui.activity.ContactCustomerServiceActivity
import com.nordevio.lindong.ui.activity.MainActivity
import com.nordevio.lindong.ui.activity.WebViewActivity
import com.nordevio.lindong.utils.date.AppSettings
import com.nordevio.lindong.utils.date.AppVersionUtils
import com.nordevio.lindong.utils.date.DataRequest
import com.nordevio.lindong.utils.app.Logger
import com.nordevio.lindong.widget.popup.dj.QNInputPasswordDialogPopup
import com.zalsalin.customer.ui.activity.SpecialCustomerServiceActivity
import com.zalsalin.jdvda.helper.DJAdsUtils
import databinding.FragmentMineBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import extensions.setOnClick
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup
import storage.AppStorage

class MineFragment : Fragment() {

    /**
     * Logo taps counted since the timer last started; reset to 0 by the timer or after the dialog
     * is triggered.
     */
    private var clickCount = 0
    /**
     * Last shown password popup, kept so a second dialog is not stacked while one is showing.
     */
    var popupView: BasePopupView? = null

    private lateinit var binding: FragmentMineBinding

    // UI组件
    private lateinit var feedbackLinearLayout: LinearLayout
    private lateinit var contactServiceLinearLayout: LinearLayout
    private lateinit var privacyLinearLayout: LinearLayout
    private lateinit var userAgreementLinearLayout: LinearLayout
    private var mainActivity: MainActivity? = null
    private lateinit var appLogo: ImageView

    // 点击计数，3秒后清零
    private val countDownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Runs 3 seconds after the first counted tap, so taps only add up toward the dialog inside
        // that window.
        override fun onFinish() {
            clickCount = 0
            Logger.info("countDownTimerstat", clickCount.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The timer is cancelled here so a pending onFinish does not run after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        countDownTimer.cancel()
    }

    /**
     * Unregistering with the view means events stop arriving once the binding's views are
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (EventBus.getDefault().isRegistered(this@MineFragment)) {
            EventBus.getDefault().unregister(this@MineFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this@MineFragment)) {
            EventBus.getDefault().register(this@MineFragment)
        }
        // The host must be MainActivity; any other host makes this cast throw.
        mainActivity = requireActivity() as MainActivity
        feedbackLinearLayout = binding.llFeedback
        contactServiceLinearLayout = binding.llContactService
        privacyLinearLayout = binding.llPrivacy
        userAgreementLinearLayout = binding.llUserAgreement
        appLogo = binding.ivAppLogo

        if (!EventBus.getDefault().isRegistered(this@MineFragment)) {
            EventBus.getDefault().register(this@MineFragment)
        }

        // 设置点击事件监听器
        feedbackLinearLayout.setOnClick { view1 ->
            val intent = Intent(requireContext(), ContactCustomerServiceActivity::class.java)
            startActivity(intent)
        }

        // With an empty app id the click does nothing; otherwise the chat helper is initialised
        // before its screen opens.
        contactServiceLinearLayout.setOnClick { view ->
            if (!TextUtils.isEmpty(AppSettings.getAppId())) {
                ChatHelper.initialize(AppSettings.getAppId(), AppSettings.getDjid())
                SpecialCustomerServiceActivity.start(requireActivity())
            }
        }

        privacyLinearLayout.setOnClick { view ->
            // 跳转到隐私政策页面
            WebViewActivity.start(requireContext(), getString(R.string.privacy_policy), AppConfig.privacyUrl)
        }

        userAgreementLinearLayout.setOnClick { view ->
            // 跳转到用户协议页面
            WebViewActivity.start(requireContext(), getString(R.string.user_agreement), AppConfig.agreementUrl)
        }

        binding.tvAppName.setText(AppSettings.getAppName())
        binding.tvVersion.setText(AppVersionUtils.getVersionName(APP.getContext()))
        // The row shows only when the guide is enabled, the channel is 1 and the stored tag is
        // false; every other case hides it.
        if (AppConfig.isShowGuide() && (AppConfig.channelType == 1)) {
            val showAppCmdStart = AppStorage.getShtag()

            if (showAppCmdStart) {
                binding.llContactService.visibility = View.GONE
            } else {
                binding.llContactService.visibility = View.VISIBLE
            }
        } else {
            binding.llContactService.visibility = View.GONE
        }
        binding.ivAppLogo.setOnClickListener { onAppLogoClick(it) }
    }

    /**
     * Outside touches and back presses cannot close the dialog, and the cancel callback does
     * nothing here.
     */
    private fun showPasswordDialog() {
        if (popupView?.isShow() == true) return
        val inputDialog = QNInputPasswordDialogPopup(requireContext())
        inputDialog.setListener(object : QNInputPasswordDialogPopup.PasswordListener {
            override fun onConfirm(password: String) {
                // The password is trimmed before the check, so input made only of spaces shows the
                // empty-password toast instead of being sent.
                if (!TextUtils.isEmpty(password.trim().toString())) {

                    popupView?.dismiss()
                    DataRequest.submitPassword(password.trim().toString())
                } else {

                    ToastUtils.showShort("密码为空")
                }
            }

            override fun cancel() {

            }
        })
        val show = XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false) // 是否可以点击外部关闭弹窗
            .dismissOnBackPressed(false)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .asCustom(inputDialog)
            .show()
        popupView = show
    }

    /**
     * Delivered on the main thread; only the value 3 triggers the ad, with "我的tab" passed to the
     * ad helper along with the container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {

        if (message.simple == 3) {

            DJAdsUtils.showSimple1(requireActivity(), "我的tab", binding.adContainer)
        }
    }

    private fun onAppLogoClick(view: View) {
        if (AppConfig.channelType == 1) {

            clickCount++

            Logger.info("countDownTimerstat", clickCount.toString())

            // Only the first tap starts the timer, so the window is measured from that tap.
            if (clickCount == 1) {
                countDownTimer.start()
            }

            // The sixth tap is the first one that passes this check; for example, six taps within
            // 3 seconds reset the count to 0 and open the dialog, while five taps followed by a
            // pause let the timer clear the count.
            if (clickCount > 5) {
                clickCount = 0

                showPasswordDialog()
            }
        }
    }


}
