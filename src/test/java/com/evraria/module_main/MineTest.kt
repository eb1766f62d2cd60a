/*
 * Drives the 我的 tab of MainActivity. It covers the rows that open the collection, privacy, content
 * and about screens, plus the feedback form and the cache-clearing dialog. Each row's intent is
 * read off the shadow queue and, where the screen matters, replayed into that activity. Feedback
 * is checked in the database through MapDataRepo. The cache check advances the paused main
 * looper's clock to get past the dialog's delay.
 */
package com.evraria.module_main

import com.evraria.lib_base.constants.AppConfigInfo
import com.evraria.lib_base.ui.AboutUsActivity
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.lib_base.ui.ContentProviderActivity
import com.evraria.lib_base.ui.FeedBackActivity
import com.evraria.module_main.activity.BasexC1WordbookDetailsActivity
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.fragment.BasexD0MineFragment
import com.evraria.module_main.room.MapDataRepo
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * openTab taps the title and waits until BasexD0MineFragment fills fl_container.
     */
    private fun openMineTab() = activity.openTab<BasexD0MineFragment>("我的")

    @Before
    fun setUp() = clearDatabase()

    @Test
    fun rowsOpenCollectionPrivacyContentAndAbout() {
        val mine = openMineTab()
        mine.binding.llItem01.performClick()
        val collection = shadowOf(activity).nextStartedActivity
        assertEquals(BasexC1WordbookDetailsActivity::class.java.name, collection.component!!.className)
        // -2 is the id the collection row sends. The default of -1 makes a missing extra fail the
        // check.
        assertEquals(-2, collection.getIntExtra("wordbookId", -1))

        mine.binding.llItem04.performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, privacy).setup().get()
        // The browser loads exactly the configured privacy url.
        assertEquals(AppConfigInfo.APP_PRIVACY_URL, shadowOf(browser.binding.webView).lastLoadedUrl)

        mine.binding.llItem05.performClick()
        assertEquals(ContentProviderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        mine.binding.llItem06.performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("英语单词", about.binding.tvName.text.toString())
        // Name and version text are read from the about screen as it was started from this row.
        assertEquals("版本 1.0", about.binding.tvVersion.text.toString())
    }

    @Test
    fun feedbackRefusesEmptyTextAndKeepsTheRest() {
        openMineTab().binding.llItem02.performClick()
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        feedback.binding.btnSubmit.performClick()
        // An empty submit is refused with a toast.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        feedback.binding.etContent.setText("希望多一些文章")
        feedback.binding.btnSubmit.performClick()
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // The kept text becomes the value of one MapData row noted feedback. The write is async,
        // so the check polls.
        waitUntil { io { MapDataRepo.getInstance().selectByNote("feedback").first() }.map { it.mapValue } == listOf("希望多一些文章") }
    }

    @Test
    fun clearCacheShowsLoadingThenDone() {
        openMineTab().binding.llItem03.performClick()
        // Right after the tap the WaitDialog is up and no toast has shown yet.
        assertTrue(BaseDialog.getRunningDialogList().any { it is WaitDialog && it.isShow })
        assertNull(ShadowToast.getTextOfLatestToast())
        // Advancing 1600 ms of looper time passes the delayed finish, after which the toast shows
        // and the dialog is gone.
        idle(1600)
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast())
        assertTrue(BaseDialog.getRunningDialogList().none { it is WaitDialog })
    }
}
