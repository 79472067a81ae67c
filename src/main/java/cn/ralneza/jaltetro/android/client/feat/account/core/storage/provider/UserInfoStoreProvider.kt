/*
 * Cross-process endpoint for the account store: a ContentProvider that rejects all row operations
 * and serves only call(), dispatching on the method names shared with the client side. Each method
 * maps onto UserInfoStorage.me. Results come back either as Bundles or, for user info and the
 * device mark, through a listener binder passed in the extras. Client listeners are kept in a
 * RemoteCallbackList, and mark changes and finished account flows are broadcast to all of them.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.IUserInfoChangeLintener
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.UserInfoStorage
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

// Bundle keys and method names of the provider's call protocol
const val KEY = "key"
const val METHOD_CHANGE_MARK = "changeMark"
const val METHOD_CHANGE_USER_INFO = "changeUserInfo"
const val METHOD_GET_GRAY = "getGray"
const val METHOD_GET_MARK = "getMark"
const val METHOD_GET_STRING = "getString"
const val METHOD_GET_USER_INFO = "getUserInfo"
const val METHOD_NOTIFY_FLOW_CHART_FINISH = "flowChartFinish"
/**
 * Boolean key sent alongside the result parcel of a finished flow.
 */
const val METHOD_NOTIFY_FLOW_CHART_FINISH_HAS_CALLBACK = "hasCallback"
const val METHOD_REGISTER_LISTENER = "registerListener"
const val METHOD_SAVE_GRAY = "saveGray"
const val METHOD_SAVE_STRING = "saveString"
const val METHOD_WIPE_OUT = "wipeOut"
/**
 * Appended to the host package name to form the authority, so each app reaches its own provider.
 */
const val PROVIDER_AUTH = ".cn.ralneza.account.sdk"
const val VALUE = "value"

/**
 * Both strings are stored under the fixed KEY and VALUE keys; for reads, the provider passes the
 * value to UserInfoStorage.getString as the default.
 */
fun createStringBundle(key: String, defaultValue: String): Bundle {
    val bundle = Bundle()
    bundle.putString(KEY, key)
    bundle.putString(VALUE, defaultValue)
    return bundle
}

class UserInfoStoreProvider : ContentProvider() {

    /**
     * RemoteCallbackList drops listeners whose process has died and calls a binder only once even
     * if it is registered twice.
     */
    private val changeListener = RemoteCallbackList<IUserInfoChangeLintener>()

    private fun getGray(): Int {
        return UserInfoStorage.me.gray
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw RuntimeException("not support insert")
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        throw RuntimeException("not support query")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw RuntimeException("not support update")
    }

    /**
     * Uses a generic binary type because no row data is ever served.
     */
    override fun getType(uri: Uri): String {
        return "application/octet-stream"
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw RuntimeException("not support delete")
    }

    override fun onCreate(): Boolean {
        // Falls back to the application object when context is null; storage must be initialised
        // before any call is handled.
        UserInfoStorage.me.initSp(context ?: AccountCoreManager.me.app)
        return true
    }


    /**
     * Returns a Bundle only for getGray, for a getString value that exists, and for a successful
     * changeUserInfo. Every other method, including unknown names, returns null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        when (method) {
            METHOD_WIPE_OUT -> {
                UserInfoStorage.me.wipeOut()
            }
            METHOD_CHANGE_MARK -> {
                // Missing extras count as false.
                UserInfoStorage.me.markingDeviceBindMobile(
                    extras?.getBoolean(METHOD_CHANGE_MARK) ?: false
                )
                // Pushes the new mark to every registered client so that each cached
                // deviceMarkInfo stays current.
                notifyMarkChange()
            }
            METHOD_GET_MARK -> {
                // The listener is used once for the reply and is not registered.
                val listener =
                    IUserInfoChangeLintener.Stub.asInterface(extras?.getBinder(METHOD_REGISTER_LISTENER))
                listener?.onUserMarkChanger(UserInfoStorage.me.deviceMarkInfo)
            }
            METHOD_GET_USER_INFO -> {
                val listener =
                    IUserInfoChangeLintener.Stub.asInterface(extras?.getBinder(METHOD_REGISTER_LISTENER))
                listener?.onUserInfoChanger(
                    AccountResultCode(
                        userInfo = UserInfoStorage.me.userInfoJsonData
                    ), true
                )
            }
            METHOD_SAVE_GRAY -> {
                UserInfoStorage.me.saveGray(
                    extras?.getInt("saveGray", 0) ?: -1
                )
            }
            METHOD_GET_GRAY -> {
                return Bundle().apply {
                    putInt("getGray", getGray())
                }
            }
            METHOD_REGISTER_LISTENER -> {
                IUserInfoChangeLintener
                    .Stub.asInterface(extras?.getBinder(METHOD_REGISTER_LISTENER))
                    ?.let {
                        changeListener.register(it)
                    }
            }

            METHOD_CHANGE_USER_INFO -> {
                // For example, an empty arg wipes the stored user info and returns null, so the
                // client's storeUserInfoJson reports false.
                val result = if (TextUtils.isEmpty(arg)) {
                    UserInfoStorage.me.wipeOut()
                    false
                } else {
                    UserInfoStorage.me.storeUserInfoJson(arg!!)
                }
                return if (result) Bundle() else null
            }

            METHOD_NOTIFY_FLOW_CHART_FINISH -> {
                // Broadcasts only when the result parcel is present; the flag defaults to false.
                extras?.getParcelable<AccountResultCode>(
                    METHOD_NOTIFY_FLOW_CHART_FINISH
                )?.let {
                    notifyUserInfoChange(
                        it, extras.getBoolean(
                            METHOD_NOTIFY_FLOW_CHART_FINISH_HAS_CALLBACK, false
                        )
                    )
                }
            }

            METHOD_GET_STRING -> {
                if (null != extras) {
                    val key = extras.getString(KEY)
                    val defaultValue = extras.getString(VALUE)

                    // A lookup needs a key; the reply is keyed by the key's own name, such as
                    // "bizToken".
                    if (key == null) {
                        return null
                    }
                    return UserInfoStorage.me.getString(key, defaultValue)?.let {
                        return Bundle().apply {
                            putString(key, it)
                        }
                    }
                }
            }

            METHOD_SAVE_STRING -> {
                if (null != extras) {
                    val key = extras.getString(KEY)
                    val defaultValue = extras.getString(VALUE)
                    // Empty strings are never stored, so a value cannot be blanked this way.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(defaultValue)) {
                        return null
                    }
                    UserInfoStorage.me.saveString(
                        key!!,
                        defaultValue!!
                    )
                }
            }
        }
        return null
    }

    /**
     * beginBroadcast calls may not overlap, so both broadcasters share this object's lock. A
     * RemoteException from one client is logged and the loop moves on to the next.
     */
    @Synchronized
    private fun notifyMarkChange() {
        val deviceMarkInfo = UserInfoStorage.me.deviceMarkInfo
        val n = changeListener.beginBroadcast()
        for (i in 0 until n) {
            try {
                changeListener.getBroadcastItem(i).onUserMarkChanger(deviceMarkInfo)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        // Must be paired with beginBroadcast, or the next broadcast fails.
        changeListener.finishBroadcast()
    }

    @Synchronized
    private fun notifyUserInfoChange(resultCode: AccountResultCode, hasCallBack: Boolean) {
        // Follows the same pattern as notifyMarkChange, passing the flow result and its callback
        // flag to each client.
        val n = changeListener.beginBroadcast()
        for (i in 0 until n) {
            try {
                changeListener.getBroadcastItem(i).onUserInfoChanger(resultCode, hasCallBack)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        changeListener.finishBroadcast()
    }

}
