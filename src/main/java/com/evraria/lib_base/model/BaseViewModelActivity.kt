/*
 * Base of every screen: creates the view model and the view binding, shows the binding's root and
 * then calls initView. Extras are read with getInt and getString.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        binding = createViewBinding()
        setContentView(binding.root)
        initView()
    }

    fun getInt(key: String, default: Int): Int = intent.getIntExtra(key, default)

    fun getString(key: String): String? = intent.getStringExtra(key)

    fun toastShort(text: CharSequence?) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
