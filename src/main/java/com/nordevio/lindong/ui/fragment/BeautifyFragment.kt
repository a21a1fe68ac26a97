/*
 * Shows a three-column grid of wallpapers, a ranking picker and entry points to other screens,
 * with a per-day ordering of rankings and wallpapers kept in preferences. When the view is
 * created, the fragment registers for events, wires the grid and buttons, restores the day's
 * chosen ranking and fetches one page of wallpapers. Fetched wallpapers are cached and reordered
 * through refreshWallpapers, which picking a ranking calls again. All stored keys include a date
 * key, so orders, click counts and the chosen ranking start fresh each calendar day.
 */
package com.nordevio.lindong.ui.fragment

import app.ui.binding.BeautifyBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.nordevio.lindong.adapter.WallpaperAdapter
import com.nordevio.lindong.bean.WallpaperBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.ui.activity.CountdownListActivity
import com.nordevio.lindong.ui.activity.EfficiencyToolsActivity
import com.nordevio.lindong.ui.activity.PhotoWallActivity
import com.nordevio.lindong.ui.activity.QuickPanelActivity
import com.nordevio.lindong.ui.activity.WallpaperActivity
import com.nordevio.lindong.utils.date.DataRequest
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.zalsalin.jdvda.helper.DJAdsUtils
import java.util.Calendar
import java.util.Random
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BeautifyFragment : Fragment() {
    private lateinit var binding: BeautifyBinding
    private lateinit var wallpaperAdapter: WallpaperAdapter
    private val adapterItems = mutableListOf<WallpaperBean>()
    /**
     * Wallpapers in the order they were fetched; refreshWallpapers reorders them, and it does
     * nothing while this is still empty.
     */
    private var cachedWallpapers: List<WallpaperBean> = emptyList()
    private var currentRanking: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BeautifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated but is undone only here, so the isRegistered check
        // on both sides avoids registering twice when the view is recreated.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(message: SimpleEvent) {
        when (message.simple) {
            // Only the value 1 is handled; any other value of simple is ignored.
            1 -> DJAdsUtils.showSimple1(requireActivity(), "美化tab", binding.adContainer)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        setupRecyclerView()
        bindClickListeners()
        loadInitialData()
    }

    private fun setupRecyclerView() {
        // The adapter is given adapterItems, and later updates go through setData.
        wallpaperAdapter = WallpaperAdapter(requireContext(), adapterItems)
        binding.wallpaperList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.wallpaperList.adapter = wallpaperAdapter
        wallpaperAdapter.setOnItemClickListener { _, bean ->
            WallpaperActivity.start(requireContext(), bean.imageUrl)
        }
    }

    private fun bindClickListeners() {
        binding.rankingEntry.setOnClickListener { onRankingClick() }
        binding.countdownEntry.setOnClickListener { openCountdownList() }
        binding.photoWallEntry.setOnClickListener { openPhotoWall() }
        binding.efficiencyToolsEntry.setOnClickListener { openEfficiencyTools() }
        binding.quickPanelEntry.setOnClickListener { openQuickPanel() }
    }

    private fun loadInitialData() {
        val dateKey = getDateKey()
        currentRanking = loadSelectedRanking(dateKey, "天榜")
        binding.rankingLabel.text = currentRanking

        // Requests page 1 with a page size of 18; a failure is ignored, leaving the grid empty.
        DataRequest.requestWallpapers(null, 1, 18, object : DataRequest.DataCallback {
            override fun onSuccess(data: Any) {
                // The callback can arrive after the fragment is detached, when requireContext and
                // requireActivity would throw.
                if (!isAdded) return
                @Suppress("UNCHECKED_CAST")
                val wallpapers: List<WallpaperBean> = data as? ArrayList<WallpaperBean> ?: emptyList()
                if (wallpapers.isEmpty()) return
                cachedWallpapers = wallpapers
                wallpaperAdapter.setData(wallpapers)
                // Replaces the fetched order just set with the stored or seeded order for the
                // current ranking.
                refreshWallpapers(dateKey, currentRanking)
            }

            override fun onFailure() {}
        })
    }

    /**
     * Wallpapers are placed in the stored id order, and cached items missing from that order are
     * appended in fetch order. With cached ids 5, 7, 9 and a stored order 9, 5, 7, the grid shows
     * 9, 5, 7. Stored ids that are no longer cached are skipped.
     */
    private fun refreshWallpapers(dateKey: String, ranking: String) {
        if (cachedWallpapers.isEmpty()) return
        val allIds = cachedWallpapers.map { it.id }
        val ordered = loadWallpaperOrder(dateKey, ranking, allIds)
        val wallpaperMap = cachedWallpapers.associateBy { it.id }
        val orderedWallpapers = mutableListOf<WallpaperBean>()
        ordered.forEach { id ->
            wallpaperMap[id]?.let { orderedWallpapers.add(it) }
        }
        cachedWallpapers.forEach { if (!ordered.contains(it.id)) orderedWallpapers.add(it) }
        wallpaperAdapter.setData(orderedWallpapers)
    }

    private fun getDateKey(): String {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1. Zero padding keeps the key a fixed eight
        // digits, with four for the year and two each for month and day.
        return String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    private fun loadSelectedRanking(dateKey: String, fallback: String): String {
        val prefs = PreferenceHelper.getInstance()
        // Because the key is per day, a new day falls back to the given default ranking.
        return prefs.getString("ranking_selected_$dateKey", fallback)
    }

    private fun saveSelectedRanking(dateKey: String, ranking: String) {
        PreferenceHelper.getInstance().putString("ranking_selected_$dateKey", ranking)
    }

    private fun onRankingClick() {
        showRankingDialog()
        DJAdsUtils.showInterstitial1(requireActivity(), "美化-主题壁纸-排榜分类")
    }

    private fun showRankingDialog() {
        val dateKey = getDateKey()
        val order = loadRankingOrder(dateKey)
        // Most clicked rankings first; ties keep the stored order
        val sorted = order.sortedWith(compareByDescending<String> { getClickCount(dateKey, it) }.thenBy { order.indexOf(it) })
        XPopup.Builder(requireContext())
            .asCenterList("排榜分类", sorted.toTypedArray(), { which, ranking ->
                onRankingSelected(dateKey, which, ranking)
            })
            .show()
    }

    private fun onRankingSelected(dateKey: String, which: Int, ranking: String) {
        // The click is counted before the dialog is next built, so the next sort already reflects
        // this choice.
        recordRankingClick(dateKey, ranking)
        saveSelectedRanking(dateKey, ranking)
        currentRanking = ranking
        binding.rankingLabel.text = ranking
        // If the fetch has not finished yet, only the label changes; the fetch callback later
        // applies currentRanking.
        refreshWallpapers(dateKey, ranking)
    }

    // Stored order for the day, or a new shuffle seeded by the date so it stays stable
    private fun loadRankingOrder(dateKey: String): List<String> {
        val prefs = PreferenceHelper.getInstance()
        val orderKey = "ranking_order_$dateKey"
        val stored = prefs.getString(orderKey, "")
        if (stored.isNotEmpty()) {
            val parts = stored.split(",").filter { it.isNotBlank() }
            // Anything other than exactly four non-blank names is treated as corrupt, and a new
            // order is generated and stored.
            if (parts.size == 4) return parts
        }
        val list = arrayOf("天榜", "周榜", "人气榜", "人气季榜").toMutableList()
        // String.hashCode is deterministic, and a seeded Random shuffles the same way each time,
        // so a lost preference regenerates the same order for that day.
        val seed = dateKey.hashCode().toLong()
        list.shuffle(Random(seed))
        prefs.putString(orderKey, list.joinToString(","))
        return list
    }

    // Stored order for the day and ranking, or a new shuffle seeded by both so it stays stable
    private fun loadWallpaperOrder(dateKey: String, ranking: String, allIds: List<Int>): List<Int> {
        val prefs = PreferenceHelper.getInstance()
        val orderKey = "wallpaper_order_${dateKey}_${ranking.hashCode()}"
        val stored = prefs.getString(orderKey, "")
        if (stored.isNotEmpty()) {
            val parts = stored.split(",").mapNotNull { it.trim().toIntOrNull() }
            // Only the count is checked, so a stored order of the same length but with different
            // ids is reused. In that case refreshWallpapers skips the unknown ids and appends the
            // new ones.
            if (parts.size == allIds.size) return parts
        }
        val list = allIds.toMutableList()
        // Seeding with both date and ranking gives each ranking its own order for the day.
        val seed = "${dateKey}_$ranking".hashCode().toLong()
        list.shuffle(Random(seed))
        prefs.putString(orderKey, list.joinToString(","))
        return list
    }

    private fun recordRankingClick(dateKey: String, ranking: String) {
        val prefs = PreferenceHelper.getInstance()
        val key = "ranking_click_${dateKey}_${ranking}"
        val count = prefs.getInt(key)
        // The counter adds one to whatever getInt returns for a key that has not been written yet.
        prefs.putInt(key, count + 1)
    }

    private fun getClickCount(dateKey: String, ranking: String): Int {
        val prefs = PreferenceHelper.getInstance()
        return prefs.getInt("ranking_click_${dateKey}_${ranking}")
    }

    /**
     * Each of these entry points only launches its activity with the fragment's context.
     */
    private fun openPhotoWall() {
        PhotoWallActivity.start(requireContext())
    }

    private fun openEfficiencyTools() {
        EfficiencyToolsActivity.start(requireContext())
    }

    private fun openQuickPanel() {
        QuickPanelActivity.start(requireContext())
    }

    private fun openCountdownList() {
        CountdownListActivity.start(requireContext())
    }
}
