/*
 * Adapts Glide to UCropImageEngine. One overload fills an ImageView directly; the other decodes a
 * Bitmap within the given bounds and hands it to a callback.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

/** The crop screen's image loader, built on Glide. */
class GlideImageLoader : UCropImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Requests a 180 by 180 pixel decode, whatever the source size.
        Glide.with(context).load(url).override(180, 180).into(imageView)
    }

    override fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {
        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                call?.onCall(resource)
            }

            // Glide calls this when the target is cleared. The callback then receives null, so
            // callers must accept a null bitmap.
            override fun onLoadCleared(placeholder: Drawable?) {
                call?.onCall(null)
            }
        })
    }
}
