/*
 * String constants naming the close and verification-success click actions.
 */
package cn.ralneza.jaltetro.android.client.feat.account.verification.code

object VerClickActionManager {
    const val CLICK_ACTION_CLOSE = "关闭"
    const val CLICK_ACTION_SURE = "验证成功"
}
