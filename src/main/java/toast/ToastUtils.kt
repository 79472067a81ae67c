/*
 * Forwards a short toast text to ToastUtil.showShort.
 */
package toast

import com.jaltetro.huiben.util.ToastUtil

/**
 * 短提示（见 ToastUtil）。
 */
object ToastUtils {
    /**
     * Returns whatever ToastUtil.showShort returns.
     */
    @JvmStatic
    fun showShort(text: CharSequence?) = ToastUtil.showShort(text)
}
