/*
 * Contract for one SDK login's user data: a token for backend requests, the raw user JSON and its
 * parsed pack, a phone-bind device mark and a gray value. storeUserInfoJson saves a server
 * response, and wipeOut clears the local user info.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import android.os.RemoteException

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo

/**
 *
 * 每次用户sdk登录的有关信息
 *
 */
interface IUserInfoStore {
    /**
     * 用于POST后端认证请求所需的token 证书
     */
    @set:Throws(RemoteException::class)
    var bizToken: String?

    /**
     * 内容为json格式的数据
     */
    val userInfoJsonData: String

    /**
     * 对App的登录状态等标记
     */
    val deviceMarkInfo: DeviceMarkInfo

    /**
     * Nullable here, though UserInfoStorage narrows it to non-null.
     */
    val userPackInfo: UserPackInfo?

    /**
     * 存储灰度认证信息
     */
    @get:Throws(RemoteException::class)
    val gray: Int

    /**
     * 标记设备绑定手机号状态
     */
    fun markingDeviceBindMobile(isBind: Boolean)

    @Throws(RemoteException::class)
    fun saveGray(gray: Int)

    /**
     * 保存登录/更新信息之后的服务器json
     * @param json json字符串.
     * @return 处理完之后返回true, 否则返回false
     */
    fun storeUserInfoJson(json: String): Boolean

    /**
     * 删除本地存储的用户信息
     */
    fun wipeOut()
}
