// Stand-in for Glide's request calls under the names the app's code uses; each hands on to the real Glide call.
@file:JvmName("GlideCalls")
package com.bumptech.glide

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** diskCacheStrategy */
fun <T> RequestBuilder<T>.lzBlllZo8O(strategy: DiskCacheStrategy): RequestBuilder<T> = diskCacheStrategy(strategy)

/** placeholder */
fun <T> RequestBuilder<T>.looIlIO5b8I(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)

/** error */
fun <T> RequestBuilder<T>.ob5ll551O0zB(resourceId: Int): RequestBuilder<T> = error(resourceId)

/** centerCrop */
fun <T> RequestBuilder<T>.lZ18I8sozBS2(): RequestBuilder<T> = centerCrop()

/** pauseRequests */
fun RequestManager.O52OzsOZo() = pauseRequests()

/** resumeRequests */
fun RequestManager.bOlOIob0O1Z() = resumeRequests()
