/*
 * Stand-in for the ad SDK, which is not part of this project: no ad network is reached and no ad
 * is shown; for a VIP the banner's container is hidden.
 */
package com.pangolin.lib_gromore_ad.config

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object CSJAdMangeHolder {
    fun loadInformationFlowAd(activity: Activity, container: ViewGroup, codeId: String, isVip: Boolean) {
        container.visibility = if (isVip) View.GONE else View.VISIBLE
    }
}
