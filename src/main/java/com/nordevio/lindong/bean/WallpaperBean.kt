/*
 * Gson fills imageUrl from either an imageUrl or imgUrl JSON key.
 */
package com.nordevio.lindong.bean

import com.google.gson.annotations.SerializedName

data class WallpaperBean (
    val id: Int,
    @SerializedName(value = "imageUrl", alternate = ["imgUrl"])
    val imageUrl: String,
    val title: String = ""
)
