/*
 * Shows a reading screen that lists a fixed set of articles and requests an ad banner each time
 * the fragment is resumed. initView binds the list once; onResume runs on every return to the
 * foreground.
 */
package com.evraria.module_main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_main.adapter.BasexB0ArticleAdapter
import com.evraria.module_main.data.chengciB0Articles
import com.evraria.module_main.databinding.FragmentBasexB0ReadBinding
import com.evraria.module_user.utils.AppUsersInfoUtils
import com.pangolin.lib_gromore_ad.config.CSJAdMangeHolder

class BasexB0ReadFragment: BaseViewModelFragment<FragmentBasexB0ReadBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentBasexB0ReadBinding {
        return FragmentBasexB0ReadBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily on first access in initView.
     */
    private val articleAdapter: BasexB0ArticleAdapter by lazy {
        BasexB0ArticleAdapter()
    }

    override fun initView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = articleAdapter
        // toMutableList hands the adapter a new list copy, so changes the adapter makes to it
        // leave the shared article data untouched.
        articleAdapter.refreshData(chengciB0Articles.toMutableList())
    }

    override fun onResume() {
        super.onResume()

        // 广告控制
        CSJAdMangeHolder.loadInformationFlowAd(
            requireActivity(),
            binding.flAdBanner,
            "1002",
            AppUsersInfoUtils.isVip()
        )
    }
}
