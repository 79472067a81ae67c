/*
 * Decides whether a request should stop by running boolean interceptors chosen by the first
 * segment of its URL path. The constructor sorts the given interceptors by ModuleKey.priority and
 * splits them into a global list for module "app" and per-module lists. shouldIntercept runs the
 * global list first and then the module's list, stopping at the first true.
 */
package app.intercept

import android.util.Log
import cn.ralneza.build.jservice.log.LogProxyImpl
import cn.ralneza.build.jservice.utils.StringUtils
import java.util.concurrent.ConcurrentHashMap

class InterceptorRegistry(interceptors: Map<ModuleKey, Interceptor>) {

    // 全局拦截器（模块名为"app"）
    private val globalInterceptors = mutableListOf<Interceptor>()

    // 模块名到拦截器列表的映射
    private val moduleInterceptors = ConcurrentHashMap<String, MutableList<Interceptor>>()

    /**
     * Registration happens only here, so the lists are filled once at construction.
     */
    init {
        registerInterceptors(interceptors)
    }

    /**
     * 从 URL 路径中提取模块名
     * 例如：urlPath = "user/profile" 提取第一个段 "user"
     */
    private fun extractModuleName(urlPath: String): String {
        if (StringUtils.isEmpty(urlPath)) return ""

        // 按斜杠分割路径，取第一个段作为模块名
        val segments = urlPath.split("/")
        // "user/profile" gives "user". "/user/profile" gives "", because split yields an empty
        // first segment, so only interceptors registered under an empty module would match.
        return if (segments.isNotEmpty()) segments[0] else ""
    }

    /**
     * 注册拦截器到对应的模块分组
     * @param interceptors 模块键及其对应的拦截器映射
     */
    private fun registerInterceptors(interceptors: Map<ModuleKey, Interceptor>) {
        // 按优先级排序（优先级数字越小越先执行）
        val sortedEntries = sortedEntries(interceptors)

        for ((key, interceptor) in sortedEntries) {
            when {
                // 模块名为"app"，注册到全局拦截器
                key.module == "app" -> globalInterceptors.add(interceptor)
                // 其他模块，注册到模块化拦截器映射
                else -> {
                    // Entries arrive sorted, so each module list keeps ascending priority.
                    // sortedWith is stable, so equal priorities keep the map's iteration order.
                    moduleInterceptors.getOrPut(key.module) { mutableListOf() }.add(interceptor)
                }
            }
        }
    }

    /**
     * 按优先级排序拦截器（优先级数字越小越先执行）
     */
    private fun sortedEntries(interceptors: Map<ModuleKey, Interceptor>): List<Map.Entry<ModuleKey, Interceptor>> {
        return interceptors.entries.sortedWith(PriorityComparator())
    }

    /**
     * 执行拦截逻辑
     * @param urlPath URL路径，用于提取模块名
     * @return true 表示后续请求流程应被截断，false 表示继续执行
     */
    fun shouldIntercept(urlPath: String): Boolean {
        // The method stays false when no interceptor exists or none returns true.
        var isInterrupt = false

        // 1. 执行全局拦截器
        for (interceptor in globalInterceptors) {
            isInterrupt = interceptor.intercept()
            if (isInterrupt) {
                LogProxyImpl.instance.log(Log.WARN, "InterceptHelper", "global interceptor:${interceptor::class.java.name};stop request.")
                break
            }
        }

        // 2. 解析模块名
        val moduleName = extractModuleName(urlPath)

        // 3. 执行模块化拦截器（如果全局拦截器未中断）
        val moduleInterceptors = moduleInterceptors[moduleName]
        // Module interceptors run only if no global one returned true. A module with no list just
        // returns the global result.
        if (!isInterrupt && moduleInterceptors != null && moduleInterceptors.isNotEmpty()) {
            for (interceptor in moduleInterceptors) {
                isInterrupt = interceptor.intercept()
                if (isInterrupt) {
                    LogProxyImpl.instance.log(Log.WARN, "InterceptHelper", "module interceptor:${interceptor::class.java.name};stop request.")
                    break
                }
            }
        }

        return isInterrupt
    }

    /**
     * 拦截器优先级比较器：按 ModuleKey.priority 值升序比较
     */
    class PriorityComparator : Comparator<Map.Entry<ModuleKey, Interceptor>> {
        override fun compare(
            entry1: Map.Entry<ModuleKey, Interceptor>,
            entry2: Map.Entry<ModuleKey, Interceptor>
        ): Int {
            // A lower priority gives a negative result, so it sorts first. For example, 1 - 5 = -4
            // puts priority 1 before 5.
            return entry1.key.priority - entry2.key.priority
        }

    }

    companion object

}
