package com.jaltetro.huiben.service.book

import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV

/**
 * The read mode the reader starts in: auto page turning (the stored choice, on at first).
 */
object AutoReadHelper {
    fun isAutoRead(): Boolean = AniBookPlayerMMKV.getBoolean(CocosHelper.KEY_READ_MODE, true)
}
