package com.evraria.module_main.data

import com.evraria.module_main.room.MapData

/**
 * A cell of the check-in calendar: type 1 the month's title, 2 a past day, 3 today, 4 a later day.
 */
data class BasexA1DateItem(
    val type: Int,
    val title: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val message: String,
)

// 已打卡的记录，日历绑定日期前读入
var dakaDataList: List<MapData>? = null
