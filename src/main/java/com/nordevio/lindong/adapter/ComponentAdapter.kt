/*
 * Renders image cards in a list where one position is highlighted as selected, with an optional
 * fixed card height given in dp. Changing selectedPosition rebinds the old and new rows so their
 * backgrounds swap. setData replaces the whole list and redraws all rows.
 */
package com.nordevio.lindong.adapter

import databinding.ComponentItemBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.ComponentItemBean

class ComponentAdapter(
    private val context: Context,
    private val list: MutableList<ComponentItemBean> = mutableListOf(),
    private val heightDp: Int? = null
) : RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder>() {

    // 当前选中的位置，默认为1（第二个item）
    var selectedPosition: Int = 1
        set(value) {
            val oldPosition = field
            field = value
            // Both rows are notified so the previous one loses the selected background and the new
            // one gains it. The value is not checked against the list size.
            notifyItemChanged(oldPosition)
            notifyItemChanged(field)
        }

    var itemClickListener: ((position: Int, item: ComponentItemBean) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val binding = ComponentItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ComponentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    fun setData(data: List<ComponentItemBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    inner class ComponentViewHolder(private val binding: ComponentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ComponentItemBean, position: Int) {
            // 如果传入了自定义高度，则设置卡片视图的高度
            heightDp?.let {
                // Converts dp to px. For example, 120 dp at density 2.0 gives 240 px, and toInt
                // drops any fraction.
                val heightPx = (it * context.resources.displayMetrics.density).toInt()
                // Layout params are reassigned only when the height differs, so a recycled card
                // that already has this height skips another layout pass.
                if (binding.cardView.layoutParams.height != heightPx) {
                    binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
                        height = heightPx
                    }
                }
            }

            // 判断是否选中
            val isSelected = position == selectedPosition

            // 根据选中状态设置卡片视图的背景
            binding.cardView.setBackgroundResource(
                if (isSelected) R.drawable.bg_item_selected else R.drawable.bg_item_unselected
            )

            // 使用Glide加载图片
            Glide.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.bg_watch_diary)
                .error(R.drawable.bg_watch_diary)
                .into(binding.imageView)

            // 设置点击事件
            itemView.setOnClickListener {
                // position is the index passed in at bind time and captured in the lambda; it is
                // not read when the click happens.
                itemClickListener?.invoke(position, item)
            }
        }
    }
}
