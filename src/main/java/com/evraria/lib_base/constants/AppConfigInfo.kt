package com.evraria.lib_base.constants

object AppConfigInfo {
    // 隐私政策页面，随应用放在 assets 中
    const val APP_PRIVACY_URL = "file:///android_asset/privacy.html"
}
