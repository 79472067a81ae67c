/*
 * Stores handlers in two levels of maps: first by bucket name, then by a FunctionInfo that wraps
 * the method name. Each register method creates its fixed bucket on first use and replaces any
 * handler already stored under an equal FunctionInfo. getFunction never creates buckets and
 * returns null for an unknown bucket or name.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import java.util.HashMap

class BtnActionHandlerRegister {

    companion object {
        const val BUCKET_FUNCTION = "function" //支持的自定义动作

        const val BUCKET_HTTP = "http" //请求http动作
        const val BUCKET_ROUTER = "router" //router跳转动作

        const val METHOD_LOGOUT = "logout"
        const val METHOD_NOTIFY_LOGIN_SUCCESS = "loginSuccess"

        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"
    }

    //存放所有注册的动作列表
    private val functionMap = HashMap<String, HashMap<FunctionInfo, IFunctionActionInvoke>>()

    /**
     * Returns null only for a null or empty bucket name that has nothing stored; any other missing
     * bucket is created empty and kept.
     */
    private fun getBucketFunctions(bucket: String?): HashMap<FunctionInfo, IFunctionActionInvoke>? {
        var bucketFunction = functionMap[bucket]
        if (bucketFunction == null && !bucket.isNullOrEmpty()) {
            bucketFunction = HashMap()
            functionMap[bucket] = bucketFunction
        }
        return bucketFunction
    }

    fun getFunction(bucket: String?, name: String?): IFunctionActionInvoke? {
        // A fresh FunctionInfo finds the stored entry because data-class equality compares only
        // name.
        return functionMap[bucket]?.get(FunctionInfo(name))
    }

    fun registerFunctionBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_FUNCTION)?.put(functionInfo, actionInvoke)
    }

    fun registerHttpBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_HTTP)?.put(functionInfo, actionInvoke)
    }

    fun registerRouterBucket(functionInfo: FunctionInfo, actionInvoke: IFunctionActionInvoke) {
        getBucketFunctions(BUCKET_ROUTER)?.put(functionInfo, actionInvoke)
    }

}
