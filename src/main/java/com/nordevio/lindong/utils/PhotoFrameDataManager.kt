/*
 * Keeps the list of photo frame widgets as one JSON string in PreferenceHelper under a single key,
 * with an in-memory copy that serves every read after the first. getFrames parses the stored
 * string on a cache miss. addFrame appends to a copy and writes the whole list back through
 * saveFrames, which refreshes the cache before persisting. clearCache makes the next read go back
 * to PreferenceHelper.
 */
package com.nordevio.lindong.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordevio.lindong.bean.PhotoFrameWidgetBean
import com.nordevio.lindong.utils.date.PreferenceHelper

object PhotoFrameDataManager {

    private const val FRAMES_KEY = "sp_photo_frames"
    private val gson = Gson()

    // 缓存变量
    private var cachedFrames: List<PhotoFrameWidgetBean>? = null

    /**
     * 获取所有相框数据（带缓存）
     */
    fun getFrames(context: Context): List<PhotoFrameWidgetBean> {
        // 如果缓存存在，直接返回
        cachedFrames?.let {
            return it
        }

        // 缓存不存在，从SharedPreferences读取
        val json = PreferenceHelper.getInstance().getString(FRAMES_KEY)!!
        // An empty string, a null parse result and a parse error all give an empty list. That
        // empty list is cached like a real one, so the stored value is not read again until
        // clearCache.
        val result: List<PhotoFrameWidgetBean> = if (json.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<PhotoFrameWidgetBean>>() {}.type
                gson.fromJson(json, type) ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        } else {
            emptyList()
        }

        // 更新缓存
        cachedFrames = result.toMutableList()
        return result
    }

    /**
     * 保存整个相框数据
     */
    fun saveFrames(context: Context, frames: List<PhotoFrameWidgetBean>) {
        // 更新缓存
        cachedFrames = frames.toMutableList()

        // 保存到SharedPreferences
        val json = gson.toJson(frames)
        PreferenceHelper.getInstance().putString(FRAMES_KEY, json)
    }

    /**
     * 根据 widgetSize 查找相框
     */
    fun findByWidgetSize(context: Context, widgetSize: Int): PhotoFrameWidgetBean? {
        // Returns the first frame whose widgetSize matches, or null. Later frames with the same
        // size are never returned.
        return getFrames(context).find { it.widgetSize == widgetSize }
    }

    /**
     * 添加一个相框
     */
    fun addFrame(context: Context, frame: PhotoFrameWidgetBean) {
        // The cached list is copied before appending, so the cache changes only through
        // saveFrames.
        val frames = getFrames(context).toMutableList()
        frames.add(frame)
        saveFrames(context, frames)  // saveFrames 会更新缓存
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        cachedFrames = null
    }

    /**
     * 获取所有相框数据
     */
    fun getAllFrames(context: Context): List<PhotoFrameWidgetBean> {
        return getFrames(context)
    }
}
