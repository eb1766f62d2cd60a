/*
 * Check-in calendar for the current month. initView builds a title cell and one cell per day, and
 * lays them out seven to a row. Each time the repo emits the daka rows, it copies them into the
 * shared dakaDataList and redraws the cells. The button or a tap on today's cell calls daka(),
 * which inserts a row for today unless the repo's rows for today's date already include one noted
 * daka.
 */
package com.evraria.module_main.activity

import android.view.View
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.adapter.BasexA1DakaAdapter
import com.evraria.module_main.data.BasexA1DateItem
import com.evraria.module_main.data.dakaDataList
import com.evraria.module_main.databinding.ActivityBasexA1DakaBinding
import com.evraria.module_main.room.MapDataRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * 打卡日历: this month's days; a check-in is a MapData row with the date in mapValue and "daka" in
 * mapNote.
 */
class BasexA1DakaActivity : BaseViewModelActivity<ActivityBasexA1DakaBinding, BaseViewModel>() {

    private val dakaAdapter by lazy { BasexA1DakaAdapter() }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityBasexA1DakaBinding {
        return ActivityBasexA1DakaBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val today = LocalDate.now()
        val dates = mutableListOf(BasexA1DateItem(1, "${today.year}年${today.monthValue}月", today.year, today.monthValue, 0, ""))
        for (day in 1..today.lengthOfMonth()) {
            // Days before today are type 2, today is 3 and later days are 4. For example, on the
            // 15th of a 30-day month, days 1 to 14 are 2, the 15th is 3 and days 16 to 30 are 4,
            // which makes 31 cells with the title.
            val type = if (day < today.dayOfMonth) 2 else if (day == today.dayOfMonth) 3 else 4
            val week = today.withDayOfMonth(day).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.CHINA)
            dates.add(BasexA1DateItem(type, "", today.year, today.monthValue, day, if (type == 3) "今天" else week))
        }

        val layoutManager = GridLayoutManager(this, 7)
        // The title row takes the whole width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Each day cell takes one of the seven columns.
            override fun getSpanSize(position: Int) = if (dates[position].type == 1) 7 else 1
        }
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = dakaAdapter
        dakaAdapter.onListClickListener = object : BaseRvAdapter.OnListClickListener<BasexA1DateItem> {
            override fun itemClick(view: View?, position: Int, data: BasexA1DateItem?) {
                // Only today's cell checks in; taps on other days do nothing.
                if (data?.type == 3) daka()
            }
        }
        // The cells bind only once the check-ins are read, as the adapter needs them.
        MapDataRepo.getInstance().selectByNote("daka").asLiveData().observe(this) {
            dakaDataList = it
            dakaAdapter.refreshData(dates)
        }
        binding.btnDaka.setOnFastClickListener { daka() }
    }

    private fun daka() {
        val today = LocalDate.now()
        // The same format as the adapter's, so the calendar finds the row.
        val date = String.format(Locale.getDefault(), "%02d-%02d-%02d", today.year, today.monthValue, today.dayOfMonth)
        lifecycleScope.launch {
            // first() takes the rows the flow gives now and stops collecting. The check and the
            // insert run off the main thread, and only the toast runs back on it.
            val done = withContext(Dispatchers.IO) {
                val repo = MapDataRepo.getInstance()
                val checked = repo.selectByValue(date).first().any { it.mapNote == "daka" }
                if (!checked) repo.insert(date, "打卡", "daka")
                checked
            }
            toastShort(if (done) "今天已经打过卡了" else "打卡成功")
        }
    }
}
