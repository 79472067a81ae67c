/*
 * Keeps the app-wide current environment, saves it in shared preferences and broadcasts changes,
 * and resolves an IEnvironmentSwitch to the value for that environment. init reads the saved name
 * and passes it through setEnv, which stores it in memory, writes it back and emits it on a
 * replaying flow, so late collectors still get the latest name. get is the read path, and a
 * base-URL override takes precedence over it for String switches.
 */
package com.jaltetro.lib.environment

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 环境管理类，默认环境为“RELEASE”
 * */
object EnvironmentManager {
    private const val ENVIRONMENT_TAG = "ENVIRONMENT_TAG"

    // 默认为线上环境
    @EnvEnum
    private var mEnv = EnvironmentEnum.ENV_RELEASE

    private var mSharedPreferences: SharedPreferences? = null

    // 环境切换通知，保留最近一次的环境
    internal val mEnvFlow = MutableSharedFlow<String>(replay = 1)
    private val mainScope by lazy { MainScope() }

    fun init(context: Context) {
        mSharedPreferences =
            context.getSharedPreferences("JOJO_ENVIRONMENT", Context.MODE_PRIVATE)
        // With nothing saved this falls back to RELEASE; before init runs, the preferences are
        // null, so setEnv only updates memory and emits.
        mSharedPreferences?.getString(ENVIRONMENT_TAG, EnvironmentEnum.ENV_RELEASE)?.let {
            setEnv(it)
        }
    }

    /** System property that points every host at one base URL (a local test server). */
    const val BASE_URL_PROPERTY = "huiben.baseUrl"

    /**
     * When set (or given as the system property [BASE_URL_PROPERTY]), every host that a String
     * switch gives is this one base URL instead, in every environment.
     */
    @Volatile
    var baseUrlOverride: String? = null
        get() = field ?: System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() }

    fun <T> get(envSwitch: IEnvironmentSwitch<T>): T {
        // The override only applies when the release value is a String, so switches of other types
        // still resolve by environment; with the property set, get(OssEnvImpl) returns the
        // override URL.
        baseUrlOverride?.let { url ->
            @Suppress("UNCHECKED_CAST")
            if (envSwitch.getRelease() is String) return url as T
        }
        // Any name other than DEV, FAT or UAT, including an unknown string, gets the release
        // value.
        return when (mEnv) {
            EnvironmentEnum.ENV_DEV -> envSwitch.getDev()
            EnvironmentEnum.ENV_FAT -> envSwitch.getFat()
            EnvironmentEnum.ENV_UAT -> envSwitch.getUat()
            else -> envSwitch.getRelease()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun setEnv(env: String) {
        mEnv = env
        // commit writes synchronously on the calling thread.
        mSharedPreferences?.edit()?.putString(ENVIRONMENT_TAG, env)?.commit()
        // UNDISPATCHED runs emit on the caller's thread until its first suspension, so the replay
        // cache is normally updated before setEnv returns.
        mainScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            mEnvFlow.emit(env)
        }
    }

    val env: String
        get() = mEnv

    val envFlow: SharedFlow<String>
        get() = mEnvFlow.asSharedFlow()

    /** test */
    fun <T> test(envSwitch: IEnvironmentSwitch<T>): T {
        return get(envSwitch)
    }
}
