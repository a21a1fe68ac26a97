/*
 * Shows a screen with two buttons that each open CustomerDetailActivity with an int "type" extra:
 * 0 from the ad-complaint button and 1 from the product-feedback button. The back button finishes
 * this screen.
 */
package com.zalsalin.customer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nordevio.lindong.R

/**
 * 客服入口：广告投诉（type 0）与产品反馈（type 1）都进入 [CustomerDetailActivity]。
 */
class SpecialCustomerServiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_customer_service)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        findViewById<View>(R.id.ad_complaint_button).setOnClickListener { openDetail(0) }
        findViewById<View>(R.id.product_feedback_button).setOnClickListener { openDetail(1) }
    }

    private fun openDetail(type: Int) {
        // The choice travels only in the "type" extra. This screen is not finished, so it stays on
        // the back stack under the detail screen.
        startActivity(Intent(this, CustomerDetailActivity::class.java).putExtra("type", type))
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SpecialCustomerServiceActivity::class.java))
        }
    }
}
