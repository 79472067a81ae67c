/*
 * Triggers the init content provider by querying its package-based authority and ignoring the
 * result.
 */
package com.jaltetro.lib.widgets.globalclick

import android.content.Context
import android.net.Uri

object GlobalClick {

    /**
     * 主要是使用了 [ContentProvider]来做多进程中对共享参数对相关初始化
     */
    fun initCompatMultiProcess(context: Context) {
        context.contentResolver.query(
            Uri.parse("content://${context.packageName}.global-click-init-provider"),
            null, null, null, null
        )
    }

}
