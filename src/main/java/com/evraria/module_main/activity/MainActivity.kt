/*
 * Home activity with four tab labels above a fragment container, and the first tab shows at start.
 * Tapping tab i turns its label red and the others gray. It also replaces the container's fragment
 * with a new one for that tab, so a tab's screen is rebuilt each time it is chosen.
 */
package com.evraria.module_main.activity

import android.graphics.Color
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.fragment.BasexA0HomeFragment
import com.evraria.module_main.fragment.BasexB0ReadFragment
import com.evraria.module_main.fragment.BasexC0WordsFragment
import com.evraria.module_main.fragment.BasexD0MineFragment

/**
 * 启动页: four tabs, each showing its screen.
 */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {

    /**
     * Lazy because binding exists only once onCreate has made it; the list is first read in
     * initView.
     */
    private val tabs by lazy { listOf(binding.tvTab01, binding.tvTab02, binding.tvTab03, binding.tvTab04) }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        showTab(0)
    }

    private fun showTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.setTextColor(if (i == index) Color.parseColor("#d81e06") else Color.GRAY) }
        // Index 3, like any index outside 0 to 2, falls to the mine tab.
        val fragment = when (index) {
            0 -> BasexA0HomeFragment()
            1 -> BasexB0ReadFragment()
            2 -> BasexC0WordsFragment()
            else -> BasexD0MineFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
