/*
 * Screen showing the app's label from its application info and its version name from the package
 * manager, prefixed with 版本. It uses the plain BaseViewModel and the generated
 * ActivityAboutUsBinding, and fills both text views once in initView.
 */
package com.evraria.lib_base.ui

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityAboutUsBinding

/**
 * 关于我们: the app's name and version, read from the package.
 */
class AboutUsActivity : BaseViewModelActivity<ActivityAboutUsBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.tvName.text = applicationInfo.loadLabel(packageManager)
        binding.tvVersion.text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
