/*
 * Intercepts WeChat SDK requests and responses; arguments may be null, and each call returns a
 * Boolean.
 */
package com.jaltetro.biz.wechat.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

interface WxCallbackInterceptor {
    fun onReq(request: BaseReq?):Boolean
    fun onResp(response: BaseResp?):Boolean
}
