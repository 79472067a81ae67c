/*
 * Routes environment codes to named EnvironmentSwitcher instances. A code sent to a name that is
 * not yet registered waits in switcherNameMap until register consumes it. globalEnv goes to every
 * registered switcher and to any later registration with no pending code.
 */
package com.jaltetro.lib.net.switcher

import java.util.concurrent.ConcurrentHashMap

/**
 * 网络环境管理器
 *
 */
object EnvironmentManager {
    /**
     * switcherName -> EnvironmentSwitcher
     */
    private val switcherMap = ConcurrentHashMap<String, EnvironmentSwitcher>()

    /**
     * switcherName -> env
     */
    private val switcherNameMap = ConcurrentHashMap<String, Int>()

    @Volatile
    private var globalEnv = 0

    fun getGlobalEnvironment(): Int {
        return globalEnv
    }

    /**
     * 注册EnvironmentSwitcher实例
     *
     * @param environmentSwitcher
     */
    fun register(environmentSwitcher: EnvironmentSwitcher) {
        val name = environmentSwitcher.switcherName
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("网络环境选择模块Name参数不能为空")
        }
        switcherMap[name] = environmentSwitcher
        // remove makes a pending code apply only once.
        val env = switcherNameMap.remove(name)
        // switcherEnvironment returns Unit, so this is null only when no code was pending: for
        // example, a pending 2 is applied, and otherwise globalEnv is used.
        if (env?.let { environmentSwitcher.switcherEnvironment(it) } == null) {
            environmentSwitcher.switcherEnvironment(globalEnv)
        }
    }

    /**
     * 选择切换的环境
     *
     * @param name  注册时参数EnvironmentSwitcher name
     * @param env   环境
     */
    fun switcherEnvironment( name: String?, env: Int) {
        if (name == null) {
            return
        }
        val switcher: EnvironmentSwitcher? = switcherMap[name]
        // By the same Unit check, the code is stored only when no switcher is registered under
        // this name.
        if (switcher?.switcherEnvironment(env) == null) {
            //先保存起来，后register时，自动执行选择环境逻辑
            switcherNameMap[name] = env
        }
    }

    /**
     * 切换全局环境，所有注册的EnvironmentSwitcher的环境都会改变
     *
     * @param env
     */
    fun switcherGlobalEnvironment(env: Int) {
        // Pending per-name codes are kept and still take priority over globalEnv when their
        // switcher registers.
        globalEnv = env
        for ((_, value) in switcherMap) {
            value.switcherEnvironment(env)
        }
    }

    /**
     * 取消注册
     * @param switcherName  注册时EnvironmentSwitcher的name
     * @return 是否取消成功，true:取消成功
     */
    fun unregister(switcherName: String?): Boolean {
        return if (switcherName != null) {
            switcherMap.remove(switcherName) != null
        } else false
    }
}
