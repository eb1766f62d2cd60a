/*
 * Drives the 单词 tab and the word-book details screen. It covers the search box, the seeded grid of
 * books, the dialogs that add words and create, rename or delete books, and the collection view.
 * Dialogs are reached through dialogView and enter, which find views by id among shown views and
 * wait for the toast that answers each submit. State is checked in the database through the repos
 * and polled with waitUntil, since writes run on other threads. Each call to books or words takes
 * one snapshot of all rows.
 */
package com.evraria.module_main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.activity.BasexC1WordbookDetailsActivity
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.data.wordbookImageList
import com.evraria.module_main.fragment.BasexC0WordsFragment
import com.evraria.module_main.room.WordBook
import com.evraria.module_main.room.WordRepo
import com.evraria.module_main.room.WordbookRepo
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WordsTest {

    @Before
    fun setUp() = clearDatabase()

    /** The view with this id in the newest shown dialog: the screen may hold the same id. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> Activity.dialogView(id: Int): T {
        // A dialog may show a moment after the tap, so the code waits for the id to appear before
        // picking.
        waitUntil { window.decorView.allViews().any { it.id == id && it.isShown } }
        // allViews walks depth first, and last takes the match found latest in that walk.
        return window.decorView.allViews().last { it.id == id && it.isShown } as T
    }

    /** Types into the open dialog's fields, presses 确定 and waits for the toast. */
    private fun Activity.enter(toast: String, vararg fields: Pair<Int, String>) {
        // Fields not named here keep what they held from the attempt before.
        for ((id, text) in fields) dialogView<EditText>(id).setText(text)
        dialogView<View>(R.id.btn_enter).performClick()
        // Each submit is judged only by its toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == toast }
    }

    private fun books() = io { WordbookRepo.getInstance().selectAll().first() }

    private fun words() = io { WordRepo.getInstance().selectAll().first() }

    /**
     * These are the three extras the details screen reads.
     */
    private fun openBook(id: Int, name: String = "书", image: Int = wordbookImageList[0].imageRid) =
        Robolectric.buildActivity(BasexC1WordbookDetailsActivity::class.java, Intent()
            .putExtra("wordbookId", id).putExtra("wordbookName", name).putExtra("wordbookImageRid", image)).setup().get()

    private fun newBook(name: String): Int {
        // Inserts through the repo directly, then finds the id by name, so any name passed here
        // must be unique.
        io { WordbookRepo.getInstance().insert(wordbookImageList[0].imageRid, name) }
        return books().first { it.name == name }.id
    }

    private fun openWordsTab(): Pair<MainActivity, BasexC0WordsFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each call builds a new MainActivity and opens its 单词 tab.
        return activity to activity.openTab<BasexC0WordsFragment>("单词")
    }

    @Test
    fun searchRefusesEmptyTextAndTranslatesAWord() {
        val (activity, words) = openWordsTab()
        words.binding.llSearch.performClick()
        // With the box empty, search is refused with a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())
        words.binding.etSearch.setText("apple")
        // idle lets the fast-click window pass so that the second tap counts.
        idle()
        words.binding.llSearch.performClick()
        // The typed word is appended to the translate url.
        assertEquals("https://fanyi.baidu.com/#en/zh/apple", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun gridIsSeededOnceAndCreatesBooksByTheNameRules() {
        val (activity, words) = openWordsTab()
        // A fresh database is seeded with two books, 新建 and 默认生词本, as the final check shows.
        waitUntil { words.binding.rvList.adapter!!.itemCount == 2 }
        val grid = words.binding.rvList
        // Tile order is not assumed, so the 新建 tile is found by its name.
        val newTile = (0..1).map { grid.item(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == "新建" }
        newTile.performClick()
        // The name rules are tried in order: empty, 11 characters (too long), an existing name,
        // and the reserved 新建.
        activity.enter("单词本名称不能为空", R.id.et_name to "")
        activity.enter("单词本名称太长", R.id.et_name to "12345678901")
        activity.enter("此单词本已存在", R.id.et_name to "默认生词本")
        activity.enter("请更换词本名称", R.id.et_name to "新建")
        // Picks cover 2 in the dialog's image list, so the saved book must carry
        // wordbookImageList[2].
        activity.dialogView<RecyclerView>(R.id.rv_list).item(2).findViewById<View>(R.id.iv_image).performClick()
        activity.enter("新建成功", R.id.et_name to "旅行")
        waitUntil { grid.adapter!!.itemCount == 3 }
        assertEquals(wordbookImageList[2].imageRid, books().first { it.name == "旅行" }.imageRid)
        (0..2).map { grid.item(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == "旅行" }.performClick()
        // Tapping the new tile opens details with that book's id.
        assertEquals(books().first { it.name == "旅行" }.id, shadowOf(activity).nextStartedActivity.getIntExtra("wordbookId", 0))

        // The seeds are not doubled when the tab opens again.
        activity.findText("首页")!!.performClick()
        // A second activity opens the tab on a database that already holds the seeds.
        openWordsTab()
        idle(1000)
        // The names are sorted so that only the set of three books is checked, not their order.
        assertEquals(listOf("新建", "旅行", "默认生词本"), books().map { it.name }.sorted())
    }

    @Test
    fun addingAWordFollowsTheRulesAndKeepsChineseOutOfTheEnglishField() {
        val bookId = newBook("旅行")
        val book = openBook(bookId, "旅行")
        // A visible llNull is the empty-list state of a book with no words.
        waitUntil { book.binding.llNull.visibility == View.VISIBLE }
        book.binding.ivAdd.performClick()
        book.enter("单词不能为空", R.id.et_content_en to "", R.id.et_content_zh to "")
        // Only the English field is set here, and the Chinese field is still empty from the
        // previous try.
        book.enter("释义不能为空", R.id.et_content_en to "apple")
        // 31 letters of English is refused, and the next line refuses 101 Chinese characters.
        book.enter("单词太长", R.id.et_content_en to "a".repeat(31), R.id.et_content_zh to "苹果")
        book.enter("释义太长", R.id.et_content_en to "apple", R.id.et_content_zh to "果".repeat(101))
        book.dialogView<EditText>(R.id.et_content_en).setText("ap苹果ple")
        // The English field drops Han characters as text is set, so ap苹果ple becomes apple.
        assertEquals("apple", book.dialogView<EditText>(R.id.et_content_en).text.toString())
        book.enter("添加成功", R.id.et_content_zh to "苹果")
        waitUntil { book.binding.rvList.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, book.binding.llNull.visibility)
        // A new word is stored in the open book and is not collected.
        assertEquals(listOf(Triple(bookId, "apple", 0)), words().map { Triple(it.wordBookId, it.content_en, it.isCollected) })
    }

    @Test
    fun collectTogglesAndEditingFromTheCollectionKeepsBookAndFlag() {
        val bookId = newBook("旅行")
        io { WordRepo.getInstance().insert(bookId, "apple", "苹果", 1) }
        // Opened with -2, the screen lists the collected word from book 旅行 and hides the add
        // button.
        val collection = openBook(-2, "收藏单词本")
        assertEquals(View.GONE, collection.binding.ivAdd.visibility)
        collection.binding.rvList.item(0).findViewById<View>(R.id.iv_details).performClick()
        assertEquals("苹果", collection.dialogView<TextView>(R.id.tv_word_content_zh).text.toString())
        val star = collection.dialogView<View>(R.id.iv_star)
        // The star toggles the flag. At 0 the word leaves the collection list and the empty state
        // shows.
        star.performClick()
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        waitUntil { words().single().isCollected == 0 && collection.binding.llNull.visibility == View.VISIBLE }
        star.performClick()
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
        waitUntil { words().single().isCollected == 1 }

        // Edit opens a form filled with the word's current text.
        collection.dialogView<View>(R.id.iv_edit).performClick()
        assertEquals("apple", collection.dialogView<EditText>(R.id.et_content_en).text.toString())
        collection.enter("修改成功", R.id.et_content_zh to "苹果树")
        waitUntil { words().single().content_zh == "苹果树" }
        // Saving from the collection keeps the word's own book id and its collected flag, not -2.
        assertEquals(bookId to 1, words().single().let { it.wordBookId to it.isCollected })
    }

    @Test
    fun wordIsSearchedAndDeletedAfterConfirming() {
        io { WordRepo.getInstance().insert(-3, "rain", "雨", 0) }
        val book = openBook(-3, "默认生词本")
        // The 默认生词本 book hides both rename and delete.
        assertEquals(View.GONE, book.binding.ivEdit.visibility)
        assertEquals(View.GONE, book.binding.ivDelete.visibility)
        val row = book.binding.rvList.item(0)
        row.findViewById<View>(R.id.iv_details).performClick()
        // Search in the details dialog opens the translate url for the word.
        book.dialogView<View>(R.id.iv_search).performClick()
        assertEquals("https://fanyi.baidu.com/#en/zh/rain", shadowOf(book).nextStartedActivity.getStringExtra("url"))
        // idle lets the fast-click window pass so that the next details tap counts.
        idle()
        row.findViewById<View>(R.id.iv_details).performClick()
        book.dialogView<View>(R.id.iv_delete).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Delete asks first, and only confirming removes the word.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { words().isEmpty() }
    }

    @Test
    fun bookIsRenamedWithANewCoverAndDeletedWithItsWords() {
        val bookId = newBook("旅行")
        io {
            WordRepo.getInstance().insert(bookId, "map", "地图", 0)
            // This word sits in another book and must survive the delete.
            WordRepo.getInstance().insert(-3, "rain", "雨", 0)
        }
        val book = openBook(bookId, "旅行")
        book.binding.ivEdit.performClick()
        assertEquals("旅行", book.dialogView<EditText>(R.id.et_name).text.toString())
        book.enter("单词本名称不能为空", R.id.et_name to "")
        book.enter("单词本名称太长", R.id.et_name to "12345678901")
        // Chooses cover 3 for the rename.
        book.dialogView<RecyclerView>(R.id.rv_list).item(3).findViewById<View>(R.id.iv_image).performClick()
        book.enter("修改成功", R.id.et_name to "出行")
        // The title changes on screen at once, but the row is written async, so the next check
        // polls.
        assertEquals("出行", book.binding.tvTitle.text.toString())
        waitUntil { books().single { it.id == bookId }.name == "出行" }
        // WordBook takes image, name, then id, and the row keeps its id.
        assertEquals(WordBook(wordbookImageList[3].imageRid, "出行", bookId), books().single { it.id == bookId })

        book.binding.ivDelete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the delete finishes the screen and removes the book and its words, leaving
        // rain in -3.
        waitUntil { book.isFinishing }
        waitUntil { books().none { it.id == bookId } && words().map { it.content_en } == listOf("rain") }
    }

    @Test
    fun missingBookClosesTheScreen() {
        // Built with no extras, the screen shows a toast and finishes.
        val book = Robolectric.buildActivity(BasexC1WordbookDetailsActivity::class.java).setup().get()
        assertEquals("单词本不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(book.isFinishing)
    }
}
