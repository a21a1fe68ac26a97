/*
 * Shows countdown entries as rows of title, date and the number of days from today to that date,
 * and reports row taps with the current position. The list passed to the constructor is used
 * directly, so setData clears and refills the caller's list too. If setData receives that same
 * list, clearing it first leaves nothing to copy, and the list ends up empty. The day count is
 * computed on each bind, so it changes only when a row is bound again.
 */
package com.nordevio.lindong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CountdownItemBinding
import com.nordevio.lindong.bean.CountdownBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CountdownAdapter(
    private val context: Context,
    private val items: MutableList<CountdownBean> = mutableListOf()
) : RecyclerView.Adapter<CountdownAdapter.CountdownViewHolder>() {

    var onItemClickListener: ((Int, CountdownBean) -> Unit)? = null

    inner class CountdownViewHolder(private val binding: CountdownItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CountdownBean) {
            binding.titleText.text = item.title
            binding.dateText.text = item.date
            binding.daysText.text = calculateDaysLeft(item.date)

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(adapterPosition, item)
            }
        }

        /**
         * Returns the count as text, or "0" when the date cannot be parsed, because parse failures
         * land in the catch.
         */
        private fun calculateDaysLeft(dateStr: String): String {
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // The yyyy-MM-dd pattern gives local midnight of that date, and the current time
                // is cut to midnight below, so diff measures calendar days, not the hours left
                // today.
                val targetDate = format.parse(dateStr) ?: return "0"
                val currentDate = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.time

                val diff = targetDate.time - currentDate.time
                // Rounded to whole days: a date two days ahead gives 172,800,000 / 86,400,000 = 2,
                // past dates give zero or a negative count, and a daylight-saving change in between
                // (a day of 23 or 25 hours) still counts as one day.
                val days = Math.round(diff / (1000.0 * 60 * 60 * 24))
                days.toString()
            } catch (e: Exception) {
                "0"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountdownViewHolder {
        val binding = CountdownItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CountdownViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountdownViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setData(data: List<CountdownBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
