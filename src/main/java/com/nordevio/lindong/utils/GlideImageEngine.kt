/*
 * Adapts Glide to the picture-selector library's ImageEngine interface and shares it through a
 * lazily created singleton. Each method first asks ActivityCompatHelper.assertValidRequest whether
 * the context can take a request, and returns without loading if not. Otherwise it builds a Glide
 * request from that context. Album covers and grid thumbnails are decoded at fixed pixel sizes,
 * with the grid ones center-cropped, while the other loads use the view's size or the width and
 * height passed in.
 */
package com.nordevio.lindong.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideImageEngine private constructor() : ImageEngine {

    companion object {
        private var instance: GlideImageEngine? = null
        fun getInstance(): GlideImageEngine {
            if (instance == null) {
                // The second null check inside the lock means two threads that both pass the first
                // check still create only one engine.
                synchronized(GlideImageEngine::class.java) {
                    if (instance == null) {
                        instance = GlideImageEngine()
                    }
                }
            }
            return instance!!
        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url)
            .override(180, 180).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url)
            .override(200, 200)
            .centerCrop()
            .into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    override fun pauseRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Once assertValidRequest has passed, context is treated as non-null. Pausing affects
        // every request of this context's Glide manager until resumeRequests is called.
        Glide.with(context!!).pauseRequests()
    }

    override fun resumeRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context!!).resumeRequests()
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).override(width, height).into(imageView)
    }
}
