/*
 * Click-debouncing extensions. The two setOnSingleClickListener overloads install an
 * OnSingleClickListener wrapper, and throttleFirst disables the view for a fixed time instead.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 防止按钮操作太快
 * @param l 点击事件
 */
fun View.setOnSingleClickListener(l: View.OnClickListener) {
    setOnClickListener(OnSingleClickListener(l))
}

/**
 * @param delayMillis 按钮在被点击后，这段时间内防止再次被点击
 */
suspend fun View.throttleFirst(delayMillis: Long = 400L) {
    // Runs on the main thread because it changes view state. The view stays unclickable for
    // delayMillis, 400 ms by default. If the coroutine is cancelled during delay, isClickable
    // stays false.
    withContext(Dispatchers.Main) {
        isClickable = false
        delay(delayMillis)
        isClickable = true
    }
}

fun View.setOnSingleClickListener(l: (v: View) -> Unit) {
    setOnClickListener(OnSingleClickListener(l))
}
