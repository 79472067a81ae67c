/*
 * Base class creating one WeChat IWXAPI per instance from a context and app id.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 持有微信 SDK IWXAPI 的基类.
 */
abstract class AbsApi(context: Context, id: String) {
    /**
     * Signature checking is enabled, and the field is visible only inside this module.
     */
    internal val api: IWXAPI = WXAPIFactory.createWXAPI(
        context, id, true
    )
}
