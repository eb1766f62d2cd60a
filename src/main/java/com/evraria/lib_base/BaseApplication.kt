/*
 * The app's Application: keeps itself for code without a Context (the Room database) and starts
 * DialogX, which the bottom sheets and the loading dialog need.
 */
package com.evraria.lib_base

import android.app.Application
import com.kongzue.dialogx.DialogX

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        DialogX.init(this)
    }

    companion object {
        private lateinit var instance: BaseApplication

        fun getApplication(): Application = instance
    }
}
