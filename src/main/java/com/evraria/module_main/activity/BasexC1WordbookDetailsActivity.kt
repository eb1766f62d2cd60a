/*
 * Shows the words of a single wordbook and lets the user add, edit, collect and delete words, and
 * rename, re-image or delete the wordbook itself. initView reads the wordbook id, name and image
 * into the three fields and then calls initData, which observes a word list from wordViewModel and
 * pushes each new list into the adapter, so database writes elsewhere in the activity show up
 * without manual refreshes. The ids -3 and -2 select two built-in books with some toolbar actions
 * hidden. Each dialog callback writes through wordViewModel or wordbookViewModel and relies on
 * that observer to update the screen.
 */
package com.evraria.module_main.activity

import android.app.AlertDialog
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.R
import com.evraria.module_main.adapter.BasexC1WordAdapter
import com.evraria.module_main.adapter.BasexWorkbookDialogAdapter
import com.evraria.module_main.data.WordbookImage
import com.evraria.module_main.data.wordbookImageList
import com.evraria.module_main.databinding.ActivityBasexC1WordbookBinding
import com.evraria.module_main.room.Word
import com.evraria.module_main.room.WordBook
import com.evraria.module_main.room.wordViewModel
import com.evraria.module_main.room.wordbookViewModel
import com.evraria.module_main.utils.noChineseFilter
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * 生词本
 */
class BasexC1WordbookDetailsActivity: BaseViewModelActivity<ActivityBasexC1WordbookBinding, BaseViewModel>() {

    /**
     * Created on first access in initView; it receives a fresh list every time the observed query
     * emits.
     */
    private val wordAdapter by lazy {
        BasexC1WordAdapter()
    }

    /**
     * Filled in by initView before initData runs. -1 marks a missing value, -3 the default book
     * and -2 the collected-words view; any other value is a real wordbook id used in queries,
     * inserts, updates and deletes.
     */
    var wordbookId = -1
    var wordbookName: String? = null
    /**
     * This first-image default is overwritten in initView and later by the image picker in
     * editWordbook, whose saved WordBook takes this value.
     */
    var wordbookImageRid = wordbookImageList[0].imageRid

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityBasexC1WordbookBinding {
        return ActivityBasexC1WordbookBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = wordAdapter
        // A null item is ignored; otherwise the tapped word opens the details dialog.
        wordAdapter.onListClickListener = object : BaseRvAdapter.OnListClickListener<Word>{
            override fun itemClick(view: View?, position: Int, data: Word?) {
                data?.apply { showWordDetails(this) }
            }
        }

        // -1 is passed as the fallback for both ints, so a missing id or image shows up as -1 in
        // the check below.
        wordbookId = getInt("wordbookId", -1)
        wordbookName = getString("wordbookName")
        wordbookImageRid = getInt("wordbookImageRid", -1)
        // Any missing value shows a toast and finishes the activity, since later queries and
        // updates need all three.
        if ((wordbookId == -1) || (wordbookName == null) || (wordbookImageRid == -1)){
            toastShort("单词本不存在")
            finish()
        }

        initData()
        binding.apply {
            // Shows the full title text in a toast.
            tvTitle.setOnClickListener { toastShort(tvTitle.text) }

            ivReturn.setOnClickListener { finish() }
            ivAdd.setOnClickListener { addWord() }
            ivEdit.setOnClickListener { editWordbook() }
            ivDelete.setOnClickListener { deleteWordbook() }
        }
    }

    private fun initData() {
        // The id picks both the query and which toolbar buttons stay visible. The default book
        // (-3) can take new words but cannot be edited or deleted, the collected view (-2) allows
        // none of the three, and any other book keeps all of them.
        when (wordbookId){
            // 默认生词本
            -3 -> {
                binding.tvTitle.text = "默认生词本"
                binding.ivDelete.visibility= View.GONE
                binding.ivEdit.visibility = View.GONE
                wordViewModel.selectByWordBookId(-3).observe(this){ words ->
                    binding.llNull.visibility = if (words.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.rvList.visibility = if (words.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // A mutable copy is handed to the adapter on every emission, so the list also
                    // refreshes after edits, deletes and collection toggles.
                    wordAdapter.refreshData(words.toMutableList())
                }
            }

            // 收藏单词本
            -2 -> {
                binding.tvTitle.text = "收藏单词本"
                binding.ivAdd.visibility = View.GONE
                binding.ivDelete.visibility= View.GONE
                binding.ivEdit.visibility = View.GONE
                // This view is built from the collected flag, not from a wordbook id, so it can
                // hold words from every book.
                wordViewModel.selectCollected().observe(this){ words ->
                    binding.llNull.visibility = if (words.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.rvList.visibility = if (words.isNullOrEmpty()) View.GONE else View.VISIBLE
                    wordAdapter.refreshData(words.toMutableList())
                }
            }

            else -> {
                // Custom books show the stored name; editWordbook later sets the title directly
                // after a rename.
                binding.tvTitle.text = wordbookName
                wordViewModel.selectByWordBookId(wordbookId).observe(this){ words ->
                    binding.llNull.visibility = if (words.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.rvList.visibility = if (words.isNullOrEmpty()) View.GONE else View.VISIBLE
                    wordAdapter.refreshData(words.toMutableList())
                }
            }
        }
    }

    /*
    添加单词
     */
    private fun addWord() {
        BottomDialog.show("添加单词", "",
            object : OnBindView<BottomDialog?>(R.layout.dialog_basex_word_edit) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    val etContentEn = v?.findViewById<EditText>(R.id.et_content_en)
                    val etContentZh = v?.findViewById<EditText>(R.id.et_content_zh)
                    val btnCancel = v?.findViewById<Button>(R.id.btn_cancel)
                    val btnEnter = v?.findViewById<Button>(R.id.btn_enter)

                    // The English field gets noChineseFilter, as in editWord.
                    etContentEn?.filters = arrayOf(noChineseFilter) //屏蔽中文

                    btnCancel?.setOnClickListener { dialog?.dismiss() }
                    btnEnter?.setOnClickListener { onEnter(etContentEn, etContentZh, this@BasexC1WordbookDetailsActivity, dialog, it) }
                }

                private fun onEnter(etContentEn: EditText?, etContentZh: EditText?, activity: BasexC1WordbookDetailsActivity, dialog: BottomDialog?, v: View?) {
                    val contentEn = etContentEn?.text.toString()
                    val contentZh = etContentZh?.text.toString()

                    // Checks run in order and stop at the first failure, which leaves the dialog
                    // open. For example, a 31-character word with any non-empty meaning gets
                    // "单词太长", and a meaning of 101 characters gets "释义太长".
                    when{
                        contentEn.isEmpty() -> activity.toastShort("单词不能为空")
                        contentZh.isEmpty() -> activity.toastShort("释义不能为空")
                        contentEn.length > 30 -> activity.toastShort("单词太长")
                        contentZh.length > 100 -> activity.toastShort("释义太长")
                        else -> {
                            //更新到数据库
                            val word = Word(activity.wordbookId, contentEn, contentZh, 0, -1)
                            // The new row reaches the screen through the observer set up in
                            // initData, not through the adapter.
                            wordViewModel.insert(word)
                            activity.toastShort("添加成功")

                            dialog?.dismiss()
                        }
                    }
                }
            })
    }

    /*
    编辑生词本
     */
    private fun editWordbook() {
        // wordbookImageList is a shared top-level list; its selected flags are reset here so only
        // the image matching the current wordbook shows as chosen when the grid opens.
        for (i in wordbookImageList.indices){
            wordbookImageList[i].selected = wordbookImageList[i].imageRid == wordbookImageRid
        }

        BottomDialog.show("编辑生词本", "",
            object : OnBindView<BottomDialog?>(R.layout.dialog_shegnci_wordbook_edit) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    val editText = v?.findViewById<EditText>(R.id.et_name)
                    // Pre-fills the field with the current name so the user edits rather than
                    // retypes it.
                    editText?.setText(Editable.Factory.getInstance().newEditable(wordbookName))
                    editText?.inputType = InputType.TYPE_CLASS_TEXT
                    val rvList = v?.findViewById<RecyclerView>(R.id.rv_list)
                    val btnCancel = v?.findViewById<Button>(R.id.btn_cancel)
                    val btnEnter = v?.findViewById<Button>(R.id.btn_enter)

                    val adapter = BasexWorkbookDialogAdapter() //用户选择单词本图片的 adapter
                    // Six image choices per row.
                    rvList?.layoutManager = GridLayoutManager(this@BasexC1WordbookDetailsActivity, 6, RecyclerView.VERTICAL, false)
                    rvList?.adapter = adapter
                    adapter.refreshData(wordbookImageList) //显示内容
                    adapter.onListClickListener = object : BaseRvAdapter.OnListClickListener<WordbookImage> {
                        override fun itemClick(view: View?, position: Int, data: WordbookImage?) {
                            // 记录所选图片并更新选中状态
                            data?.let { image ->
                                wordbookImageRid = image.imageRid
                                for (item in wordbookImageList) {
                                    item.selected = item.imageRid == image.imageRid
                                }
                                // Every item's flag can change on a click, so the whole grid is
                                // redrawn.
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    btnCancel?.setOnClickListener { dialog?.dismiss() }
                    btnEnter?.setOnClickListener { onEnter(editText, this@BasexC1WordbookDetailsActivity, dialog) }
                }

                private fun onEnter(
                    editText: EditText?,
                    activity: BasexC1WordbookDetailsActivity,
                    dialog: BottomDialog?
                ) {
                    val name = editText?.text.toString()
                    // Names must be 1 to 10 characters; for example, an 11-character name is
                    // rejected with "单词本名称太长" and the dialog stays open.
                    when {
                        name.isEmpty() -> toastShort("单词本名称不能为空")
                        name.length > 10 -> toastShort("单词本名称太长")
                        else -> {
                            //更新到数据库
                            activity.wordbookName = name
                            // Arguments are the image resource, the name and this wordbook's id,
                            // so the update targets the row for this id.
                            val wordbook = WordBook(activity.wordbookImageRid, name, activity.wordbookId)

                            wordbookViewModel.update(wordbook)
                            // The title is only set once in initData and is not observed, so a
                            // rename has to update it here.
                            activity.binding.tvTitle.text = name
                            activity.toastShort("修改成功")

                            dialog?.dismiss()
                        }
                    }
                }
            })
    }

    /*
    删除生词本
     */
    private fun deleteWordbook() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("请确认确定删除当前生词本以及当前单词本的所有单词")
        // Removes the wordbook row and then all of its words before closing the screen. The delete
        // button is hidden for the -3 and -2 books, so only custom books reach this.
        builder.setPositiveButton("确定") { dialog, which->
            wordbookViewModel.delete(wordbookId)
            wordViewModel.deleteByWordbookId(wordbookId)
            this@BasexC1WordbookDetailsActivity.finish()
        }
        builder.setNegativeButton("取消") { dialog, which->
        }
        builder.create().show()
    }

    /*
    显示单词详细信息，可编辑、收藏、删除.
     */
    private fun showWordDetails(word: Word) {
        BottomDialog.show(word.content_en, "",
            object : OnBindView<BottomDialog?>(R.layout.dialog_basex_word_details) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    val tvContentZh = v?.findViewById<TextView>(R.id.tv_word_content_zh) //释义
                    val ivSearch = v?.findViewById<ImageView>(R.id.iv_search) //搜索
                    val ivEdit = v?.findViewById<ImageView>(R.id.iv_edit) //编辑
                    val ivIlike = v?.findViewById<ImageView>(R.id.iv_star) //收藏
                    val ivDelete = v?.findViewById<ImageView>(R.id.iv_delete) //删除

                    tvContentZh?.text = word.content_zh
                    // The star icon reflects the current flag: 1 shows the filled star and any
                    // other value shows the empty one.
                    if (word.isCollected == 1) ivIlike?.setImageResource(R.drawable.basex_c1_icon_i_like_fill)
                    else ivIlike?.setImageResource(R.drawable.basex_c1_icon_i_like_null)

                    // The dialog is closed first, then the English word is inserted into a Baidu
                    // Translate en→zh page and opened in BrowserActivity.
                    ivSearch?.setOnClickListener {
                        dialog?.dismiss()
                        val url = "https://fanyi.baidu.com/#en/zh/${word.content_en}"
                        BrowserActivity.start(this@BasexC1WordbookDetailsActivity, url, true, "百度翻译")
                    }
                    ivEdit?.setOnClickListener {
                        dialog?.dismiss()
                        editWord(word)
                    }
                    ivIlike?.setOnClickListener {
                        // Flips between 0 and 1: 0 becomes 1 and 1 becomes 0. The Word object from
                        // the adapter is changed in place before it is saved, so the icon and the
                        // stored row stay in step while the dialog is open.
                        word.isCollected = (word.isCollected + 1) % 2 //取反
                        if (word.isCollected == 1) {
                            ivIlike.setImageResource(R.drawable.basex_c1_icon_i_like_fill)
                            toastShort("已收藏")
                        } else {
                            ivIlike.setImageResource(R.drawable.basex_c1_icon_i_like_null)
                            toastShort("已取消收藏")
                        }
                        // In the -2 view, un-collecting makes the observer emit a list without
                        // this word.
                        wordViewModel.update(word) //更新数据库
                    }
                    ivDelete?.setOnClickListener {
                        dialog?.dismiss()
                        deleteWord(word)
                    }
                }
            })
    }

    //编辑单词
    internal fun editWord(word: Word) {
        BottomDialog.show("编辑单词", "",
            object : OnBindView<BottomDialog?>(R.layout.dialog_basex_word_edit) {
                override fun onBind(dialog: BottomDialog?, v: View?) {
                    val etContentEn = v?.findViewById<EditText>(R.id.et_content_en)
                    val etContentZh = v?.findViewById<EditText>(R.id.et_content_zh)
                    val btnCancel = v?.findViewById<Button>(R.id.btn_cancel)
                    val btnEnter = v?.findViewById<Button>(R.id.btn_enter)

                    // Unlike addWord, both fields start filled with the word's current text.
                    etContentEn?.filters = arrayOf(noChineseFilter) //屏蔽中文
                    etContentEn?.setText(Editable.Factory.getInstance().newEditable(word.content_en))
                    etContentZh?.setText(Editable.Factory.getInstance().newEditable(word.content_zh))

                    btnCancel?.setOnClickListener { dialog?.dismiss() }
                    btnEnter?.setOnClickListener { onEnter(etContentEn, etContentZh, this@BasexC1WordbookDetailsActivity, word, dialog) }
                }

                private fun onEnter(etContentEn: EditText?, etContentZh: EditText?, activity: BasexC1WordbookDetailsActivity, word: Word, dialog: BottomDialog?) {
                    val contentEn = etContentEn?.text.toString()
                    val contentZh = etContentZh?.text.toString()

                    // Same rules and messages as addWord: non-empty text, at most 30 characters
                    // for the word and 100 for the meaning.
                    when{
                        contentEn.isEmpty() -> activity.toastShort("单词不能为空")
                        contentZh.isEmpty() -> activity.toastShort("释义不能为空")
                        contentEn.length > 30 -> activity.toastShort("单词太长")
                        contentZh.length > 100 -> activity.toastShort("释义太长")
                        else -> {
                            //更新到数据库
                            val newWord = Word(word.wordBookId, contentEn, contentZh, word.isCollected, word.id)
                            wordViewModel.update(newWord)
                            activity.toastShort("修改成功")

                            dialog?.dismiss()
                        }
                    }
                }
            })
    }

    //删除单词
    internal fun deleteWord(word: Word) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("请确认确定删除当前单词")
        // Deletes by id only; the list updates through the observer in initData, and cancelling
        // does nothing.
        builder.setPositiveButton("确定") { dialog, which->
            wordViewModel.delete(word.id)
        }
        builder.setNegativeButton("取消") { dialog, which->
        }
        builder.create().show()
    }
}
