/*
 * Shows the user's saved home-screen widgets in a grid split into three tabs (small, photo, mixed)
 * and lets them open an editor for an item or delete it. Each load gathers rows from three stores
 * (AppWidgetEditActivity's widget list, PhotoFrameEditActivity's compose list and
 * CountdownWidgetStore), filters them by type and size, drops repeated ids, and hands the list to
 * ComposeAdapter with a column count that matches the tab. The row's type then decides which store
 * removeItem deletes from and which editor openEditor starts, and both look the record up again by
 * id. Lists are rebuilt on resume, on tab clicks, after a delete and when an EventBus event with
 * code 1001 arrives.
 */
package com.nordevio.lindong.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.ComposeAdapter
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownTemplateBean
import com.nordevio.lindong.bean.PhotoFrameBean
import com.nordevio.lindong.bean.QuickPanelBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity
import com.nordevio.lindong.ui.activity.CountdownEditActivity
import com.nordevio.lindong.ui.activity.CountdownLargeEditActivity
import com.nordevio.lindong.ui.activity.MainActivity
import com.nordevio.lindong.ui.activity.PhotoFrameEditActivity
import com.nordevio.lindong.ui.activity.QuickPanelEditActivity
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.zalsalin.jdvda.helper.DJAdsUtils
import databinding.FragmentComposeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComposeFragment : Fragment() {

    // ViewBinding
    private lateinit var binding: FragmentComposeBinding
    
    // 组件列表适配器
    private lateinit var composeAdapter: ComposeAdapter
    /**
     * Backing lists, one per tab; each is cleared and refilled on every load of its tab, so it
     * holds only the latest snapshot of the stores.
     */
    private val smallItems = mutableListOf<ComposeBean>()
    private val photoItems = mutableListOf<ComposeBean>()
    private val mixedItems = mutableListOf<ComposeBean>()
    
    // 当前选中的Tab
    private var currentTab = 0// 0:小组件, 1:照片, 2:混合
    private var decorationAdded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化ViewBinding
        binding = FragmentComposeBinding.inflate(inflater, container, false)
        decorationAdded = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guarded because onViewCreated runs again whenever the view is recreated while the
        // fragment lives on, and EventBus throws on a second registration; unregistering is tied
        // to onDestroy, the end of the fragment rather than of its view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        
        // Order matters: setupRecyclerView creates composeAdapter, which loadTabItems and
        // updateEmptyState use, so it must run before the first load.
        setupRecyclerView()
        setupClickListeners()
        setupAddButton()
        loadTabItems(0) // 默认加载小组件Tab数据
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 接收到添加新组件的事件，重新加载当前Tab的组件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        // The two codes are checked independently: 1001 rebuilds whichever tab is selected, 2
        // loads an ad into adContainer, and any other code is ignored.
        if (message.simple == 1001) {
            reloadCurrentTab()
        }
        if (message.simple == 2){
            // 组件tab
            DJAdsUtils.showSimple1(requireActivity(),"组件tab",binding.adContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds on every return to the screen so that changes saved in an editor activity
        // appear; on first show this repeats the tab-0 load started in onViewCreated.
        loadTabItems(currentTab) // 重新加载当前选中的Tab
    }

    /**
     * 配置RecyclerView
     */
    private fun setupRecyclerView() {
        // 创建适配器
        composeAdapter = ComposeAdapter(requireContext(), smallItems)
        binding.recyclerView.apply {
            // Initial three-column manager; loadTabItems replaces it for each tab, and
            // GridSpacingDecoration reads spanCount from whichever manager is current.
            layoutManager = GridLayoutManager(requireContext(), 3) // 3列网格
            binding.recyclerView.adapter = composeAdapter
            // The flag is cleared with each new view, so repeated setup never stacks a second
            // copy of the spacing on top of the first, and a recreated view gets its own.
            if (!decorationAdded) {
                addItemDecoration(GridSpacingDecoration(dpToPx(12)))
                decorationAdded = true
            }

            // 删除组件
            composeAdapter.setClickListener { _, item -> removeItem(item); }
            // 点击打开组件
            composeAdapter.setSecondaryClickListener { _, item -> openEditor(item); }
        }
    }


    
    /**
     * 配置点击监听器
     */
    private fun setupClickListeners() {
        // 小组件Tab
        binding.tabSmall.setOnClickListener {
            selectTab(0)
        }
        
        // 照片Tab
        binding.tabPhoto.setOnClickListener {
            selectTab(1)
        }
        
        // 自定义Tab
        binding.tabCustom.setOnClickListener {
            selectTab(2)
        }
    }
    
    /**
     * 选择Tab
     */
    private fun selectTab(index: Int) {
        // Stored first so later reloads (resume, event 1001, delete) return to this tab. All three
        // tabs are restyled on every call, so only the chosen one keeps the selected background
        // and white text.
        currentTab = index
        
        // 更新小组件Tab样式
        binding.tabSmall.setBackgroundResource(
            if (index == 0) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected
        )
        binding.tvTabSmall.setTextColor(
            resources.getColor(if (index == 0) R.color.white else R.color.black)
        )
        
        // 更新照片Tab样式
        binding.tabPhoto.setBackgroundResource(
            if (index == 1) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected
        )
        binding.tvTabPhoto.setTextColor(
            resources.getColor(if (index == 1) R.color.white else R.color.black)
        )
        
        // 更新自定义Tab样式
        binding.tabCustom.setBackgroundResource(
            if (index == 2) R.drawable.bg_tab_selected else R.drawable.bg_tab_unselected
        )
        binding.tvTabCustom.setTextColor(
            resources.getColor(if (index == 2) R.color.white else R.color.black)
        )
        
        // 加载对应Tab的数据
        loadTabItems(index)
    }
    
    /**
     * 加载不同Tab的数据
     */
    private fun loadTabItems(tabIndex: Int) {
        // An index outside 0 to 2 matches no branch: the adapter keeps its old data and only the
        // empty state is refreshed.
        when (tabIndex) {
            0 -> { // 小组件Tab
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                // Widget rows are built here with 4 as their last argument (5 in the mixed tab);
                // those are the values removeItem and openEditor route to their widget branches.
                smallItems.clear()
                // 小组件：小尺寸（widgetSize==0）
                AppWidgetEditActivity.getWidgets()
                    .filter { it.widgetSize == 0 }
                    .forEach { w ->
                        val item = ComposeBean(w.id, "mipmap://${w.iconRes}", w.title, 4)
                        // Sources are added in order and the none-check keeps the first row for an
                        // id, so a widget wins over a photo frame or story sharing that id. Each
                        // candidate scans the whole list so far.
                        if (smallItems.none { it.id == item.id }) smallItems.add(item)
                    }
                // 小组件：照片框小尺寸（type==3）
                PhotoFrameEditActivity.getComposeList()
                    .filter { it.type == 3 }
                    .forEach { bean -> if (smallItems.none { it.id == bean.id }) smallItems.add(bean) }
                // 故事（type==2，widgetSize==1）
                CountdownWidgetStore.list()
                    .filter { it.type == 2 && it.widgetSize == 1 }
                    .forEach { s -> if (smallItems.none { it.id == s.id }) smallItems.add(s) }
                composeAdapter.setData(smallItems)
            }

            1 -> { // 照片Tab
                // Two columns, holding only photo frames of type 7, deduplicated by id like the
                // other tabs.
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                photoItems.clear()
                PhotoFrameEditActivity.getComposeList()
                    .filter { it.type == 7 }
                    .forEach { bean ->
                        if (photoItems.none { it.id == bean.id }) photoItems.add(bean)
                    }
                composeAdapter.setData(photoItems)
            }

            2 -> { // 混合Tab
                // One column; filled from the same three sources as tab 0 but with the medium-size
                // filters, keeping the first row for each id.
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
                mixedItems.clear()
                // 小组件：中等尺寸（widgetSize==1）
                AppWidgetEditActivity.getWidgets()
                    .filter { it.widgetSize == 1 }
                    .forEach { w ->
                        val item = ComposeBean(w.id, "mipmap://${w.iconRes}", w.title, 5)
                        if (mixedItems.none { it.id == item.id }) mixedItems.add(item)
                    }
                // 小组件：照片框中等尺寸（type==6）
                PhotoFrameEditActivity.getComposeList()
                    .filter { it.type == 6 }
                    .forEach { bean -> if (mixedItems.none { it.id == bean.id }) mixedItems.add(bean) }
                // 故事（type==2，widgetSize==2）
                CountdownWidgetStore.list()
                    .filter { it.type == 2 && it.widgetSize == 2 }
                    .forEach { bean -> if (mixedItems.none { it.id == bean.id }) mixedItems.add(bean) }
                composeAdapter.setData(mixedItems)
            }
        }

        // Runs after every branch and reads the adapter count that setData has just replaced.
        updateEmptyState()
    }

    /**
     * 添加组件
     */
    private fun setupAddButton() {
        binding.btnAdd.setOnClickListener { view ->
            onAddComponentClick(view)
        }
    }
    
    /**
     * 处理添加组件按钮点击
     * @param view 点击的View
     */
    private fun onAddComponentClick(view: View) {
        // The tab switch runs only inside the reward callback; if the host activity is not
        // MainActivity, the cast gives null and no tab changes.
        DJAdsUtils.showReward1(requireActivity(), "组件-去添加"){
            (activity as? MainActivity)?.selectTab(1) // 奖励回调后切换到 MainActivity 的 Tab 1
        }
    }
    
    /**
     * 更新空状态显示
     */
    private fun updateEmptyState() {
        // Exactly one of the two views is visible at a time: the empty placeholder at zero items,
        // the grid otherwise.
        val itemCount = composeAdapter.itemCount
        if (itemCount == 0) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }
    
    /**
     * 将dp转换为px
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adds 0.8 before truncating, so a result rounds up once its fraction reaches 0.2. For
        // example, 12 dp at density 2.625 gives 31.5 + 0.8 = 32.3, stored as 32, while density 2.0
        // gives 24.8, stored as 24.
        return (dp * density + 0.8f).toInt()
    }

    /**
     * 重新加载当前Tab数据
     */
    private fun reloadCurrentTab() {
        loadTabItems(currentTab)
    }

    /**
     * 从对应的数据源中删除item记录，并刷新列表
     */
    private fun removeItem(item: ComposeBean) {
        // Deletion is routed by item.type, and any type not listed also goes to removeWidget; the
        // reload at the end rebuilds the visible tab so the row disappears.
        when (item.type) {
            2 -> CountdownWidgetStore.remove(requireContext(), item.id)
            // Photo frame entries are removed by their id (removeById matches the id), the
            // same id openEditor finds the frame by.
            3, 6, 7 -> PhotoFrameEditActivity.removeById(item.id)
            4, 5 -> {
                // The stored widget is fetched to read its icon, title and size. A quick panel's
                // saved config is deleted from the provider matching its size (widgetSize 1 uses
                // the large provider, any other size the regular one) before the widget itself is
                // removed; if no widget has this id, only removeWidget runs.
                val widget = AppWidgetEditActivity.getWidgets().firstOrNull { it.id == item.id }
                // 快捷面板同时清除其配置
                if (widget != null && isQuickPanel(widget.iconRes, widget.title)) {
                    if (widget.widgetSize == 1) {
                        CountdownWidgetProviderLarge.deleteQuickPanelConfig(requireContext(), item.id)
                    } else {
                        CountdownWidgetProvider.deleteQuickPanelConfig(requireContext(), item.id)
                    }
                }
                AppWidgetEditActivity.removeWidget(item.id)
            }
            else -> AppWidgetEditActivity.removeWidget(item.id)
        }
        reloadCurrentTab()
    }

    /**
     * 打开对应组件的编辑页
     */
    private fun openEditor(item: ComposeBean) {
        // Each branch re-reads its record by id and does nothing when it is gone; a type with no
        // branch also does nothing.
        when (item.type) {
            // 故事（倒计时）
            2 -> {
                // The large countdown is told apart only by this exact title, so any other type-2
                // row goes to the regular editor. Its rebuilt template uses templateType 5 and
                // widgetSize 2, and a null imageUrl falls back to the launcher icon.
                if (item.title == "倒计时（大）") {
                    val story = CountdownLargeEditActivity.getCountdownWidgets().firstOrNull { it.id == item.id }
                    if (story != null) {
                        val template = CountdownTemplateBean(
                            id = story.id,
                            imageUrl = story.imageUrl ?: "mipmap://ic_launcher",
                            templateType = 5,
                            title = "倒计时（大）",
                            widgetSize = 2
                        )
                        CountdownLargeEditActivity.launch(requireContext(), template)
                    }
                } else {
                    val story = CountdownEditActivity.getCountdownWidgets().firstOrNull { it.id == item.id }
                    if (story != null) {
                        // A regular countdown maps isSecondLayout to templateType 2, otherwise 1,
                        // and always uses widgetSize 1.
                        val template = CountdownTemplateBean(
                            id = story.id,
                            imageUrl = story.imageUrl ?: "mipmap://ic_launcher",
                            templateType = if (story.isSecondLayout) 2 else 1,
                            title = "倒计时",
                            widgetSize = 1,
                            isSecondLayout = story.isSecondLayout
                        )
                        CountdownEditActivity.launch(requireContext(), template)
                    }
                }
            }
            // 照片框
            3, 6, 7 -> {
                // The full frame record comes from getWidgetList; the bean passed on takes the
                // row's title together with the stored frame's image, colour, size, photo URI and
                // image path.
                val bean = PhotoFrameEditActivity.getWidgetList().firstOrNull { it.id == item.id }
                if (bean != null) {
                    val frame = PhotoFrameBean(
                        bean.id,
                        bean.frameImageRes,
                        item.title,
                        bean.borderColor,
                        bean.widgetSize,
                        bean.photoUri,
                        bean.frameImagePath
                    )
                    PhotoFrameEditActivity.launchEditor(requireContext(), frame)
                }
            }
            // 小组件（含快捷面板）
            4, 5 -> {
                val widget = AppWidgetEditActivity.getWidgets().firstOrNull { it.id == item.id }
                if (widget != null) {
                    // A quick panel opens its own editor with the config loaded from the provider
                    // that matches widgetSize, the same split removeItem uses; the return stops
                    // the generic widget editor from also starting.
                    if (isQuickPanel(widget.iconRes, widget.title)) {
                        val currentConfig: QuickPanelBean = if (widget.widgetSize == 1) {
                            CountdownWidgetProviderLarge.loadQuickPanelConfig(requireContext(), widget.id)
                        } else {
                            CountdownWidgetProvider.loadQuickPanelConfig(requireContext(), widget.id)
                        }
                        QuickPanelEditActivity.start(requireContext(), currentConfig)
                        return
                    }
                    AppWidgetEditActivity.startEditWidget(requireContext(), widget)
                }
            }

        }
    }


    /**
     * 是否为快捷面板：图标为 zj_kj1~3 或标题含「快捷面板」
     */
    private fun isQuickPanel(iconRes: Int, title: String): Boolean {
        // Either test is enough: one of the three icons, or a title containing the quick-panel
        // label, even when the icon differs.
        return iconRes == R.mipmap.zj_kj1 || iconRes == R.mipmap.zj_kj2 || iconRes == R.mipmap.zj_kj3 || title.contains("快捷面板")
    }

    /**
     * 等距间隔装饰器
     */
    class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        /**
         * Splits spacing so that every column gets the same total horizontal inset and each gap
         * between neighbours equals spacing. With spacing 24 and three spans, column 0 gets left
         * 24 and right 8, column 1 gets 16 and 16, and column 2 gets 8 and 24; each column totals
         * 32 and each inner gap is 8 + 16 = 24. With one span, both sides are 24.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Leaves the offsets unset for a non-grid manager and for a view whose adapter
            // position is NO_POSITION, such as one being removed.
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val spanCount = layoutManager.spanCount
            // The column is position % spanCount, which holds because the managers created in this
            // class use the default lookup of one span per item.
            val column = position % spanCount
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Every item gets the top gap, including the first row, and none at the bottom.
            outRect.top = spacing
        }
    }
}
