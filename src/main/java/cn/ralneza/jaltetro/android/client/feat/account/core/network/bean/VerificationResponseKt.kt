/*
 * Status codes 1, 2 and 3 for VerificationResponse.status: success, recheck needed, and failure.
 */
@file:JvmName("VerificationResponseKt")

package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

const val VERIFICATION_RESPONSE_STATUS_SUCCESS = 1   //操作成功

const val VERIFICATION_RESPONSE_STATUS_RE_CHECK = 2  //需要二次确认

const val VERIFICATION_RESPONSE_STATUS_FAILED = 3  //校验失败
