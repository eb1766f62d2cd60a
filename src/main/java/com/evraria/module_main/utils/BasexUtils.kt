package com.evraria.module_main.utils

import android.text.InputFilter
import java.util.Objects
import kotlin.random.Random

/**
 * Drops Chinese characters (the Han script) from what is typed or set.
 */
val noChineseFilter = InputFilter { source, start, end, _, _, _ ->
    val kept = source.subSequence(start, end).filterNot { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }
    if (kept.length == end - start) null else kept
}

/**
 * A number in min..max that is the same for the same date, key and id.
 */
fun getRandomNumber(year: Int, month: Int, day: Int, key: String, id: Int, min: Int, max: Int): Int {
    return Random(Objects.hash(year, month, day, key, id)).nextInt(min, max + 1)
}
