/*
 * Adds the failing call's request URL to a throwable's message by writing its detailMessage field
 * through reflection.
 */
package cn.ralneza.jaltetro.android.base.network.retrofit.adapter.rxjava2

import com.blankj.utilcode.util.ReflectUtils

import retrofit2.Call

class ThrowableProcessor {

    companion object {

        @JvmStatic
        fun <T:Any> changeMessage(throwable: Throwable,call : Call<T>) {
            // Any failure is caught and printed, and the throwable stays unchanged. Each call
            // appends the URL again, and a null message is written as "null" before it.
            try {
                val msg = "${throwable.message} | url:${call.request().url}"
                val reflectUtils = ReflectUtils.reflect(throwable)
                reflectUtils.field("detailMessage",msg)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
