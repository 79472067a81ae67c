/*
 * Declares an activity whose whole behavior is inherited from WeChatCallbackActivity.
 */
package com.jaltetro.biz.wechat.wxapi

import com.jaltetro.biz.wechat.WeChatCallbackActivity

class WXEntryActivity : WeChatCallbackActivity()
