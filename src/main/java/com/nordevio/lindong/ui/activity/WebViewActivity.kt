/*
 * Shows a titled web page and closes on the close button. Callers go through start or open, which
 * put the "url" and "title" extras that initView reads back. The page runs with JavaScript and DOM
 * storage on, and LinkWebViewClient keeps link clicks in the same view. Scrolling drives two
 * one-shot side effects: a tracking call and a stored prompt flag.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import bindings.ActivitySimpleBrowserBinding
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.utils.date.DataRequest
import com.nordevio.lindong.utils.date.SplashPrefs
import com.nordevio.lindong.widget.dj.NewWebView
import tracking.ScrollTracker

class WebViewActivity : BaseActivity() {

    /**
     * Lives only as long as this activity instance, so each newly opened page reports its first
     * scroll again.
     */
    var scrollReported = false
    private lateinit var binding: ActivitySimpleBrowserBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_browser
    }

    override fun initView(view: View, bundle: Bundle?) {
        binding = ActivitySimpleBrowserBinding.bind(view)
        binding.title.text = intent.getStringExtra("title")
        binding.closeButton.setOnClickListener { onCloseClicked(it)  }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = LinkWebViewClient()
        binding.webView.setOnScrollChangeListener(object: NewWebView.OnScrollListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Only the first scroll of this page is tracked
                if (!scrollReported) {
                    scrollReported = true
                    ScrollTracker.trackFirstScroll()
                }
                // Runs only while skipIslandPrompt is empty and islandEnabled is set. Writing "1"
                // makes the flag non-empty, so the report goes out at most once while that stored
                // value stays.
                if (TextUtils.isEmpty(SplashPrefs.skipIslandPrompt) && !TextUtils.isEmpty(SplashPrefs.islandEnabled)) {
                    DataRequest.report("1")
                    SplashPrefs.skipIslandPrompt = "1"
                }
            }

            override fun onReachBottom(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

            }

            override fun onReachTop(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

            }
        })
        // The !! throws if the activity was started without a "url" extra. start always supplies
        // one.
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * Alias of start with the same arguments.
         */
        fun open(context: Context, title: String, url: String) = start(context, title, url)
    }
}
