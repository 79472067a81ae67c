package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.PhoneBindType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cross-process user store: UserInfoProviderProtocol talks to UserInfoStoreProvider through its call() protocol. */
@RunWith(RobolectricTestRunner::class)
class UserInfoStoreTest {

    @Test
    fun userInfoMarksAndStringsGoThroughTheProviderAndTheListenersHearResults() {
        val json = """{"authInfo":{"authToken":"T1"},"userInfo":{"id":"7","jojoId":7}}"""
        assertTrue(UserInfoProviderProtocol.storeUserInfoJson(json))
        // the provider answers a finished flow to every registered listener, which refreshes the cached user
        var heard: AccountResultCode? = null
        val appListener = UserInfoProviderProtocol.changeListener // the SDK's own, set at its init: put back below
        UserInfoProviderProtocol.changeListener = { code, _ -> heard = code }
        UserInfoProviderProtocol.notifyUserResult(AccountResultCode(MyFlow.Login, status = Status.Success, userInfo = json), true)
        UserInfoProviderProtocol.changeListener = appListener
        assertEquals(Status.Success, heard?.status)
        assertEquals("T1", AccountCoreManager.me.loginToken)

        UserInfoProviderProtocol.markingDeviceBindMobile(true)
        assertEquals(PhoneBindType.BIND, UserInfoProviderProtocol.deviceMarkInfo.phoneBindType)

        UserInfoProviderProtocol.saveString("k", "v")
        UserInfoProviderProtocol.saveString("k", "")
        assertEquals("v", UserInfoProviderProtocol.getString("k", ""))

        // an empty user json wipes the store and is reported as a failure
        assertFalse(UserInfoProviderProtocol.storeUserInfoJson(""))
        UserInfoProviderProtocol.wipeOut()
        assertFalse(AccountCoreManager.me.isLogin())
    }
}
