/*
 * Shows a customer feedback form in one of two modes, picked by the "type" intent extra: 0 for ad
 * complaints, any other value for product feedback, which also opens a notice dialog that cannot
 * be cancelled and whose confirm button is locked by a countdown. The user types a description,
 * gives a phone number or an email or both, and picks an image. validateForm gates the submit; the
 * picked image is then copied into the cache directory and passed to FeedbackSubmitter with a
 * category code. The callbacks switch to the UI thread to show a toast and, on success, close the
 * screen. imageUri and feedbackDialog are the state shared by the picker, validation, submit and
 * teardown.
 */
package com.zalsalin.customer.ui.activity

import databinding.FeedbackNoticeDialogBinding
import databinding.ActivityCustomerDetailBinding
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.nordevio.lindong.R
import utils.getStatusBarHeight
import feedback.FeedbackSubmitter
import java.io.File

class CustomerDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCustomerDetailBinding
    /**
     * Mode read once in onCreate; the setter is private so other classes can read it but only this
     * activity changes it.
     */
    var type = 0
        private set

    /**
     * Set only by the picker callback; validateForm refuses to submit while it is null, which is
     * what makes the later imageUri!! hold.
     */
    private var imageUri: Uri? = null

    /** The product-feedback dialog, closed with the screen. */
    private var feedbackDialog: AlertDialog? = null

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the activity reaches STARTED. A null uri means the user backed out of the picker: a
     * toast asks for an image and any earlier choice is kept.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                imageUri = it
                binding.uploadImage.setImageURI(it)
                binding.uploadImage.scaleType = ImageView.ScaleType.CENTER_CROP
            } ?: Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show()
        }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this).transparentStatusBar().init()
        // The transparent status bar lets content draw under it, so the top bar is padded by the
        // status bar height to keep its controls visible.
        binding.topBar.setPadding(0, getStatusBarHeight(this), 0, 0)

        type = intent.getIntExtra("type", 0)
        // Any non-zero value, not only 1, takes the product-feedback branch and shows the notice
        // dialog right away.
        if (type == 0) {
            binding.tipLayout.visibility = View.VISIBLE
            binding.titleText.text = "广告投诉"
        } else {
            binding.tipLayout.visibility = View.GONE
            showProductFeedbackDialog(this)
            binding.titleText.text = "产品反馈"
        }
        showScreenshotTips()
        setupListeners()
    }

    fun setupListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length over 100, e.g. 37 characters gives "37/100"; nothing
                // here limits the input itself.
                binding.countText.text = "${s?.length ?: 0}/100"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.courseBackButton.setOnClickListener {
            CourseBackActivity.start(this)
        }
        binding.uploadImage.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }
        binding.submitButton.setOnClickListener {
            if (validateForm()) {
                // Category code is "20" for ad complaints and "21" otherwise. The image is copied
                // on the main thread at click time, before the submit call starts.
                FeedbackSubmitter.submit(binding.phoneInput.text.toString().trim(),
                    binding.descriptionInput.text.toString().trim(), if (type == 0) "20" else "21",
                    binding.emailInput.text.toString().trim(), copyUriToCacheFile(this, imageUri!!),
                    object : FeedbackSubmitter.Callback {
                        override fun onSuccess(response: Any) {
                            // The callbacks use runOnUiThread so they can be delivered from any
                            // thread and still touch views and finish() safely.
                            runOnUiThread {
                                Toast.makeText(this@CustomerDetailActivity, "提交成功~", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }

                        override fun onFailure() {
                            runOnUiThread {
                                Toast.makeText(this@CustomerDetailActivity, "提交失败~", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Because the dialog is not cancelable, the confirm button is the only way for the user to
     * close it, and the countdown keeps that button disabled for about five seconds.
     */
    fun showProductFeedbackDialog(context: Context) {
        // 引入弹窗布局
        val dialogBinding = FeedbackNoticeDialogBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(context)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        // Kept in a field so onDestroy can dismiss it.
        feedbackDialog = dialog

        // 倒计时处理
        val originalText = dialogBinding.confirmButton.text.toString()
        val countDownTimer = ButtonCountdownTimer(dialogBinding, originalText)

        // 事件绑定
        dialogBinding.confirmButton.setOnClickListener { dialog.dismiss() }

        val black = Color.parseColor("#333333")
        val grey = Color.parseColor("#666666")
        val red = Color.parseColor("#FC5A5A")
        // Each segment records start = length before appending, so its color span covers exactly
        // the new text: the first segment is 10 characters, 8 plus two newlines, giving a span
        // over [0, 10).
        val spanText = SpannableStringBuilder().apply {
            var start = length
            append("尊敬的用户您好：\n\n")
            setSpan(ForegroundColorSpan(black), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            start = length
            append("该“产品反馈”入口，仅限反馈本app相关问题!广告相关投诉请在“广告投诉”入口反馈，在该入口提交广告投诉会被系统遗漏\n\n")
            setSpan(ForegroundColorSpan(grey), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            start = length
            append("备注:请勿重复提交以免影响解决效率")
            setSpan(ForegroundColorSpan(red), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        dialogBinding.messageText.text = SpannedString(spanText)

        // 弹窗关闭监听
        dialog.setOnDismissListener {
            countDownTimer.cancel()
        }

        // 启动弹窗
        dialog.show()
        countDownTimer.start()

        // 设置对话框背景和大小
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = context.resources.displayMetrics
            // Converts 320 dp to pixels: at density 2.75 that is 880 px wide, while the height
            // wraps the content.
            val widthInPx = (320 * displayMetrics.density).toInt()  // dp 转换
            setLayout(widthInPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroy() {
        // Dismissing also cancels the dialog's countdown (its dismiss listener).
        feedbackDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: description, then
     * at least one contact, then the format of whichever contacts were filled in, then the image.
     */
    fun validateForm(): Boolean {
        val description = binding.descriptionInput.text.toString().trim()
        val phone = binding.phoneInput.text.toString().trim()
        val email = binding.emailInput.text.toString().trim()

        if (description.isEmpty()) {
            Toast.makeText(this, "请输入描述！", Toast.LENGTH_SHORT).show()
            return false
        }
        if (phone.isEmpty() && email.isEmpty()) {
            Toast.makeText(this, "手机号或电子邮箱至少填写一个！", Toast.LENGTH_SHORT).show()
            return false
        }
        if (phone.isNotEmpty() && !isValidPhone(phone)) {
            Toast.makeText(this, "手机号格式非法~", Toast.LENGTH_SHORT).show()
            return false
        }
        if (email.isNotEmpty() && !isValidEmail(email)) {
            Toast.makeText(this, "电子邮箱格式非法~", Toast.LENGTH_SHORT).show()
            return false
        }
        if (imageUri == null) {
            Toast.makeText(this, "请上传凭证~", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    fun showScreenshotTips() {
        val grayColor = Color.parseColor("#999999")
        val blackColor = Color.parseColor("#000000")
        // Sets the counter's starting text, because onTextChanged only runs once the text changes.
        binding.countText.text = "0/100"
        // Alternates grey and black spans so the black words stand out within the grey
        // instructions.
        binding.wechatHint.text = SpannableStringBuilder().apply {
            var start = length
            append("打开微信点击“")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("我")
            setSpan(ForegroundColorSpan(blackColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("”-点击“")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("服务")
            setSpan(ForegroundColorSpan(blackColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("”-点击右上角“")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("账单")
            setSpan(ForegroundColorSpan(blackColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("”-找到相应的订单点击进去截图包含“商户单号”的页面上传即可")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
            SpannedString(it)
        }

        binding.alipayHint.text = SpannableStringBuilder().apply {
            var start = length
            append("打开支付宝点击“")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("我的")
            setSpan(ForegroundColorSpan(blackColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("”-点击“")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("账单")
            setSpan(ForegroundColorSpan(blackColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = length
            append("”找到相应的订单点击进去截图包含“商户单号”的页面上传即可")
            setSpan(ForegroundColorSpan(grayColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let {
            SpannedString(it)
        }
    }

    /**
     * The name is the current time in milliseconds with a .jpg suffix, whatever the real image
     * type is. If openInputStream returns null, the copy is skipped and an empty file is still
     * returned.
     */
    fun copyUriToCacheFile(context: Context, uri: Uri): File {
        val contentResolver: ContentResolver = context.contentResolver
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")

        contentResolver.openInputStream(uri).use { inputStream ->
            outputFile.outputStream().use { out ->
                inputStream?.copyTo(out)
            }
        }
        return outputFile
    }

    fun isValidEmail(email: String): Boolean {
        val pattern = Regex("^(?!.*\\.\\.)[A-Za-z0-9+_.-]+(?<!\\.)@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}$")
        return pattern.matches(email)
    }

    fun isValidPhone(phone: String): Boolean {
        // Exactly 11 digits, starting with 1 and then a digit from 3 to 9, e.g. "13812345678".
        val pattern = Regex("^1[3-9]\\d{9}$")
        return pattern.matches(phone)
    }

    /**
     * Runs for 5000 ms and ticks about once a second, updating the dialog's confirm button it was
     * given.
     */
    class ButtonCountdownTimer(private val binding: FeedbackNoticeDialogBinding, private val originalText: String) :
        CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so a tick with 4998 ms left shows 5 and one with 998
            // ms left shows 1 instead of 0.
            val seconds = millisUntilFinished / 1000 + 1 // 保证显示到1
            binding.confirmButton.text = "$originalText (${seconds}s)"
            binding.confirmButton.isEnabled = false
        }

        /**
         * Turns the button back on, gives it its final label and switches its background to the
         * blue drawable.
         */
        override fun onFinish() {
            binding.confirmButton.text = originalText
            binding.confirmButton.isEnabled = true
            binding.confirmButton.text = "我知道了"
            binding.confirmButton.setBackgroundResource(R.drawable.bg_customer_blue)
        }
    }
}
