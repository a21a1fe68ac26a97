/*
 * Shows one remote image full screen and lets the user save it to the gallery or apply it as
 * wallpaper. The URL arrives as an Intent extra set by start, initView hands it to Glide, and the
 * decoded Bitmap is kept in the bitmap field. Both the save path and the wallpaper path read that
 * field and only show a wait Toast while it is still null. Download goes through showReward1, then
 * a storage permission request, then a MediaStore write on the IO dispatcher. Set-wallpaper goes
 * through showReward1, then a bottom popup whose choice selects the WallpaperManager flags, and
 * each path reports its result with a Toast posted on the main thread.
 */
package com.nordevio.lindong.ui.activity

import databinding.ActivityWallpaperBinding

import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.permission.PermissionInterceptor
import com.nordevio.lindong.permission.PermissionRationale
import com.zalsalin.jdvda.helper.DJAdsUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperActivity : BaseActivity() {

    /**
     * Assigned in initView, and because it is lateinit, any access before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWallpaperBinding
    
    /**
     * Null when the extra is missing; loadImage then does nothing, bitmap stays null, and both
     * action buttons only show the wait Toast.
     */
    private var imageUrl: String? = null
    /**
     * Written only by Glide's onResourceReady, so a non-null value means the image has finished
     * decoding.
     */
    private var bitmap: Bitmap? = null

    /**
     * Lazy, so getInstance first runs when setWallpaper touches it inside its coroutine, not when
     * the activity is created.
     */
    private val wallpaperManager: WallpaperManager by lazy {
        WallpaperManager.getInstance(this)
    }

    companion object {
        /**
         * The extra key must match the one read in initView, or the activity opens with a null
         * URL.
         */
        fun start(context: Context, imageUrl: String) {
            val intent = Intent(context, WallpaperActivity::class.java)
            intent.putExtra("imageUrl", imageUrl)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wallpaper

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The view passed in is the one inflated from getLayoutId, so binding it exposes that
        // layout's widgets.
        binding = ActivityWallpaperBinding.bind(view)
        
        // 获取传递的URL
        imageUrl = intent.getStringExtra("imageUrl")
        
        // 加载图片
        loadImage()

        // 设置点击事件
        setupClickListeners()

        AppConfig.cacheEnabled = true

        DJAdsUtils.showInterstitial1(this, "美化tab-壁纸详情页面")

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * asBitmap makes Glide deliver a Bitmap rather than a Drawable, which is the type that
     * compress and WallpaperManager.setBitmap need later.
     */
    private fun loadImage() {
        // 使用Glide加载图片
        imageUrl?.let { url ->
            Glide.with(this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide calls this on the main thread, so the ImageView can be updated
                    // directly, and storing the result is what enables saving and setting the
                    // wallpaper.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        bitmap = resource
                        binding.ivWallpaper.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    private fun setupClickListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 下载按钮
        binding.btnDownload.setOnClickListener {
            // Saving starts only from the callback passed to showReward1, so whether and when it
            // runs is decided inside DJAdsUtils.
            DJAdsUtils.showReward1(this, "美化tab-壁纸详情页面-下载") {
                startSaveImage()
            }
        }

        // 设置为壁纸按钮
        binding.btnSetWallpaper.setOnClickListener {
            DJAdsUtils.showReward1(this, "美化tab-壁纸详情页面-设置为壁纸") {
                openSetWallpaperPopup()
            }
        }
    }

    /**
     * The null check runs before the permission request, so the user is never asked for storage
     * access while the image is still loading.
     */
    private fun startSaveImage() {
        // 检查图片是否已加载
        if (bitmap == null) {
            Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show()
            return
        }

        // 申请权限
        val runtime = XXPermissions.with(this)
            .permission(PermissionLists.getWriteExternalStoragePermission())
            .permission(PermissionLists.getReadMediaImagesPermission())

        // A denial of any permission in deniedList returns before saving, so the write happens
        // only when nothing was refused.
        runtime.interceptor(PermissionInterceptor())
            .description(PermissionRationale(4))
            .request { grantedList, deniedList ->
                if (deniedList.isNotEmpty()) {
                    // 有权限被拒绝时不保存
                    return@request
                }
                
                // 授权成功，开始保存

                saveImageToGallery()
                
            }
    }

    /**
     * Both SDK branches produce an OutputStream and possibly a MediaStore Uri; after that the JPEG
     * write, the pending-flag update and the Toasts are shared.
     */
    private fun saveImageToGallery() {
        GlobalScope.launch(Dispatchers.IO) {
            var outputStream: OutputStream? = null
            // Used only in log lines, and it stays empty when the Q and above insert returns no
            // Uri.
            var filePath = ""
            try {
                val timeStamp = System.currentTimeMillis()
                // The name comes from the current millisecond, for example a timestamp of 123456
                // gives wallpaper_123456.jpg, so two saves in the same millisecond would get the
                // same name.
                val fileName = "wallpaper_$timeStamp.jpg"
                
                var imageUri: Uri? = null
                
                // Below Q the file is written straight to the public Pictures directory through
                // java.io.File, which depends on the storage permission requested earlier.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Android Q以下版本
                    val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val appDir = File(picturesDir, "灵动组件")
                    
                    // The result of mkdirs is only logged; if the folder is still missing, the
                    // FileOutputStream constructor throws and the catch block reports the failure.
                    if (!appDir.exists()) {
                        val success = appDir.mkdirs()
                        Log.e("WallpaperActivity", "创建目录结果: $success, 路径: ${appDir.absolutePath}")
                    }
                    
                    val imageFile = File(appDir, fileName)
                    outputStream = FileOutputStream(imageFile)
                    filePath = imageFile.absolutePath
                    
                    Log.e("WallpaperActivity", "文件路径: $filePath")
                    
                    // 在MediaStore中注册图片
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // DATA points the new MediaStore row at the file opened above, and on this
                        // branch the returned Uri is used only for logging.
                        put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                    }
                    
                    imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    // Android Q及以上版本使用MediaStore
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/灵动组件")
                        // IS_PENDING set to 1 keeps the row hidden from other apps until the bytes
                        // are written and the flag is cleared further down.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                    
                    imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    Log.e("WallpaperActivity", "插入MediaStore成功: $imageUri")
                    
                    if (imageUri != null) {
                        outputStream = contentResolver.openOutputStream(imageUri)
                        filePath = imageUri.toString()
                        Log.e("WallpaperActivity", "打开输出流成功")
                    }
                }

                // On Q and above the stream is null when the insert returned no Uri. Nothing is
                // written then, and the user is told the download failed.
                if (outputStream != null) {
                    // Quality 100 is the top of the 0 to 100 JPEG scale; a false result, or null
                    // when bitmap is null, becomes an IOException that routes to the failure
                    // Toast.
                    val compressResult = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    Log.e("WallpaperActivity", "图片压缩结果: $compressResult")
                    if (compressResult != true) throw IOException("图片压缩失败")

                    outputStream.flush()
                    Log.e("WallpaperActivity", "流刷新成功")
                } else {
                    throw IOException("无法写入相册")
                }

                // Only the Q and above row was inserted with IS_PENDING, so only that branch
                // clears it to make the image visible in the gallery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageUri != null) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.IS_PENDING, 0)
                    }
                    val updateResult = contentResolver.update(imageUri, values, null, null)
                    Log.e("WallpaperActivity", "更新IS_PENDING结果: $updateResult")
                }

                Log.e("WallpaperActivity", "图片保存路径: $filePath")
                Log.e("WallpaperActivity", "图片URI: $imageUri")

                // Toast has to be shown from the main thread, while this coroutine is running on
                // Dispatchers.IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@WallpaperActivity,
                        "下载成功\n已保存到: 相册/灵动组件",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // Catches every Exception thrown above, including the IOExceptions thrown on
                // purpose, and shows its message to the user.
                e.printStackTrace()
                Log.e("WallpaperActivity", "保存失败: ${e.message}")
                Log.e("WallpaperActivity", "堆栈信息: ", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@WallpaperActivity,
                        "下载失败: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } finally {
                // Runs after both success and failure; an error while closing is only logged, so
                // it does not replace the Toast already shown.
                try {
                    outputStream?.close()
                    Log.e("WallpaperActivity", "流关闭成功")
                } catch (e: Exception) {
                    Log.e("WallpaperActivity", "关闭流失败: ${e.message}")
                }
            }
        }
    }

    /**
     * Uses the same null guard as startSaveImage, so the popup only opens once there is an image
     * to apply.
     */
    private fun openSetWallpaperPopup() {
        if (bitmap == null) {
            // 检查图片是否已加载
            Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show()
            return
        }

        // 弹窗
        XPopup.Builder(this)
            .asCustom(object : BottomPopupView(this) {
                override fun getImplLayoutId(): Int {
                    return R.layout.popup_set_wallpaper
                }

                // Listeners are attached here because the popup's views exist only after its
                // layout has been inflated; with ?. a missing id just leaves no listener.
                override fun onCreate() {
                    super.onCreate()
                    
                    // 取消按钮
                    findViewById<View>(R.id.tvCancel)?.setOnClickListener {
                        dismiss()
                    }

                    // 设为锁屏壁纸
                    findViewById<View>(R.id.cvSetLockScreen)?.setOnClickListener {
                        // setWallpaper returns at once because its work runs in a coroutine, so
                        // the popup closes without waiting for the wallpaper to be applied.
                        setWallpaper(WallpaperManager.FLAG_LOCK)
                        dismiss()
                    }

                    // 设为主屏幕壁纸
                    findViewById<View>(R.id.cvSetHomeScreen)?.setOnClickListener {
                        setWallpaper(WallpaperManager.FLAG_SYSTEM)
                        dismiss()
                    }

                    // 同时设为主屏和锁屏
                    findViewById<View>(R.id.cvSetBoth)?.setOnClickListener {
                        // FLAG_SYSTEM is 1 and FLAG_LOCK is 2, so the combined value is 3, which
                        // falls through to the else message in the when below.
                        setWallpaper(WallpaperManager.FLAG_LOCK or WallpaperManager.FLAG_SYSTEM)
                        dismiss()
                    }
                }
            })
            .show()
    }

    private fun setWallpaper(type: Int) {
        // Copies the field into a local once, so the coroutine keeps using the bitmap that existed
        // at the moment of the tap.
        val bitmap = this@WallpaperActivity.bitmap ?: return // 检查图片是否为空，为空则返回
        // launch without a dispatcher runs on Dispatchers.Default, which keeps the setBitmap call
        // off the main thread.
        GlobalScope.launch { // 启动协程
            try { // 尝试执行壁纸设置操作
                // 实际设置壁纸
                wallpaperManager.setBitmap(bitmap, null, true, type) // 设置壁纸，参数为位图、可见区域、是否允许备份、目标(主屏/锁屏)
                
                withContext(Dispatchers.Main) { // 切换到主线程
                    // Only exact single-flag values get their own message, so any combined flag
                    // value falls into the else branch.
                    val message = when(type) { // 根据目标类型显示不同的成功消息
                        WallpaperManager.FLAG_SYSTEM -> "桌面壁纸设置成功" // 设置主屏(桌面)壁纸成功
                        WallpaperManager.FLAG_LOCK -> "锁屏壁纸设置成功" // 设置锁屏壁纸成功
                        else -> "壁纸设置成功" // 设置主屏和锁屏壁纸成功
                    }
                    Toast.makeText( // 显示Toast提示
                        this@WallpaperActivity, // 当前Activity实例
                        message, // 显示的消息内容
                        Toast.LENGTH_SHORT // Toast显示时长为短时间
                    ).show() // 显示Toast
                }
            } catch (e: Exception) { // 捕获所有异常
                // Any failure thrown by setBitmap ends up here and is shown to the user with its
                // message.
                e.printStackTrace() // 打印异常信息以便调试
                withContext(Dispatchers.Main) { // 切换到主线程
                    Toast.makeText( // 显示Toast提示（使用错误消息）
                        this@WallpaperActivity, // 当前Activity实例
                        "壁纸设置失败: ${e.message}", // 显示错误消息内容
                        Toast.LENGTH_SHORT // Toast显示时长为短时间
                    ).show() // 显示Toast
                }
            }
        }
    }
}
