/*
 * Calls each repo of the Room layer directly, inside io so that Room runs off the main thread.
 * Results are checked with first(), which takes the current rows of each query flow. The database
 * is emptied before each test, so every count starts from zero.
 */
package com.evraria.module_main

import com.evraria.module_main.room.MapDataRepo
import com.evraria.module_main.room.WordRepo
import com.evraria.module_main.room.WordbookRepo
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepoTest {

    @Before
    fun setUp() = clearDatabase()

    @Test
    fun wordRepoCallsWorkOnTheDatabase() = io {
        val repo = WordRepo.getInstance()
        // insert takes the book id, the English, the Chinese and the collected flag. Here only
        // pear is collected.
        repo.insert(5, "apple", "苹果", 0)
        repo.insert(5, "pear", "梨", 1)
        repo.insert(6, "rain", "雨", 0)
        assertEquals(listOf("pear"), repo.selectCollected().first().map { it.content_en })
        val apple = repo.selectByWordBookId(5).first().single { it.content_en == "apple" }
        // Setting apple's flag to 1 gives two collected words.
        repo.update(apple.id, 5, "apple", "苹果", 1)
        assertEquals(2, repo.selectCollected().first().size)
        // Moves every word of book 5 to book 7. The list is sorted because row order is not
        // asserted.
        repo.updateWordbookId(5, 7)
        assertEquals(listOf("apple", "pear"), repo.selectByWordBookId(7).first().map { it.content_en }.sorted())
        repo.delete(apple.id)
        // Deleting apple and then book 7 leaves only rain, which sat in book 6.
        repo.deleteByWordbookId(7)
        assertEquals(listOf("rain"), repo.selectAll().first().map { it.content_en })
    }

    @Test
    fun wordbookRepoCallsWorkOnTheDatabase() = io {
        val repo = WordbookRepo.getInstance()
        repo.insert(1, "旅行")
        repo.insert(2, "工作")
        val trip = repo.selectByName("旅行").first().single()
        // update keeps the id and replaces image and name, so 1 and 旅行 become 3 and 出行.
        repo.update(trip.id, 3, "出行")
        assertEquals(listOf(3 to "出行"), repo.selectById(trip.id).first().map { it.imageRid to it.name })
        repo.delete(trip.id)
        assertEquals(listOf("工作"), repo.selectAll().first().map { it.name })
    }

    @Test
    fun mapDataRepoCallsWorkOnTheDatabase() = io {
        val repo = MapDataRepo.getInstance()
        repo.insert("2026-12-01", "打卡", "daka")
        repo.insert("2026-12-02", "打卡", "daka")
        // MapData insert takes value, key, then note, so 好用 is the value and the date is the key.
        repo.insert("好用", "2026-12-02", "feedback")
        // update finds the row by value and changes its key, so selectByValue returns the new
        // date.
        repo.update("好用", "2026-12-03", "feedback")
        assertEquals(listOf("2026-12-03"), repo.selectByValue("好用").first().map { it.mapKey })
        repo.deleteByValue("2026-12-01")
        assertEquals(listOf("2026-12-02"), repo.selectByNote("daka").first().map { it.mapValue })
        // deleteByNote removes the remaining daka row and leaves the feedback row.
        repo.deleteByNote("daka")
        assertEquals(listOf("好用"), repo.selectAll().first().map { it.mapValue })
        repo.deleteAll()
        assertEquals(0, repo.selectAll().first().size)
    }
}
