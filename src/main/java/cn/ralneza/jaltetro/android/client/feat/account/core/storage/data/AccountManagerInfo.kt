/*
 * Fixed Int codes for credential types and operate types; the credential values jump from 2 to 7.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

const val CREDENTIAL_TYPE_PHONE = 1 // 手机号（credential对应手机号）
const val CREDENTIAL_TYPE_WECHAT = 2 // 公众号
const val CREDENTIAL_TYPE_HW = 7 // 华为SDK（credential对应华为sdk)
const val OPERATE_TYPE_CHANGE = 1
const val OPERATE_TYPE_BIND = 2
const val OPERATE_TYPE_UNBIND = 3
