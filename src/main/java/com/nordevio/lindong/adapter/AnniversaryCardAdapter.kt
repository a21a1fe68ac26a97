/*
 * Shows countdown entries as cards, each with a title, its date string and the number of whole
 * days from today to that date. The holder's bind fills the views and passes clicks to
 * itemClickListener. The adapter owns the backing list and changes it only through updateItem,
 * addItem and setData, each followed by the matching RecyclerView notification.
 */
package com.nordevio.lindong.adapter

import app.ui.binding.AnniversaryCardBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nordevio.lindong.bean.CountdownBean

class AnniversaryCardAdapter(
    private val context: Context,
    private val list: MutableList<CountdownBean> = mutableListOf()
) : RecyclerView.Adapter<AnniversaryCardAdapter.CountdownViewHolder>() {

    var itemClickListener: ((position: Int, item: CountdownBean) -> Unit)? = null

    inner class CountdownViewHolder(private val binding: AnniversaryCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CountdownBean) {
            binding.titleView.text = item.title
            binding.dateView.text = item.date
            binding.daysView.text = daysUntil(item.date)

            binding.root.setOnClickListener {
                // adapterPosition is read when the click happens rather than captured at bind
                // time, so it reflects any moves since the holder was bound.
                itemClickListener?.invoke(adapterPosition, item)
            }
        }

        private fun daysUntil(date: String): String {
            return try {
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                // A date that does not match yyyy-MM-dd makes parse throw, and the catch also
                // turns that into "0". A parsed date lands at local midnight, so today is cut to
                // midnight below to compare whole days. Example: a target three days ahead gives
                // 259,200,000 ms, and dividing by 86,400,000 gives 3. Past dates come out
                // negative.
                val target = sdf.parse(date) ?: return "0"
                val today = java.util.Calendar.getInstance().apply {
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }.time
                // 1000 * 60 * 60 * 24 = 86,400,000 ms per day. Rounded, so a daylight-saving day of
                // 23 or 25 hours still counts as one.
                val diff = Math.round((target.time - today.time) / (1000.0 * 60 * 60 * 24))
                "$diff"
            } catch (e: Exception) {
                "0"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountdownViewHolder {
        val binding = AnniversaryCardBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return CountdownViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountdownViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    fun updateItem(position: Int, item: CountdownBean) {
        // A position outside the list is ignored and sends no notification.
        if (position in list.indices) {
            list[position] = item
            notifyItemChanged(position)
        }
    }

    fun addItem(item: CountdownBean) {
        list.add(item)
        // The new item sits at the last index, so only that row is inserted.
        notifyItemInserted(list.size - 1)
    }

    fun setData(data: List<CountdownBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
