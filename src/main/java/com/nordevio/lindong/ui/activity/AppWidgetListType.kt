/*
 * Gson TypeToken that keeps the List<AppWidgetBean> generic type for deserialization.
 */
package com.nordevio.lindong.ui.activity

import com.google.gson.reflect.TypeToken
import com.nordevio.lindong.bean.AppWidgetBean

class AppWidgetListType : TypeToken<List<AppWidgetBean>>()
