/*
 * Binds a fixed list to a RecyclerView. onCreateViewHolder inflates layoutResId without attaching
 * it to the parent, and onBindViewHolder passes the item at each position to the subclass's
 * convert.
 */
package base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter over a list: each row inflates layoutResId and is filled by convert. */
abstract class BaseQuickAdapter<T>(
    val context: Context,
    private val layoutResId: Int,
    private val data: List<T>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Runs on each bind with the row's holder and its item, and fills that row's views.
     */
    abstract fun convert(holder: BaseViewHolder, data: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size
}
