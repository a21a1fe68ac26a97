/*
 * Shows a list of apps as rows of icon and name, and passes the tapped app to onAppSelected.
 * onCreateViewHolder inflates one row binding per holder, onBindViewHolder fills it from appList
 * by position, and getItemCount limits positions to appList's size.
 */
package com.nordevio.lindong.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppItemBinding
import com.nordevio.lindong.bean.AppInfo

// 应用列表适配器
class AppListAdapter(
    var appList: List<AppInfo>,
    private val onAppSelected: (AppInfo) -> Unit
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    inner class AppViewHolder(private val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(appInfo: AppInfo) {
            binding.appIcon.setImageDrawable(appInfo.icon)
            binding.appName.text = appInfo.appName

            // The listener is replaced on every bind, so a recycled row reports the app it shows
            // now, not the one it showed first.
            binding.root.setOnClickListener {
                onAppSelected(appInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(appList[position])
    }

    override fun getItemCount(): Int = appList.size
}
