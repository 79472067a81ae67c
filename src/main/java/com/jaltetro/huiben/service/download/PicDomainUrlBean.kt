/*
 * Holds a picture task's original URL list and its current, partly replaced URL list.
 */
package com.jaltetro.huiben.service.download

import androidx.annotation.Keep
import java.util.concurrent.CopyOnWriteArrayList

@Keep
class PicDomainUrlBean {
    val originUrlList: MutableList<String> = ArrayList()
    val newUrlList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
}
