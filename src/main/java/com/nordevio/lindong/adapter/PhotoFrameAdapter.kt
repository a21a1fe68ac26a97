/*
 * Shows a list of photo frame entries in a RecyclerView, loading each entry's image with Glide and
 * passing taps to an optional callback. The adapter owns its backing list: setData replaces its
 * contents in place and redraws every row, and onBindViewHolder reads from that list by position.
 */
package com.nordevio.lindong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.PhotoFrameBean
import app.ui.binding.PhotoFrameItemBinding

class PhotoFrameAdapter(private val context: Context, private val items: MutableList<PhotoFrameBean> = mutableListOf()) :
    RecyclerView.Adapter<PhotoFrameAdapter.PhotoFrameViewHolder>() {

    // 点击监听
    var onItemClickListener: ((Int, PhotoFrameBean) -> Unit)? = null

    inner class PhotoFrameViewHolder(private val binding: PhotoFrameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PhotoFrameBean) {
            // 加载相框图片
            Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.bg_watch_diary)
                .error(R.drawable.bg_watch_diary)
                .into(binding.ivImage)

            // 设置点击事件
            binding.root.setOnClickListener {
                // The position is read when the row is tapped, not when it is bound, so it follows
                // later moves; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                onItemClickListener?.invoke(adapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoFrameViewHolder {
        val binding = PhotoFrameItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return PhotoFrameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoFrameViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    // 设置数据
    fun setData(data: List<PhotoFrameBean>) {
        items.clear()
        items.addAll(data)
        // This is a full refresh with no diffing, so every visible row rebinds and reloads its
        // image.
        notifyDataSetChanged()
    }
}
