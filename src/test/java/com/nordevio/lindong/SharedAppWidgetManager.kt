package com.nordevio.lindong

import android.appwidget.AppWidgetManager
import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * With robolectric.createActivityContexts (pom.xml) each activity has a context of its own and so an AppWidgetManager
 * of its own, whose shadow keeps its own widgets. On a device they all reach the one widget service: here every
 * context gets the application's manager (registered in robolectric.properties).
 */
@Implements(AppWidgetManager::class)
class SharedAppWidgetManager : ShadowAppWidgetManager() {
    companion object {
        @JvmStatic @Implementation
        fun getInstance(context: Context): AppWidgetManager =
            context.applicationContext.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
    }
}
