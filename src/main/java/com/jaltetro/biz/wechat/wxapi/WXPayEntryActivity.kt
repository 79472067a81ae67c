package com.jaltetro.biz.wechat.wxapi

import com.jaltetro.biz.wechat.WeChatCallbackActivity

/**
 * 微信支付回调
 */
class WXPayEntryActivity : WeChatCallbackActivity()
