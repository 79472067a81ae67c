package cn.ralneza.jaltetro.android.client.feat.account.core.callback

/**
 *# @Description Binder中接收账户页面结果的Callback
 */
abstract class AccountResultCodeBinderCallback:IAccountResultCallBack.Stub()
