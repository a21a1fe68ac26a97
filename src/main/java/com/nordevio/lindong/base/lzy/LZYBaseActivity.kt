/*
 * Base activity that subclasses parameterize with a ViewBinding. In onCreate, a subclass creates
 * the binding, and the window is made secure when AppConfig.isVipActive() is true. The binding's
 * root becomes the content view, the status bar is made transparent, and an optional toolbar from
 * getToolbar() is installed before the subclass's initView runs. The Toolbar extension helpers add
 * a left icon or a centred title as child views, and Launcher starts any subclass from its type
 * alone.
 */
package com.nordevio.lindong.base.lzy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.utils.app.ScreenUtils

abstract class LZYBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate before initView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    private var toolbar: Toolbar? = null
    /**
     * Only reached with a non-null toolbar; clearing the title keeps the default action bar title
     * from showing beside a title added by addToolbarTitle.
     */
    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = null
    }

    /**
     * Hook read once in onCreate after setContentView, so an override can return a view from
     * binding; the default null skips toolbar setup.
     */
    open fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * False does nothing at all; onCreate always passes true.
     */
    fun initImmersionBar(statusBarDarkFont: Boolean) {
        if (statusBarDarkFont) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
        }
    }

    @Suppress("DEPRECATION")
    fun getScreenWidth():Int{
        val dm=DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }
    
    @Suppress("DEPRECATION")
    fun getScreenHeight():Int{
        val dm=DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    abstract fun createBinding(): VB
    abstract fun initView()
    /**
     * The secure flag is added before content is set, and initView runs last, after the binding,
     * toolbar and status bar are ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        if (AppConfig.isVipActive()){
            // FLAG_SECURE blocks screenshots and display of this window on non-secure screens.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(binding.root)
        initImmersionBar(true)
        toolbar = getToolbar()
        if (toolbar != null) {
            setUpToolbar()
        }
        initView()
    }

    /**
     * With no arguments, adds the default back icon, and tapping it finishes this activity.
     */
    fun addToolBarBack(toolbar: Toolbar, imgRes: Int=R.mipmap.frame_toolbar_back,onclick:()->Unit={finish()}){
        toolbar.addToolbarIcon(imgRes, onclick)
    }

    @SuppressLint("RtlHardcoded")
    fun Toolbar.addToolbarIcon(iconRes:Int,onclick: () -> Unit){
        val view= ImageView(context)
        //给图标设置id
        view.id=R.id.frame_toolbar_back
        val layoutParams=Toolbar.LayoutParams(ScreenUtils.dpToPx(20,context),ScreenUtils.dpToPx(20,context))
        view.layoutParams=layoutParams
        //在toolbar内靠左显示
        layoutParams.gravity=Gravity.LEFT
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
        addView(view,layoutParams)
        view.setImageResource(iconRes)
        view.setOnClickListener { onclick() }
    }

    /**
     * Adds a centred 18sp black TextView; since setUpToolbar cleared the action bar title, this is
     * the only visible title.
     */
    fun Toolbar.addToolbarTitle(titleString:String){
        val view= TextView(context)
        //给标题设置id
        view.id=R.id.frame_toolbar_title
        val layoutParams= Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        view.layoutParams=layoutParams
        view.textSize=18f
        view.setTextColor(ResourcesCompat.getColor(resources,R.color.black,null))
        //在toolbar内居中显示
        layoutParams.gravity=Gravity.CENTER
        addView(view,layoutParams)
        view.text=titleString
    }

   companion object Launcher {
       /**
        * The reified type builds an explicit intent for T; a null bundle adds no extras.
        */
       inline fun <reified T : LZYBaseActivity<*>> start(context: Context, bundle: Bundle? = null) {
           val intent = Intent(context, T::class.java)
           if (bundle != null) {
               intent.putExtras(bundle)
           }
           context.startActivity(intent)
       }
   }
}
