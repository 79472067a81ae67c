package cn.ralneza.android.common.coverage

import io.reactivex.s_2

import j9.a_2

object RxJava2Util {

    fun <T> io2main(): s_2<T, T> {

        // Both transformers subscribe on a_2.c(); they differ only in where results are observed.
        return s_2 { upstream ->
            upstream.subscribeOn(a_2.c())
                .observeOn(c9.a_2.a())
        }

    }

    fun <T> all2io(): s_2<T, T> {

        return s_2 { upstream ->
            upstream.subscribeOn(a_2.c())
                .observeOn(a_2.c())
        }

    }

}
