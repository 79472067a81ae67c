/*
 * Gathers the account feature's settings in one data class: the network environment, storage, app
 * ids, an optional HTTP client and interceptors, and flags that switch each login method on or
 * off.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.network.NetWorkEnvironment
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNoticeInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IAccountStorage

import okhttp3.OkHttpClient

/**
 * Only accountStorage has no default, so every caller must pass it, even if only as null. The var
 * fields can be changed after construction, and equality and copy cover all fifteen properties.
 */
data class AccountConfig(
    var environment: NetWorkEnvironment = NetWorkEnvironment("RELEASE"),
    var accountStorage: IAccountStorage?,
    val wxAppId: String = "",
    val oneKeyAppId: String = "",
    val okHttpClient: OkHttpClient? = null,
    val logInterceptor: AccountLogInterceptor? = null,
    var noticeInterceptor: AccountNoticeInterceptor? = null,
    val transferToCustomerServiceListener: TransferToCustomerServiceListener? = null,//转入人工客服
    val needOneKey: Boolean = true,
    var needMiniProgramLogin: Boolean = true, // 小程序授权登录
    val needWechat: Boolean = true,
    val needHw: Boolean = false, //是否需要接入华为ID登录
    val shanYanId: String = "",
    val needShanYan: Boolean = false, //是否需要接入iShanYan登录
    val mainlyByMiniProgram:MainlyByMiniProgram= MainlyByMiniProgram()
)
