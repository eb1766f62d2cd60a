package com.evraria.lib_base.ui

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityContentProviderBinding

/**
 * 内容来源: a page of text, held by its layout, saying where the app's content comes from.
 */
class ContentProviderActivity : BaseViewModelActivity<ActivityContentProviderBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityContentProviderBinding {
        return ActivityContentProviderBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }
}
