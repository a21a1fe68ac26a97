/*
 * Shows ComposeBean items in one of two row layouts, chosen by each item's type, and sends taps on
 * the action view and on the rest of the row to two separate callbacks. setData and removeItem
 * change the adapter's own copy of the items and notify the view. Image rows prefer a widget from
 * AppWidgetEditActivity.appWidgets whose id matches the item over the item's imageUrl. isEditable
 * is read only during binding, so rows already on screen keep their action view state until they
 * are bound again.
 */
package com.nordevio.lindong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ComposeImageItemBinding
import app.ui.binding.ComposeTextItemBinding
import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity

class ComposeAdapter(
    private val context: Context,
    items: List<ComposeBean> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copying into a new mutable list means setData and removeItem change only this copy, never
     * the list the caller passed in.
     */
    private val items = items.toMutableList()
    private var clickListener: ((Int, ComposeBean) -> Unit)? = null
    private var secondaryClickListener: ((Int, ComposeBean) -> Unit)? = null
    var isEditable: Boolean = true

    /**
     * Either listener may stay unset; the holders call it through a null-safe invoke, so taps then
     * do nothing.
     */
    fun setClickListener(listener: (Int, ComposeBean) -> Unit) { clickListener = listener }
    fun setSecondaryClickListener(listener: (Int, ComposeBean) -> Unit) { secondaryClickListener = listener }

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_IMAGE = 4
        private const val VIEW_TYPE_IMAGE_ALT = 5
    }

    fun setData(data: List<ComposeBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The bean's type is returned unchanged as the view type, so it alone decides which holder
        // onCreateViewHolder builds.
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 4 and 5 share the image layout; every other value, including 0, gets the text
        // layout.
        return when (viewType) {
            VIEW_TYPE_IMAGE, VIEW_TYPE_IMAGE_ALT -> {
                val binding = ComposeImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ComposeImageViewHolder(binding)
            }
            else -> {
                val binding = ComposeTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
                ComposeTextViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ComposeTextViewHolder -> holder.bind(items[position])
            is ComposeImageViewHolder -> holder.bind(items[position])
        }
    }

    inner class ComposeTextViewHolder(private val binding: ComposeTextItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ComposeBean) {
            // 加载图片
            if (item.imageUrl.startsWith("mipmap://")) {
                // 解析地址
                val resName = item.imageUrl.removePrefix("mipmap://")
                // Looks the name up among this package's mipmap resources; a result of 0 means no
                // match and selects the fallback drawable.
                val resId = context.resources.getIdentifier(resName, "mipmap", context.packageName)
                if (resId != 0) {
                    binding.imageView.setImageResource(resId)
                } else {
                    binding.imageView.setImageResource(R.drawable.bg_watch_diary)
                }
            } else {
                // Any imageUrl without the mipmap prefix goes to Glide, which shows the same
                // drawable while loading and on failure.
                Glide.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.bg_watch_diary)
                    .error(R.drawable.bg_watch_diary)
                    .into(binding.imageView)
            }

            binding.actionView.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects later inserts and removals;
                // it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                clickListener?.invoke(adapterPosition, item)
            }

            // 可编辑
            binding.actionView.visibility = if (!isEditable) View.GONE else View.VISIBLE

            binding.root.setOnClickListener {
                secondaryClickListener?.invoke(adapterPosition, item)
            }

        }
    }

    inner class ComposeImageViewHolder(private val binding: ComposeImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ComposeBean) {
            // A matching entry in appWidgets by id takes precedence over imageUrl.
            val appWidget = AppWidgetEditActivity.appWidgets.find {it.id == item.id}
            if (appWidget != null){
                binding.borderView.setBackgroundResource(
                    when (appWidget.borderDrawable) {
                        R.drawable.bg_border_downday_yellow -> R.drawable.bg_border_downday_yellow
                        R.drawable.bg_border_downday_cyan -> R.drawable.bg_border_downday_cyan
                        R.drawable.bg_border_downday_pink -> R.drawable.bg_border_downday_pink
                        R.drawable.bg_border_downday_orange -> R.drawable.bg_border_downday_orange
                        R.drawable.bg_border_downday_purple -> R.drawable.bg_border_downday_purple
                        else -> R.drawable.bg_border_downday_yellow
                    }
                )
                binding.imageView.setImageResource(appWidget.iconRes)
            }else if (item.imageUrl.startsWith("mipmap://")) {
                val resIdStr = item.imageUrl.removePrefix("mipmap://")
                // Unlike the text row, the text after this prefix is a numeric resource id, not a
                // name; a non-numeric value leaves the image view untouched.
                val resId = resIdStr.toIntOrNull()
                if (resId != null) {
                    binding.imageView.setImageResource(resId)
                }
            }

            binding.actionView.setOnClickListener {
                clickListener?.invoke(adapterPosition, item)
            }

            // 可编辑
            binding.actionView.visibility = if (!isEditable) View.GONE else View.VISIBLE

            binding.root.setOnClickListener {
                secondaryClickListener?.invoke(adapterPosition, item)
            }
        }
    }
    
    /**
     * Indexes outside 0 until size are ignored.
     */
    fun removeItem(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows that moved up by one. Example: with 5 items, removing position 1
            // leaves 4, so the range is (1, 3).
            notifyItemRangeChanged(position, items.size - position)
        }
    }
}
