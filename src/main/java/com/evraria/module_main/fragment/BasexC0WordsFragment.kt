/*
 * Shows a word-book home screen: two fixed entries open the details activity, a search field opens
 * a translation page in an in-app browser, and a four-column grid lists every WordBook returned by
 * wordbookViewModel. On start it inserts the "默认生词本" book (-3) and the "新建" tile (-4) whenever a
 * lookup by that name comes back empty. Tapping the "新建" tile opens a bottom dialog where the user
 * names a book and picks a cover from the shared wordbookImageList. The picked cover is kept in
 * imageRid until the confirm button inserts the new WordBook.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.R
import com.evraria.module_main.activity.BasexC1WordbookDetailsActivity
import com.evraria.module_main.adapter.BasexC0WordbookAdapter
import com.evraria.module_main.adapter.BasexWorkbookDialogAdapter
import com.evraria.module_main.data.WordbookImage
import com.evraria.module_main.data.wordbookImageList
import com.evraria.module_main.databinding.FragmentBasexC0WordsBinding
import com.evraria.module_main.room.WordBook
import com.evraria.module_main.room.wordbookViewModel
import com.evraria.module_user.utils.AppUsersInfoUtils
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.pangolin.lib_gromore_ad.config.CSJAdMangeHolder
import android.widget.EditText

class BasexC0WordsFragment: BaseViewModelFragment<FragmentBasexC0WordsBinding, BaseViewModel>() {

    /**
     * Built lazily on first access, which happens in initView when the grid is wired up.
     */
    private val wordbookAdapter by lazy { BasexC0WordbookAdapter() }

    // 临时名称
    private var inputText = ""
    // 临时图片
    var imageRid = wordbookImageList[0].imageRid

    override fun initView(view: View) {

        // The check runs on every emission of this observer, so a row is inserted only while the
        // name lookup returns null or an empty list.
        wordbookViewModel.selectByName("默认生词本").observe(this, Observer {
            if (it.isNullOrEmpty()) wordbookViewModel.insert(WordBook(R.drawable.basex_c0_book_01, "默认生词本", -3))
        })

        wordbookViewModel.selectByName("新建").observe(this, Observer {
            if (it.isNullOrEmpty()) wordbookViewModel.insert(WordBook(R.drawable.basex_c0_image_03, "新建", -4))
        })

        binding.llSearch.setOnFastClickListener {
            val key = binding.etSearch.text.toString()
            if (key.isEmpty()) return@setOnFastClickListener toastShort("搜索内容不能为空")
            val url = "https://fanyi.baidu.com/#en/zh/$key"
            BrowserActivity.start(requireContext(), url, true, "百度翻译")
        }

        // Passes the fixed id -2 with its own name and image. Unlike -3 and -4, no row for -2 is
        // inserted here.
        binding.llItem01.setOnFastClickListener {
            requireContext().startActivity(
                Intent(context, BasexC1WordbookDetailsActivity::class.java).putExtra(
                    "wordbookId",
                    -2,
                ).putExtra("wordbookName", "收藏单词本").putExtra(
                    "wordbookImageRid",
                    R.drawable.basex_c0_book_01
                )
            )
        }

        // Opens the same details screen for the default book, using the id -3 that the seeding
        // observer above inserts.
        binding.llItem02.setOnFastClickListener {
            requireContext().startActivity(
                Intent(context, BasexC1WordbookDetailsActivity::class.java).putExtra(
                    "wordbookId",
                    -3
                ).putExtra("wordbookName", "默认生词本").putExtra(
                    "wordbookImageRid",
                    R.drawable.basex_c0_book_01
                )
            )
        }

        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = wordbookAdapter

        // Hides the grid when the list is null or empty. The adapter gets a mutable copy of each
        // emission.
        wordbookViewModel.selectAll().observe(this, Observer {
            binding.rvList.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            wordbookAdapter.refreshData(it.toMutableList())
        })

        wordbookAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<WordBook>{
            override fun itemClick(view: View, position: Int, data: WordBook) {
                // Only the 新建 tile reaches here (the adapter opens the others); position and data are not used.
                addWordbook()
            }
        })

    }

    /**
     * wordbookImageList is shared state that a previous dialog may have changed, so every flag is
     * cleared and the first cover is preselected. imageRid is set to match it before the dialog
     * opens.
     */
    private fun addWordbook() {
        for (i in wordbookImageList.indices) {
            wordbookImageList[i].selected = false
        }
        wordbookImageList[0].selected = true
        imageRid = wordbookImageList[0].imageRid
        BottomDialog("新建生词本","",object: OnBindView<BottomDialog>(R.layout.dialog_shegnci_wordbook_edit){
            override fun onBind(dialog: BottomDialog, v: View) {
                val et_name = v.findViewById<EditText>(R.id.et_name)
                et_name.inputType = InputType.TYPE_CLASS_TEXT
                val rv_list = v.findViewById<RecyclerView>(R.id.rv_list)
                val btn_cancel = v.findViewById<Button>(R.id.btn_cancel)
                val btn_enter = v.findViewById<Button>(R.id.btn_enter)
                val wordbookDialogAdapter = BasexWorkbookDialogAdapter()
                // Lays out the cover choices six per row. They come straight from the shared
                // wordbookImageList.
                rv_list.layoutManager = GridLayoutManager(requireContext(), 6, RecyclerView.VERTICAL, false)
                rv_list.adapter = wordbookDialogAdapter
                wordbookDialogAdapter.refreshData(wordbookImageList)
                wordbookDialogAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<WordbookImage>{
                    override fun itemClick(view: View, position: Int, data: WordbookImage) {

                        // Clears every flag and then marks the tapped position, so exactly one
                        // cover is selected when the adapter redraws.
                        for (i in wordbookImageList.indices) {
                            wordbookImageList[i].selected = false
                        }
                        for (i in wordbookImageList.indices) {
                            if (i == position) {
                                wordbookImageList[i].selected = true
                            }
                        }
                        wordbookImageList[position].selected = true
                        wordbookDialogAdapter.refreshData(wordbookImageList)

                        // Remembered for the confirm button, which reads imageRid when it builds
                        // the new WordBook.
                        imageRid = data.imageRid

                    }
                })
                btn_cancel.setOnClickListener {
                    dialog.dismiss()
                }
                // Checks run in order: empty name, then length, then the two reserved names.
                // Length counts chars, so a 10-character name passes and an 11-character one is
                // rejected. Only "默认生词本" and "新建" are refused; any other name is inserted even if
                // a book with it already exists.
                btn_enter.setOnClickListener {
                    val name = et_name.text.toString()
                    if (name.isEmpty()) return@setOnClickListener toastShort("单词本名称不能为空")
                    if (name.length > 10) return@setOnClickListener toastShort("单词本名称太长")
                    if (name == "默认生词本") return@setOnClickListener toastShort("此单词本已存在")
                    if (name == "新建") return@setOnClickListener toastShort("请更换词本名称")
                    inputText = name
                    // Uses whichever cover was last tapped, or the first one if none was tapped,
                    // and passes -1 as the third argument.
                    wordbookViewModel.insert(WordBook(imageRid, inputText, -1))
                    toastShort("新建成功")
                    dialog.dismiss()
                }
            }
        }).show()
    }

    /**
     * Inflated from the fragment's layoutInflater without a parent container.
     */
    override fun createViewBinding(): FragmentBasexC0WordsBinding {
        return FragmentBasexC0WordsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    /**
     * Runs on every resume, so the banner ad reloads each time the fragment comes back. The VIP
     * flag is read fresh on each call.
     */
    override fun onResume() {
        super.onResume()
        CSJAdMangeHolder.loadInformationFlowAd(requireActivity(), binding.flAdBanner, "1003", AppUsersInfoUtils.isVip())
    }

}
