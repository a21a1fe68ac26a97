/*
 * Shows countdown templates in a RecyclerView. Each row loads its background image with Glide,
 * which shows a fixed drawable while loading and when loading fails, and fills in the title, the
 * day count and the date. setData replaces the whole list and redraws every row. A tap on a row
 * hands its position and bean to onItemClickListener.
 */
package com.nordevio.lindong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.CountdownTemplateBean
import app.ui.binding.CountdownTemplateItemBinding

class CountdownTemplateAdapter(private val context: Context, private val items: MutableList<CountdownTemplateBean> = mutableListOf()) :
    RecyclerView.Adapter<CountdownTemplateAdapter.CountdownViewHolder>() {

    // 点击监听
    var onItemClickListener: ((Int, CountdownTemplateBean) -> Unit)? = null

    inner class CountdownViewHolder(private val binding: CountdownTemplateItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CountdownTemplateBean) {
            // 加载背景图片
            Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.bg_watch_diary)
                .error(R.drawable.bg_watch_diary)
                .into(binding.ivImage)

            // 设置标题
            binding.tvTitle.text = item.title

            // 设置天数
            binding.tvDays.text = item.days.toString()

            // 设置日期
            binding.tvDate.text = item.date

            // 设置点击事件
            binding.root.setOnClickListener {
                // The listener is read at tap time, so one set after binding still fires.
                // adapterPosition is also taken at tap time and may differ from the position the
                // row was bound at.
                onItemClickListener?.invoke(adapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountdownViewHolder {
        // Passes false for attaching because the RecyclerView adds the row view itself.
        val binding = CountdownTemplateItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return CountdownViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountdownViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    // 设置数据
    fun setData(data: List<CountdownTemplateBean>) {
        // items is the list given to the constructor, so a caller that still holds that list sees
        // it cleared and refilled. notifyDataSetChanged then rebinds every row.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
