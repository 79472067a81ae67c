/*
 * Singleton that keeps the login user JSON, a phone-bind device mark and a gray value in a private
 * SharedPreferences file, caching the parsed user pack and device mark in memory. initSp must run
 * before any member that touches sp, or the lateinit access throws. The token is held only in
 * memory.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.PhoneBindType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class UserInfoStorage private constructor() : IUserInfoStore {
    private lateinit var sp: SharedPreferences

    /**
     * 当前存放了某次sdk登录时的用户信息
     */
    private var cachedUserPackInfo: UserPackInfo? = null

    private var cachedDeviceMarkInfo: DeviceMarkInfo? = null

    companion object {
        const val STORAGE_NAME = "ACCOUNT_SDK"
        const val DEVICE_MARK_KEY = "BIND_PHONE_KEY"
        const val GRAY_INFO_KEY = "GRAY"

        /**
         * 用户信息内容为json格式数据
         */
        const val USERINFO_KEY = "USERINFO_KEY"

        /**
         * 懒加载单例
         */
        val me: UserInfoStorage by lazy { UserInfoStorage() }
    }

    fun initSp(context: Context) {
        // Only the first context is used; later calls keep the existing preferences.
        if (!this::sp.isInitialized) {
            sp = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
        }
    }

    override var bizToken: String? = null

    fun getString(key: String?, value: String?) = sp.getString(key, value)

    /**
     * 此返回值不会为null，缺省返回"{}"
     */
    override val userInfoJsonData get() = sp.getString(USERINFO_KEY, "{}") ?: "{}"

    override val deviceMarkInfo: DeviceMarkInfo
        get() {
            if (cachedDeviceMarkInfo == null) {
                val json = sp.getString(DEVICE_MARK_KEY, null)
                // Missing JSON falls back to DeviceMarkInfo.DEFAULT; whichever object results is
                // cached and edited in place by markingDeviceBindMobile.
                cachedDeviceMarkInfo = json?.let { Gson().fromJson(it, DeviceMarkInfo::class.java) }
                    ?: DeviceMarkInfo.DEFAULT
            }
            return cachedDeviceMarkInfo!!
        }
    override val userPackInfo: UserPackInfo
        get() {
            if (cachedUserPackInfo == null) {
                // With nothing stored the JSON is "{}", which Gson parses to an empty pack rather
                // than null.
                cachedUserPackInfo =
                    userInfoJsonData.let { Gson().fromJson(it, UserPackInfo::class.java) }
            }
            return cachedUserPackInfo!!
        }

    override fun markingDeviceBindMobile(isBind: Boolean) {
        // Changes the cached mark in place, then writes the whole mark back as JSON.
        deviceMarkInfo.apply {
            if (isBind) {
                phoneBindType = PhoneBindType.BIND
            } else {
                phoneBindType = PhoneBindType.UNBIND
            }
        }
        sp.edit {
            putString(DEVICE_MARK_KEY, Gson().toJson(deviceMarkInfo))
        }
    }

    override val gray: Int
        get() = sp.getInt(GRAY_INFO_KEY, GRAY_NOT_SET)

    override fun saveGray(gray: Int) {
        sp.edit {
            putInt(GRAY_INFO_KEY, gray)
        }
    }

    fun saveString(key: String, value: String) {
        sp.edit {
            putString(key, value)
        }
    }

    /**
     * 保存服务器返回的用户信息json
     */
    override fun storeUserInfoJson(json: String): Boolean {
        cachedUserPackInfo = try {
            // A null parse, as for empty input, or malformed JSON returns false and leaves both
            // the cache and the preferences unchanged.
            Gson().fromJson(json, UserPackInfo::class.java) ?: return false
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            return false
        }
        // A pack without userInfo leaves the bind mark as it was; otherwise a non-empty pureMobile
        // marks the device as bound.
        cachedUserPackInfo!!.userInfo?.let {
            markingDeviceBindMobile(it.pureMobile.isNullOrEmpty().not())
        }
        sp.edit {
            putString(USERINFO_KEY, json)
        }
        return true
    }

    override fun wipeOut() {
        // Only the user JSON and its cache are reset; the device mark, gray and token stay as they
        // are.
        cachedUserPackInfo = null
        sp.edit {
            putString(USERINFO_KEY, "{}")
        }
    }
}
