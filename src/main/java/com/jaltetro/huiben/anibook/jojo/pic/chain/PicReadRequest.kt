package com.jaltetro.huiben.anibook.jojo.pic.chain

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.player.PlayerParamsBean
import java.io.Serializable

/**
 * 阅读信息请求体
 */
data class PicReadRequest(
    val context: FragmentActivity,
    val paramsBean: PlayerParamsBean,
    val dismissLoadingInvoke: DismissLoadingInteractive? = null
): Serializable
