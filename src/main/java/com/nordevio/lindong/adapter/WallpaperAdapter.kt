/*
 * Loads each wallpaper's imageUrl into its row ImageView with Glide. Row clicks go to the listener
 * set through setOnItemClickListener, and nothing happens while none is set.
 */
package com.nordevio.lindong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.WallpaperBean

/**
 * Grid of wallpaper thumbnails. setData clears and refills the list passed in here.
 */
class WallpaperAdapter(private val context: Context, private val items: MutableList<WallpaperBean> = mutableListOf()) :
    RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>() {

    private var onItemClickListener: ((Int, WallpaperBean) -> Unit)? = null

    /**
     * The root of item_wallpaper must be an ImageView, because onCreateViewHolder casts the
     * inflated view to one.
     */
    class WallpaperViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setOnItemClickListener(listener: (Int, WallpaperBean) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder =
        WallpaperViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false) as ImageView)

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.imageUrl).into(holder.imageView)
        // holder.adapterPosition is read at click time, so it follows later changes and is
        // NO_POSITION (-1) once the row has left the adapter.
        holder.imageView.setOnClickListener { onItemClickListener?.invoke(holder.adapterPosition, item) }
    }

    override fun getItemCount(): Int = items.size

    fun setData(data: List<WallpaperBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
