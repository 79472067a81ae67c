/*
 * Turns a callback-style ad data request into a coroutine result by resuming the held continuation
 * with the delivered ad bean, which may be null.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 广告数据回调结果包装
 *
 * 将广告数据回调结果传递给协程恢复
 */
internal class AdDataResumeCallback(
    private val continuation: CancellableContinuation<FullAdBean<WxH5AdBean>?>
) : (FullAdBean<WxH5AdBean>?) -> Unit {
    override fun invoke(bean: FullAdBean<WxH5AdBean>?) {
        // A continuation can be resumed only once, so each instance must be invoked at most once.
        continuation.resume(bean)
    }
}
