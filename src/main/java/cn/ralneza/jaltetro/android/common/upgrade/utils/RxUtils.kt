package cn.ralneza.jaltetro.android.common.upgrade.utils

import c9.a_2
import io.reactivex.m_2

// 在 IO 线程订阅，在主线程观察
internal fun <T> m_2<T>.ioToMain(): m_2<T> {
    // subscribeOn moves the upstream work; observeOn moves only the downstream emissions.
    return this.subscribeOn(j9.a_2.c())
        .observeOn(a_2.a())
}
