/*
 * Two mutable string values, which OneKeyCoreImpl.load resets to "name" and "url".
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

object OneKeyConstant {

    var PROTOCOL_WEB_VIEW_NAME = "name"
    var PROTOCOL_WEB_VIEW_URL = "url"

}
