/*
 * On each resume, two background jobs start after a 300 ms wait. One queries the records whose
 * time falls within today's local day and shows them in the list, or shows the empty layout. The
 * other reads all records, writes their counts and day labels into the shared seven-slot lists,
 * and sums the counts. It then pushes the sum to the view model and the lists to the line chart.
 * Both jobs switch to the main thread for every UI change.
 */
package com.garrilix.wifixld.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initRecyclerView
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolFragmentDwRecordBinding
import com.garrilix.wifixld.ui.adapter.ToolDwRecordAdapter
import com.garrilix.wifixld.viewmodel.ToolDWRecordViewModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateUtils

class ToolDWRecordFragment : BaseDbFragment<ToolDWRecordViewModel, ToolFragmentDwRecordBinding>() {
    /**
     * There is one slot per chart point. refreshRecords overwrites these slots in place only when
     * exactly seven records come back; otherwise the chart redraws the previous values, which
     * start as zeros.
     */
    val dwCounts: MutableList<Int> = mutableListOf(0, 0, 0, 0, 0, 0, 0)
    /**
     * These are the default labels. refreshRecords replaces each slot's label with a today or
     * yesterday marker, or with weekday text, and the replacements persist across refreshes.
     */
    val weekLabels: MutableList<String> =
        mutableListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * The adapter is created on first use by setupRecyclerView, and loadWaterRecords later fills
     * that same instance.
     */
    private val dwRecordAdapter: ToolDwRecordAdapter by lazy { ToolDwRecordAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.fragment = this
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // A grid with a span count of 1 lays the records out as a single vertical column.
        mDatabind.rvWaterList.initRecyclerView(
            GridLayoutManager(context, 1),
            dwRecordAdapter,
            false
        )
    }

    private fun loadWaterRecords() {
        GlobalScope.launch {
            // The wait happens inside the coroutine, so the query below runs off the main thread.
            delay(300)
            try {
                // 获取今天的开始和结束时间
                val calendar = Calendar.getInstance()
                // Zeroing hour through millisecond gives local midnight: 14:32:10.123 becomes
                // 00:00:00.000 of the same day.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val startOfDay = calendar.timeInMillis

                // A separate Calendar gives the last millisecond of the same day, 23:59:59.999, as
                // the upper bound.
                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.HOUR_OF_DAY, 23)
                endCalendar.set(Calendar.MINUTE, 59)
                endCalendar.set(Calendar.SECOND, 59)
                endCalendar.set(Calendar.MILLISECOND, 999)
                val endOfDay = endCalendar.timeInMillis

                val dwRecords = DatabaseManager.getDatabase()
                    .getDWRecordDao().getDWRecordByTimeRange(startOfDay, endOfDay)

                // An empty result clears the rows and shows the empty layout, returning early, so
                // nothing is logged.
                if (dwRecords.isEmpty()) {
                    // Adapter changes must happen on the main thread, so this block switches there
                    // first.
                    withContext(Dispatchers.Main) {
                        dwRecordAdapter.isUseEmpty = true
                        dwRecordAdapter.setList(null)
                        dwRecordAdapter.setEmptyView(R.layout.tool_empty_water_list)
                    }
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    dwRecordAdapter.isUseEmpty = false
                    // The adapter receives a fresh mutable copy of the query result.
                    dwRecordAdapter.setNewInstance(dwRecords.toMutableList())
                }

                Log.d("ToolDWRecordFragment", "getDataBase: $dwRecords")
            } catch (e: Exception) {
                // A failing query or update is only printed, and the list keeps whatever it showed
                // before.
                e.printStackTrace()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.tool_fragment_dw_record
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Both loads rerun on every resume, so records added elsewhere appear when the user comes
        // back.
        loadWaterRecords()
        refreshRecords()
    }

    fun refreshRecords() {
        GlobalScope.launch {
            delay(300)
            try {
                // Both dates are formatted with the same pattern as each record's time, so
                // comparing the strings compares calendar days.
                val yesterdayStr = DateUtils.dateToString(DateUtils.getYesterday(), DateUtils.DEFAULT_FORMAT)
                val todayStr = DateUtils.dateToString(Date(), DateUtils.DEFAULT_FORMAT)

                // The sum stays 0 when no records match, even though the chart still draws the old
                // slot values.
                var dwCountsSum = 0
                DatabaseManager.getDatabase().getDWRecordDao()
                    .getAllDWRecords()?.takeIf { it.isNotEmpty() && dwCounts.size == it.size }?.let { records ->
                        var index = 0
                        // Records fill the slots in the order the DAO returns them: the first
                        // record goes to slot 0, the seventh to slot 6.
                        records.forEach { drinkRecord ->
                            dwCountsSum += drinkRecord.dwCount.toInt()
                            dwCounts[index] = drinkRecord.dwCount.toInt()
                            val itemDayStr = DateUtils.millisToString(drinkRecord.time, DateUtils.DEFAULT_FORMAT)
                            // Today is checked before yesterday, and any other date falls back to
                            // its weekday name.
                            when {
                                TextUtils.equals(todayStr, itemDayStr) -> weekLabels[index] = "今天"
                                TextUtils.equals(yesterdayStr, itemDayStr) -> weekLabels[index] = "昨天"
                                else -> weekLabels[index] = DateUtils.getWeekday(Date(drinkRecord.time), true)
                            }
                            index++
                        }
                    }

                withContext(Dispatchers.Main) {
                    // The LiveData value and the chart data are set together on the main thread.
                    mViewModel.dwRecord.value = dwCountsSum.toString()
                    mDatabind.dwLineChart.setData(dwCounts, weekLabels)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
