/*
 * Bottom sheet that lists apps for AppWidgetEditActivity and narrows the list as the user types.
 * onCreate connects the search box to SearchTextWatcher, which replaces the activity's appList and
 * the adapter's list. It builds the adapter from the current appList with AppSelectListener, which
 * reports the chosen app and closes the sheet.
 */
package com.nordevio.lindong.ui.activity

import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.AppListAdapter

class AppListPopup(private val activity: AppWidgetEditActivity) :
    BottomPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.popup_app_list
    lateinit var adapter: AppListAdapter

    override fun onCreate() {
        super.onCreate()
        val etSearch = findViewById<EditText>(R.id.et_search)
        val appsRecycler = findViewById<RecyclerView>(R.id.rv_app_list)
        etSearch.addTextChangedListener(SearchTextWatcher(activity, this))

        adapter = AppListAdapter(activity.appList, AppSelectListener(activity, this))
        appsRecycler.layoutManager = LinearLayoutManager(context)
        appsRecycler.adapter = adapter
    }
}
