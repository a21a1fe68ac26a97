/*
 * Shows the activity_course_back layout, whose back button closes the screen; start opens it from
 * any Context.
 */
package com.zalsalin.customer.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nordevio.lindong.R

/**
 * 截图教程页（从 [CustomerDetailActivity] 打开）。
 */
class CourseBackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_back)
        // finish returns to whatever screen opened this one.
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CourseBackActivity::class.java))
        }
    }
}
