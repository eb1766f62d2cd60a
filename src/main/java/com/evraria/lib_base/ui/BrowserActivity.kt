/*
 * Shows a web page in a WebView, under a title bar with the given title.
 */
package com.evraria.lib_base.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityBrowserBinding

class BrowserActivity : BaseViewModelActivity<ActivityBrowserBinding, BaseViewModel>() {

    companion object {
        /**
         * Opens url; showTitle shows or hides the title bar.
         */
        fun start(context: Context, url: String, showTitle: Boolean, title: String = "") {
            context.startActivity(
                Intent(context, BrowserActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("showTitle", showTitle)
                    .putExtra("title", title)
            )
        }
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityBrowserBinding {
        return ActivityBrowserBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.tvTitle.text = getString("title")
        binding.tvTitle.visibility = if (intent.getBooleanExtra("showTitle", true)) View.VISIBLE else View.GONE
        binding.webView.settings.javaScriptEnabled = true
        // Links open in this WebView rather than in another browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(getString("url").orEmpty())
    }
}
