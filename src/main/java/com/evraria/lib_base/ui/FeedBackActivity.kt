/*
 * Screen where the user types feedback and submits it. A tap with empty text only shows a toast;
 * otherwise the text goes to MapDataRepo on a background coroutine, and the screen thanks the user
 * and closes at once.
 */
package com.evraria.lib_base.ui

import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityFeedBackBinding
import com.evraria.module_main.room.MapDataRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * 意见反馈: the text is kept as a MapData row (value the text, key the date, note "feedback").
 */
class FeedBackActivity : BaseViewModelActivity<ActivityFeedBackBinding, BaseViewModel>() {

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityFeedBackBinding {
        return ActivityFeedBackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text.toString()
            if (content.isEmpty()) return@setOnClickListener toastShort("反馈内容不能为空")
            // This scope is not tied to the activity, so the insert carries on after finish()
            // below; the toast and finish do not wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                MapDataRepo.getInstance().insert(content, LocalDate.now().toString(), "feedback")
            }
            toastShort("感谢您的反馈")
            finish()
        }
    }
}
