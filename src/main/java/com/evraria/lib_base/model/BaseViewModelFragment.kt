/*
 * Base of the tab screens: creates the view model and the view binding, returns the binding's
 * root as the view and calls initView once it is created.
 */
package com.evraria.lib_base.model

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Subclasses inflate their own binding in createViewBinding, which receives no inflater or
 * container; viewModel and binding exist only after onCreateView.
 */
abstract class BaseViewModelFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both are made anew each time the fragment's view is created, so a recreated view gets a
        // fresh binding and view model.
        viewModel = createViewModel()
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    fun toastShort(text: CharSequence?) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog(text: CharSequence) {
        // WaitDialog needs DialogX to be initialised, which BaseApplication does at start;
        // hideLoadingDialog closes the dialog.
        WaitDialog.show(requireActivity(), text)
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }

    fun startOrdinaryJump(cls: Class<*>) {
        // requireContext throws if the fragment is not attached.
        startActivity(Intent(requireContext(), cls))
    }
}
