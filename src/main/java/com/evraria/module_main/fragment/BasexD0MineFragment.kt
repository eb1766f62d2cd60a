/*
 * Builds the "mine" screen: it inflates its view binding, wires six rows to open the
 * collected-words list, feedback, a timed cache-clear message, the privacy page, the content
 * screen and the about screen, and loads a feed ad into flAdBanner every time the fragment
 * resumes. The base fragment creates the view model and binding and calls initView, so the
 * listeners exist before any tap.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.view.View

import com.evraria.lib_base.constants.AppConfigInfo
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.ui.AboutUsActivity
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.lib_base.ui.ContentProviderActivity
import com.evraria.lib_base.ui.FeedBackActivity
import com.evraria.module_main.R
import com.evraria.module_main.activity.BasexC1WordbookDetailsActivity
import com.evraria.module_main.databinding.FragmentBasexD0MineBinding
import com.evraria.module_user.utils.AppUsersInfoUtils
import com.pangolin.lib_gromore_ad.config.CSJAdMangeHolder

class BasexD0MineFragment : BaseViewModelFragment<FragmentBasexD0MineBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentBasexD0MineBinding {
        return FragmentBasexD0MineBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        binding.llItem01.setOnFastClickListener {
            startActivity(Intent(requireContext(), BasexC1WordbookDetailsActivity::class.java).putExtra("wordbookId", -2)
                .putExtra("wordbookName", "收藏单词本").putExtra("wordbookImageRid", R.drawable.basex_c0_book_01))
        }
        binding.llItem02.setOnFastClickListener {
            startActivity(Intent(requireContext(), FeedBackActivity::class.java))
        }
        binding.llItem03.setOnFastClickListener {
            cacheClear()
        }
        binding.llItem04.setOnFastClickListener {
            // The privacy address comes from AppConfigInfo, so changing the page means changing
            // that constant rather than this call.
            BrowserActivity.start(requireContext(), AppConfigInfo.APP_PRIVACY_URL, true)
        }
        binding.llItem05.setOnFastClickListener {
            startOrdinaryJump(ContentProviderActivity::class.java)
        }
        binding.llItem06.setOnFastClickListener {
            startActivity(Intent(requireContext(), AboutUsActivity::class.java))
        }
    }

    private fun cacheClear() {
        showLoadingDialog("清理中...")
        // The callback is posted on a view, so it runs on the main thread once 1500 ms have
        // passed. During that time the dialog stays up, and then the toast replaces it. If the
        // view is gone before then, the callback still refers to it.
        binding.llItem02.postDelayed({
            hideLoadingDialog()
            toastShort("清理完成")
        }, 1500)
    }

    /**
     * This runs on every resume, so the ad is requested again each time the screen returns to the
     * foreground. The VIP flag is read fresh on each call and passed to the loader along with the
     * fixed string argument.
     */
    override fun onResume() {
        super.onResume()
        // 加载信息流广告
        CSJAdMangeHolder.loadInformationFlowAd(
            requireActivity(), binding.flAdBanner,
            "1004",
            AppUsersInfoUtils.isVip()
        )
    }
}
