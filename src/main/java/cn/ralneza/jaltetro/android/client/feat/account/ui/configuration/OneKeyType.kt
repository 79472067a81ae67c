/*
 * Lint limits Ints annotated with this to TYPE_ALI or TYPE_SHAN_YAN; runtime retention keeps the
 * annotation visible to reflection.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(OneKeyType.TYPE_ALI, OneKeyType.TYPE_SHAN_YAN)
annotation class OneKeyType {
    companion object {
        const val TYPE_ALI = 0  // 采用阿里云一键登录方式
        const val TYPE_SHAN_YAN = 1   // 采用闪验方案
    }
}
