package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.content.Context

/*
* 自定义协议跳转
* */
interface ProtocolJumpConfig {
    // 返回true,已经拦截处理完成了，sdk不用再处理了。 false,sdk自己去处理跳转
    fun onProtocolClick(context: Context, title: String, url: String): Boolean
}
