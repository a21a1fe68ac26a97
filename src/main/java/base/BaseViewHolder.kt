package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row view with this id (the row itself included). */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)
}
