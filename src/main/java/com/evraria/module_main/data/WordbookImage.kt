/*
 * Word-book covers to choose from, as drawable ids with a mutable selected flag.
 */
package com.evraria.module_main.data

import com.evraria.module_main.R

// 生词本封面
data class WordbookImage(val imageRid: Int, var selected: Boolean)

/**
 * One shared list, so a flag set here stays set for every reader.
 */
val wordbookImageList = listOf(
    WordbookImage(R.drawable.basex_c0_book_01, false),
    WordbookImage(R.drawable.basex_c0_book_02, false),
    WordbookImage(R.drawable.basex_c0_book_03, false),
    WordbookImage(R.drawable.basex_c0_book_04, false),
    WordbookImage(R.drawable.basex_c0_book_05, false),
    WordbookImage(R.drawable.basex_c0_book_06, false),
)
