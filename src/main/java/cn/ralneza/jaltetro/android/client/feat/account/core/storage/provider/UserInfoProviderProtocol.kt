/*
 * Client-side cache and remote front end for account user data held by a content provider under
 * the app's own package. Reads and writes of strings, the biz token, the gray value, the device
 * mark and the user-info JSON all go through ContentProviderClient.call with a method name and a
 * Bundle. The parsed user info and the device mark are kept in local fields. Start-up parses an
 * empty JSON, acquires the client, registers a long-lived binder listener, then requests the
 * current user info and mark. Later provider broadcasts refresh the cached fields and are
 * forwarded to changeListener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider

import android.content.ContentProviderClient
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.AccountSwitchStorage
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoStore
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.json.JSONException

object UserInfoProviderProtocol : IUserInfoStore {

    /**
     * Always set before it is read, because the init block parses "{}" first; after that, only
     * tryParseUserInfo and wipeOut replace it.
     */
    private lateinit var mUserPackInfo: UserPackInfo
    private var mDeviceMarkInfo = DeviceMarkInfo.DEFAULT
    private var mUserInfoJson = "{}"
    /**
     * Registered once with the provider, so it gets every mark-change and finished-flow broadcast
     * for as long as this object lives.
     */
    private val userInfoChangeListener = object : IUserInfoChangeLintener.Stub() {
        override fun onUserInfoChanger(result: AccountResultCode?, hasCallback: Boolean) {
            parseUserInfoFromAccountResultCode(result)
            changeListener?.invoke(result, hasCallback)
        }

        override fun onUserMarkChanger(deviceMarkinfo: DeviceMarkInfo) {
            mDeviceMarkInfo = deviceMarkinfo
        }
    }
    /**
     * Invoked after the local cache has been refreshed, so a handler that reads userPackInfo sees
     * the new data.
     */
    var changeListener: ((result: AccountResultCode?, hasCallback: Boolean) -> Unit)? = null
    /**
     * While true, storeUserInfoJson writes nothing and returns false.
     */
    var interceptSave = false
    private fun parseUserInfoFromAccountResultCode(result: AccountResultCode?) {
        // A cancelled result keeps the previous user info, but the calling listener still forwards
        // it to changeListener.
        if (Status.Cancel == result?.status) {
            return
        }
        result?.userInfo?.let {
            tryParseUserInfo(it)
        }
    }

    private var contentProviderClient: ContentProviderClient? = null

    override fun markingDeviceBindMobile(isBind: Boolean) {
        val extras = Bundle()
        // The flag is sent under the method name as its key, which is where the provider reads it.
        extras.putBoolean(METHOD_CHANGE_MARK, isBind)

        contentProviderClient?.call(
            METHOD_CHANGE_MARK,
            "",
            extras
        )
    }

    /**
     * The provider replies with a bundle keyed by the requested key itself, or null when storage
     * has no value; the result is also null when no client was acquired.
     */
    fun getString(key: String, defaultValue: String): String? {
        return contentProviderClient?.call(
            METHOD_GET_STRING,
            "",
            createStringBundle(key, defaultValue)
        )?.getString(key)
    }

    /**
     * defaultValue is the value stored under key, and the provider skips the write when either
     * string is empty.
     */
    fun saveString(key: String, defaultValue: String) {
        contentProviderClient?.call(
            METHOD_SAVE_STRING,
            "",
            createStringBundle(key, defaultValue)
        )
    }

    override var bizToken: String?
    @Throws(RemoteException::class)
    set(bizToken) {
        // Null is ignored, so this setter cannot clear the stored token.
        if (bizToken == null) {
            return
        }
        contentProviderClient?.call(
            METHOD_SAVE_STRING,
            "",
            createStringBundle("bizToken", bizToken)
        )
    }

    get() {
        // Sends an empty default; the result is null when the provider returns nothing or no
        // client exists.
        return contentProviderClient?.call(
            METHOD_GET_STRING,
            "",
            createStringBundle("bizToken", "")
        )?.getString("bizToken")
    }

    override val gray: Int
    @Throws(RemoteException::class)
    get() {
        // Falls back to 0 both when there is no client and when the reply lacks the key.
        return contentProviderClient?.call(
            METHOD_GET_GRAY,
            "",
            Bundle()
        )?.getInt("getGray", 0) ?: 0
    }

    @Throws(RemoteException::class)
    override fun saveGray(gray: Int) {
        val bundle = Bundle()
        // The provider reads this key with a default of 0.
        bundle.putInt("saveGray", gray)
        contentProviderClient?.call(
            METHOD_SAVE_GRAY,
            "",
            bundle
        )
    }


    override fun storeUserInfoJson(json: String): Boolean {
        return try {
            if (interceptSave) {
                false
            } else {
                AccountSwitchStorage.saveRelativeUserInfo(json)
                // The provider returns an empty Bundle only when storage succeeds, and null for an
                // empty JSON (which wipes the data instead). The comparison turns that into the
                // result. The local cache is not touched here; it changes only when a broadcast
                // carrying user info arrives.
                contentProviderClient?.call(METHOD_CHANGE_USER_INFO, json, null) != null
            }
        } catch (e: RemoteException) {
            // Only RemoteException is caught; it is logged and reported as false.
            AccountLogger.e("存储用户信息", "存储用户信息失败:${e.message}")
            false
        }
    }

    override fun wipeOut() {
        contentProviderClient?.call(
            METHOD_WIPE_OUT,
            "{}",
            null
        )
        // The local cache is reset here directly because a wipe triggers no broadcast.
        mUserInfoJson = "{}"
        mUserPackInfo = Gson().fromJson("{}", UserPackInfo::class.java)
    }

    override val userPackInfo: UserPackInfo get() {
        return mUserPackInfo
    }

    override val userInfoJsonData: String get() {
        return mUserInfoJson
    }

    override val deviceMarkInfo: DeviceMarkInfo get() {
        return mDeviceMarkInfo
    }

    /**
     * The provider re-broadcasts this result to every registered listener, including this object's
     * own, and that is how the cached user info follows a finished flow.
     */
    fun notifyUserResult(resultCode: AccountResultCode, hasCallback: Boolean) {
        contentProviderClient?.call(
            METHOD_NOTIFY_FLOW_CHART_FINISH,
            "",
            Bundle().apply {
                putParcelable(METHOD_NOTIFY_FLOW_CHART_FINISH, resultCode)
                putBoolean(METHOD_NOTIFY_FLOW_CHART_FINISH_HAS_CALLBACK, hasCallback)
            }
        )
    }

    private fun tryParseUserInfo(json: String) {
        mUserInfoJson = json
        // Malformed JSON yields an empty UserPackInfo, while mUserInfoJson still keeps the raw
        // text.
        mUserPackInfo = try {
            Gson().fromJson(json, UserPackInfo::class.java)
        } catch (e: JsonSyntaxException) {
            AccountLogger.e("存储用户信息", "解析用户信息:${e.message} 原始数据: $json")
            Gson().fromJson<UserPackInfo>("{}", UserPackInfo::class.java)
        } catch (e: JSONException) {
            AccountLogger.e("存储用户信息", "解析用户信息:${e.message} 原始数据: $json")
            Gson().fromJson<UserPackInfo>("{}", UserPackInfo::class.java)
        }
    }

    init {
        // Must run first so mUserPackInfo is set even when no provider client can be acquired.
        tryParseUserInfo(mUserInfoJson)
        val providerClient = AccountCoreManager.me.app.contentResolver.acquireContentProviderClient(
            Uri.parse("content://${AccountCoreManager.me.app.packageName}${PROVIDER_AUTH}")
        )
        contentProviderClient = providerClient

        providerClient?.call(
            METHOD_REGISTER_LISTENER,
            "",
            Bundle().apply {
                putBinder(METHOD_REGISTER_LISTENER, userInfoChangeListener)
            }
        )

        // One-shot listener that receives the current user info and device mark without being registered
        val userInfoChangeListener = object : IUserInfoChangeLintener.Stub() {
            override fun onUserInfoChanger(resultCode: AccountResultCode?, hasCallBask: Boolean) {
                parseUserInfoFromAccountResultCode(resultCode)
                changeListener?.invoke(resultCode, hasCallBask)
            }

            override fun onUserMarkChanger(deviceMarkinfo: DeviceMarkInfo) {
                mDeviceMarkInfo = deviceMarkinfo
            }
        }

        // The provider answers by calling onUserInfoChanger on the passed binder with the stored
        // JSON and hasCallback true, which fills the cache and notifies changeListener.
        providerClient?.call(
            METHOD_GET_USER_INFO,
            "",
            Bundle().apply {
                putBinder(METHOD_REGISTER_LISTENER, userInfoChangeListener)
            }
        )
        // The provider replies in the same way through onUserMarkChanger with the stored device
        // mark.
        providerClient?.call(
            METHOD_GET_MARK,
            "",
            Bundle().apply {
                putBinder(METHOD_REGISTER_LISTENER, userInfoChangeListener)
            }
        )
    }
}
