/*
 * Shows a home screen that fills a date label and a daily sentence card, wires three shortcut rows
 * to other screens, and lists a fixed set of videos. initView runs the setup once: it derives
 * today's sentence from the date, then updateSentenceToday shows it in English and flips the
 * card's language on each later tap, using isEnglish as shared toggle state. onResume reloads the
 * ad banner each time the fragment comes back to the foreground, so it runs after the view setup.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.R
import com.evraria.module_main.activity.BasexA1DakaActivity
import com.evraria.module_main.data.DailyEnglish
import com.evraria.module_main.data.basexA0Sentences
import com.evraria.module_main.databinding.FragmentBasexA0HomeBinding
import com.evraria.module_user.utils.AppUsersInfoUtils
import com.evraria.module_video.videoAdapter.ActiveVideoAdapter10
import com.evraria.module_video.videoData.basexA0VideoList
import com.pangolin.lib_gromore_ad.config.CSJAdMangeHolder
import java.time.LocalDate
import kotlin.random.Random

class BasexA0HomeFragment: BaseViewModelFragment<FragmentBasexA0HomeBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentBasexA0HomeBinding {
        return FragmentBasexA0HomeBinding.inflate(layoutInflater)
    }

    /**
     * Tracks which language the card currently shows; it starts false so the first
     * updateSentenceToday call in initView switches the card to English.
     */
    private var isEnglish: Boolean = false
    /**
     * Set once in initView from the date; it is public and nullable, so updateSentenceToday checks
     * it for null before use.
     */
    var sentenceToday: DailyEnglish? = null

    /**
     * Built on first access, which happens in initView when the list is bound.
     */
    private val videoAdapter: ActiveVideoAdapter10 by lazy {
        ActiveVideoAdapter10("单词发音")
    }

    override fun initView(view: View) {
        val date = LocalDate.now()
        val year = date.year
        val month = date.monthValue
        val day = date.dayOfMonth
        // Zero-pads month and day so the label is always four, two and two digits, e.g. month 3
        // and day 5 give 03/05.
        binding.tvDate.text = String.format("%04d/%02d/%02d", year, month, day)
        sentenceToday = getDailyEnglish(year, month, day)
        updateSentenceToday()

        // Each tap calls the same toggle, so the language alternates: the initial call shows
        // English, the first tap shows Chinese, the second shows English again.
        binding.ivChangeLanguage.setOnClickListener {
            updateSentenceToday()
        }

        // setOnFastClickListener is used for navigation rows; the language toggle above uses a
        // plain listener.
        binding.llItem01.setOnFastClickListener {
            requireContext().startActivity(Intent(requireContext(), BasexA1DakaActivity::class.java))
        }

        binding.llItem02.setOnFastClickListener {
            BrowserActivity.start(
                requireContext(),
                "http://m.qsbdc.com/wx_word/index.php?uid=1224&mini=80&id=8###",
                true,
                "词汇量测试",
            )
        }

        binding.llItem03.setOnFastClickListener {
            BrowserActivity.start(
                requireContext(),
                "https://fanyi.baidu.com/#en/zh/translate",
                true,
                "百度翻译",
            )
        }

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = videoAdapter
        // The adapter receives the shared video list object itself, not a copy.
        videoAdapter.refreshData(basexA0VideoList)
    }

    // The date-based seed picks the same sentence for the whole day
    private fun getDailyEnglish(year: Int, month: Int, day: Int): DailyEnglish {
        // Packs the date into one number, e.g. month 3 and day 5 add 305 to year times 10000;
        // month and day stay below 100, so each calendar day gets a distinct seed.
        val seed = year * 10000 + month * 100 + day
        val random = Random(seed)
        // Random with a fixed seed is deterministic, so the same index comes back on every call
        // that day; nextInt throws if the sentence list is empty.
        val index = random.nextInt(basexA0Sentences.size)
        return basexA0Sentences[index]
    }

    private fun updateSentenceToday() {
        if (sentenceToday == null) {
            toastShort("加载失败，请稍后再试")
            return
        }
        // The branch shows the language opposite to the current one and then flips the flag, so
        // each call toggles title, icon and text together.
        if (isEnglish) {
            // 切换为中文
            binding.tvCardTitle.text = "每日英文"
            binding.ivChangeLanguage.setImageResource(R.drawable.basex_a0_icon_zh)
            binding.tvMessage.text = sentenceToday!!.content_zh
            isEnglish = false
        } else {
            // 切换为英文
            binding.tvCardTitle.text = "Daily English"
            binding.ivChangeLanguage.setImageResource(R.drawable.basex_a0_icon_en)
            binding.tvMessage.text = sentenceToday!!.content_en
            isEnglish = true
        }
    }

    override fun onResume() {
        super.onResume()

        // 广告控制
        CSJAdMangeHolder.loadInformationFlowAd(
            requireActivity(),
            binding.flAdBanner,
            "1001",
            AppUsersInfoUtils.isVip()
        )
    }
}
