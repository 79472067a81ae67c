@file:JvmName("AuthDataKt")

package cn.ralneza.jaltetro.android.client.feat.account.auth

/**
 * 人机验证结果
 */
//=====人机验证返回操作状态=========

/**
 * 操作成功
 */
const val STATUS_SUCCESS = 0

/**
 * 用户取消验证
 */
const val STATUS_USER_CANCEL = 2

/**
 * 注入js交互错误
 */
const val STATUS_JS_FAILED = 3

/**
 * 验证失败，无权访问
 */
const val STATUS_NOT_VERIFIED = 4

/**
 * 访问被禁止
 */
const val STATUS_FORBIDDEN = 5



/**
 * H5加载超时
 */
const val STATUS_LOAD_TIMEOUT: Int = 999
