/*
 * Holds two in-memory lists, countdown widgets and their components, and mirrors them as JSON
 * strings in one SharedPreferences file. Callers get the live lists back rather than copies, so
 * edits made through getWidgets or getComponents change the store but reach disk only when save
 * runs. add and removeById change both lists together and then save. ensureLoaded fills the lists
 * from disk when either one is empty, and list calls it with the application instance before
 * returning the components.
 */
package com.nordevio.lindong.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordevio.lindong.APP
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownWidgetBean

object CountdownWidgetStore {

    private const val PREFS_NAME = "CountdownWidgetPrefs"
    private const val WIDGETS_KEY = "savedCountdownWidgets"
    private const val COMPONENTS_KEY = "savedComponents"

    /**
     * JvmName renames the generated getters so they do not clash on the JVM with the getWidgets
     * and getComponents functions declared below.
     */
    @get:JvmName("widgetList")
    val widgets = ArrayList<CountdownWidgetBean>()
    @get:JvmName("componentList")
    val components = ArrayList<ComposeBean>()

    /** 外部统一用这个拿数据 */
    fun getWidgets(): MutableList<CountdownWidgetBean> {
        return widgets
    }

    /** 如果没数据，就从 sp 里加载 */
    fun ensureLoaded(context: Context) {
        // Reloads when either list is empty. load replaces what is already in memory.
        if (widgets.isEmpty() || components.isEmpty()) {
            load(context)
        }
    }

    /** 从 SharedPreferences 读数据 */
    private fun load(context: Context) {
        val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        val json = prefs.getString(WIDGETS_KEY, "")
        // A missing key yields the empty default, so nothing is parsed and the in-memory list
        // keeps whatever it already held.
        if (!json.isNullOrEmpty()) {
            try {
                val listType = TypeToken.getParameterized(
                    List::class.java,
                    CountdownWidgetBean::class.java
                ).type
                // A JSON null makes data null, and the !! then throws into the catch. In that
                // case, as with any parse error, the list keeps its old contents.
                val data = Gson().fromJson<List<CountdownWidgetBean>>(json, listType)
                // The list is cleared only after parsing succeeds, so a failed read never empties
                // it.
                widgets.clear()
                widgets.addAll(data!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val compJson = prefs.getString(COMPONENTS_KEY, "")
        if (!compJson.isNullOrEmpty()) {
            try {
                val listType = TypeToken.getParameterized(
                    List::class.java,
                    ComposeBean::class.java
                ).type
                val data = Gson().fromJson<List<ComposeBean>>(compJson, listType)
                components.clear()
                components.addAll(data!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 全部清空（内存 + sp） */
    fun clearAll(context: Context) {
        widgets.clear()
        components.clear()
        // Only the two lists: the file also holds the placed widgets' settings and pending configs.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(WIDGETS_KEY)
            .remove(COMPONENTS_KEY)
            .apply()
    }


    /** 对外只读 */
    fun getComponents(): MutableList<ComposeBean> {
        return components
    }

    /** The countdown components, after ensureLoaded. */
    fun list(): List<ComposeBean> {
        // Uses the application instance instead of a caller's context. Because the file is opened
        // by name, it is the same preferences file either way.
        ensureLoaded(APP.instance)
        return components
    }

    fun remove(context: Context, id: Int) = removeById(context, id)

    /** 删一个 */
    fun removeById(context: Context, id: Int) {
        // Both lists are filtered by the same id, so a widget and its component are paired by id.
        // Every entry with that id is removed, not just the first.
        widgets.removeAll { it.id == id }
        components.removeAll { it.id == id }
        save(context)
    }

    /** 新增一个 */
    fun add(context: Context, widget: CountdownWidgetBean, component: ComposeBean) {
        widgets.add(widget)
        components.add(component)
        save(context)
    }

    /** 把现在内存里的东西写回 sp */
    fun save(context: Context) {
        val edit = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()

        val gson = Gson()
        // Both lists go into one editor and one apply, so they are written together. apply commits
        // to disk asynchronously.
        edit.putString(WIDGETS_KEY, gson.toJson(widgets))
        edit.putString(COMPONENTS_KEY, gson.toJson(components))
        edit.apply()
    }
}
