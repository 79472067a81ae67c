/*
 * Holds one constant, a Chinese label for the human-verification dialog.
 */
package cn.ralneza.jaltetro.android.client.feat.account

object  VerElementViewManager {
     const val VERIFICATION_DIALOG = "人机验证弹框"
}
