/*
 * Lets the user pick a saved component for a home-screen widget of one size, then either writes it
 * onto a placed widget or hands the choice back to the caller. initView reads the size and widget
 * id from the intent, builds the grid and fills it through refreshComponents. refreshComponents
 * picks one loader per size, and every loader goes through addComponent into the shared
 * selectedComponents list. A tap goes to applyComponent, which routes by bean type to an apply
 * method. That method looks the component up again in its own store, checks that its stored size
 * fits this widget, writes provider config and refreshes the widget.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ActivityWidgetComponentSelectBinding
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.ComposeAdapter
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.nordevio.lindong.widget.PhotoFrameWidgetProviderMedium

class WidgetComponentSelectActivity : BaseActivity() {

    /**
     * Intent keys and size codes shared with callers. Sizes run from 0 to 2.
     */
    companion object {
        const val extraWidgetSize = "extra_widget_size"
        const val extraAppwidgetId = "extra_appwidget_id"
        const val extraSelectedComponentId = "extra_selected_component_id"
        const val extraSelectedComponentType = "extra_selected_component_type"

        const val sizeSmall = 0
        const val sizeMedium = 1
        const val sizeLarge = 2

        /**
         * Only the size is passed, so appWidgetId stays invalid and a tap takes the setResult path
         * instead of applying.
         */
        fun start(context: Context, widgetSize: Int) {
            val intent = Intent(context, WidgetComponentSelectActivity::class.java)
            intent.putExtra(extraWidgetSize, widgetSize)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWidgetComponentSelectBinding
    private var widgetSize = sizeSmall
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries extraAppwidgetId, and that
     * value decides which tap path runs.
     */
    private var appWidgetId = android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var composeAdapter: ComposeAdapter
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled on each refresh,
     * so it holds only the current size's components.
     */
    private val selectedComponents = mutableListOf<ComposeBean>()

    /**
     * A bean is skipped only when both id and type match one already listed. For example, id 3 of
     * type 4 and id 3 of type 6 both stay.
     */
    private fun addComponent(bean: ComposeBean) {
        if (selectedComponents.any { it.id == bean.id && it.type == bean.type }) {
            return
        }
        selectedComponents.add(bean)
    }

    override fun getLayoutId(): Int = R.layout.activity_widget_component_select

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding = ActivityWidgetComponentSelectBinding.bind(root)
        // A missing extra falls back to the small size.
        widgetSize = intent.getIntExtra(extraWidgetSize, sizeSmall)
        appWidgetId = intent.getIntExtra(extraAppwidgetId, android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID)

        // Any size value other than medium or large gets the small title.
        binding.titleText.text = when (widgetSize) {
            sizeMedium -> "中号组件"
            sizeLarge -> "大号组件"
            else -> "小号组件"
        }
        binding.closeButton.setOnClickListener { finish() }
        setupRecyclerView()
        refreshComponents()
    }

    private fun setupRecyclerView() {
        composeAdapter = ComposeAdapter(this, selectedComponents)
        // Non-editable mode; taps arrive through the secondary click listener below.
        composeAdapter.isEditable = false
        binding.recyclerView.layoutManager = GridLayoutManager(this, getSpanCount())
        binding.recyclerView.adapter = composeAdapter
        // With a placed widget id the choice is applied directly, otherwise it is returned to the caller
        composeAdapter.setSecondaryClickListener { _, bean ->
            if (appWidgetId != android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID) {
                // applyComponent only returns true after it has saved config and updated the
                // widget, and only then does the user go home.
                if (applyComponent(bean)) {
                    Toast.makeText(this, "小组件已应用", Toast.LENGTH_SHORT).show()
                    goToHomeScreen()
                } else {
                    Toast.makeText(this, "组件应用失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Both id and type are returned, because addComponent allows the same id under
                // different types.
                val result = Intent()
                result.putExtra(extraSelectedComponentId, bean.id)
                result.putExtra(extraSelectedComponentType, bean.type)
                setResult(RESULT_OK, result)
                finish()
            }
        }
    }

    /**
     * Large widgets show one column, medium two, and small or unknown sizes three.
     */
    private fun getSpanCount(): Int {
        return when (widgetSize) {
            sizeLarge -> 1
            sizeMedium -> 2
            else -> 3
        }
    }

    private fun refreshComponents() {
        // Loads the countdown store before any loader reads CountdownWidgetStore.components.
        CountdownWidgetStore.ensureLoaded(this)
        // Clearing first keeps repeated refreshes from stacking entries.
        selectedComponents.clear()
        // There is no else branch, so an unknown size loads nothing and ends on the empty view
        // with the toast.
        when (widgetSize) {
            sizeSmall -> loadSmallComponents()
            sizeMedium -> loadPhotoFrameComponents()
            sizeLarge -> loadLargeComponents()
        }
        composeAdapter.setData(selectedComponents)
        binding.emptyView.visibility = if (selectedComponents.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (selectedComponents.isEmpty()) View.GONE else View.VISIBLE
        if (selectedComponents.isEmpty()) {
            Toast.makeText(this, "暂无当前规格已保存组件", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadSmallComponents() {
        AppWidgetEditActivity.getWidgetsList()
            .filter { it.widgetSize == 0 }
            .forEach { addComponent(ComposeBean(it.id, "mipmap://" + it.iconRes, it.title, 4)) }
        CountdownWidgetStore.components
            .filter { it.type == 2 && it.widgetSize == 1 }
            .forEach { addComponent(it) }
    }

    /**
     * Only type 7 beans are listed. applyPhotoFrameWidget accepts them on a medium widget only
     * when the stored widget's widgetSize is 3.
     */
    private fun loadPhotoFrameComponents() {
        PhotoFrameEditActivity.getComposeList()
            .filter { it.type == 7 }
            .forEach { addComponent(it) }
    }

    /**
     * Three sources are merged here: app widgets of widgetSize 1 as type 5, photo frames of type
     * 6, and countdowns of type 2 with widgetSize 2.
     */
    private fun loadLargeComponents() {
        AppWidgetEditActivity.getWidgetsList()
            .filter { it.widgetSize == 1 }
            .forEach { addComponent(ComposeBean(it.id, "mipmap://" + it.iconRes, it.title, 5)) }
        PhotoFrameEditActivity.getComposeList()
            .filter { it.type == 6 }
            .forEach { addComponent(it) }
        CountdownWidgetStore.components
            .filter { it.type == 2 && it.widgetSize == 2 }
            .forEach { addComponent(it) }
    }

    /**
     * Maps bean type to its apply method. Any other type returns false, which shows the failure
     * toast.
     */
    private fun applyComponent(bean: ComposeBean): Boolean {
        return when (bean.type) {
            2 -> applyCountdownWidget(bean.id)
            4, 5 -> applyAppWidget(bean.id)
            6, 7 -> applyPhotoFrameWidget(bean.id)
            else -> false
        }
    }

    private fun applyPhotoFrameWidget(componentId: Int): Boolean {
        // The lookup is in getWidgetList, not in getComposeList where the listed bean came from.
        // If no id matches, the result is false.
        val component = PhotoFrameEditActivity.getWidgetList().firstOrNull { it.id == componentId } ?: return false
        val widgetManager = android.appwidget.AppWidgetManager.getInstance(this)
        return when {
            widgetSize == sizeMedium && component.widgetSize == 3 -> {
                PhotoFrameWidgetProviderMedium.saveWidgetPrefs(this, appWidgetId, component.photoUri, component.frameImageRes, component.borderColor, component.hasSelectedBorder)
                PhotoFrameWidgetProviderMedium.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            // A large widget takes a photo frame whose stored widgetSize equals sizeMedium (1),
            // and passes that size on to the large provider.
            widgetSize == sizeLarge && component.widgetSize == sizeMedium -> {
                CountdownWidgetProviderLarge.savePhotoFrameConfig(this, appWidgetId, component.photoUri, component.frameImageRes, component.borderColor, component.hasSelectedBorder, component.widgetSize)
                CountdownWidgetProviderLarge.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            else -> false
        }
    }

    private fun applyAppWidget(componentId: Int): Boolean {
        val component = AppWidgetEditActivity.getWidgetsList().firstOrNull { it.id == componentId } ?: return false
        val widgetManager = android.appwidget.AppWidgetManager.getInstance(this)
        // Quick panel beans are sent off before the size rules, so they get their own config path.
        if (isQuickPanelBean(component)) return applyQuickPanel(component)
        return when {
            widgetSize == sizeSmall && component.widgetSize == sizeSmall -> {
                CountdownWidgetProvider.saveAppWidgetConfig(this, appWidgetId, component)
                CountdownWidgetProvider.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            widgetSize == sizeLarge && component.widgetSize == sizeMedium -> {
                CountdownWidgetProviderLarge.saveAppWidgetConfig(this, appWidgetId, component)
                CountdownWidgetProviderLarge.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            else -> false
        }
    }

    // Copies the saved quick panel config onto the placed widget id
    private fun applyQuickPanel(component: AppWidgetBean): Boolean {
        val widgetManager = android.appwidget.AppWidgetManager.getInstance(this)
        if (widgetSize == sizeSmall && component.widgetSize == sizeSmall) {
            val config = CountdownWidgetProvider.loadQuickPanelConfig(this, component.id)
            // Re-keys the loaded template config to the placed widget's id before saving, so it is
            // stored under appWidgetId rather than component.id.
            config.id = appWidgetId
            config.widgetSize = 1
            // Any countdown config for this id is cleared before the panel config is saved and the
            // quick panel updater runs.
            CountdownWidgetProvider.clearCountdownConfig(this, appWidgetId)
            CountdownWidgetProvider.saveQuickPanelConfig(this, config)
            CountdownWidgetProvider.updateQuickPanelWidget(this, widgetManager, appWidgetId)
            return true
        }
        if (widgetSize == sizeLarge && component.widgetSize == sizeMedium) {
            val config = CountdownWidgetProviderLarge.loadQuickPanelConfig(this, component.id)
            config.id = appWidgetId
            // The large path stores widgetSize 2, where the small path stores 1.
            config.widgetSize = 2
            CountdownWidgetProviderLarge.clearCountdownConfig(this, appWidgetId)
            CountdownWidgetProviderLarge.saveQuickPanelConfig(this, config)
            CountdownWidgetProviderLarge.updateQuickPanelWidget(this, widgetManager, appWidgetId)
            return true
        }
        return false
    }

    /**
     * A bean counts as a quick panel if its icon is one of three mipmap resources, or if its title
     * contains the fixed phrase.
     */
    private fun isQuickPanelBean(component: AppWidgetBean): Boolean {
        return component.iconRes == R.mipmap.zj_kj1 ||
            component.iconRes == R.mipmap.zj_kj2 ||
            component.iconRes == R.mipmap.zj_kj3 ||
            component.title.contains("快捷面板")
    }

    private fun applyCountdownWidget(componentId: Int): Boolean {
        // Called again here so that the lookup works even when this method is reached without a
        // prior refresh.
        CountdownWidgetStore.ensureLoaded(this)
        val countdown = CountdownWidgetStore.widgets.firstOrNull { it.id == componentId } ?: return false
        val widgetManager = android.appwidget.AppWidgetManager.getInstance(this)
        return when {
            // A small widget takes countdowns stored with size code 1 (sizeMedium), and a large
            // widget takes code 2. Only the small call also passes isSecondLayout.
            widgetSize == sizeSmall && countdown.widgetSize == sizeMedium -> {
                CountdownWidgetProvider.saveCountdownConfig(this, appWidgetId, countdown.date, countdown.date2, countdown.date3, countdown.textColor, countdown.borderColor, countdown.alpha, countdown.imageUrl, countdown.widgetSize, countdown.isSecondLayout)
                CountdownWidgetProvider.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            widgetSize == sizeLarge && countdown.widgetSize == sizeLarge -> {
                CountdownWidgetProviderLarge.saveCountdownConfig(this, appWidgetId, countdown.date, countdown.date2, countdown.date3, countdown.textColor, countdown.borderColor, countdown.alpha, countdown.imageUrl, countdown.widgetSize)
                CountdownWidgetProviderLarge.updateWidget(this, widgetManager, appWidgetId)
                true
            }
            else -> false
        }
    }

    private fun goToHomeScreen() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        // NEW_TASK starts the launcher as its own task, and finish then closes this picker.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
