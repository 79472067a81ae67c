/*
 * A LinearLayout that holds a book list, which must be assigned before it is read.
 */
package com.jaltetro.huiben.home.widget

import android.widget.LinearLayout

import com.jaltetro.huiben.bean.AniBookBean

import java.util.ArrayList

class AniBookShelfView protected constructor(): LinearLayout(null) {
    lateinit var bookList: ArrayList<AniBookBean>

}
