/*
 * Forwards one-key login calls to one of up to two IOneKeyUi implementations, each created by
 * reflection. load first creates oneKeyUi, then shanYanOneKeyUi when the core config asks for it,
 * and calls load on each instance it creates. Each show call asks getGrayOneKeyUi which instance
 * to use and passes its arguments and lunchCallBack to that instance.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.onekey

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyGrayManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

internal class OneKeyUiManager: IOneKeyUi {
    private var shanYanOneKeyUi: IOneKeyUi? = null
    private var oneKeyUi: IOneKeyUi? = null

    private fun createShanYanOneKeyUi() {
        // When needShanYan is false this field stays null, so getGrayOneKeyUi skips the gray check
        // and picks oneKeyUi.
        if (AccountCoreManager.me.coreConfig.needShanYan) {
            shanYanOneKeyUi = loadOneKeyUi(
                "cn.ralneza.jaltetro.android.client.feat.account.shanyan.onekey.ui.ShanYanOneKeyUiImpl"
            )
        }
    }

    private fun loadOneKeyUi(className: String): IOneKeyUi? {
        return try {
            // Classes are looked up only by name. A missing class, a failed construction or an
            // object that is not an IOneKeyUi throws here, the catch below handles it, and the
            // method returns null.
            val instance = Class.forName(className).newInstance() as IOneKeyUi?
            instance?.load()
            return instance
        } catch (ex: Exception) {
            ex.handleEx()
            null
        }
    }

    private fun Exception.handleEx() {
        this.printStackTrace()
    }

    private fun getGrayOneKeyUi(callback: (IOneKeyUi?) -> Unit) {
        // The callback gets shanYanOneKeyUi only when it exists and OneKeyGrayManager passes it,
        // and gets oneKeyUi otherwise, which may itself be null. Only this branch waits on the
        // gray check; the else branch calls back at once.
        if (shanYanOneKeyUi != null) {
            OneKeyGrayManager.getShanYanGray { isPass ->
                callback(if (isPass) shanYanOneKeyUi else oneKeyUi)
            }
        } else {
            callback(oneKeyUi)
        }
    }

    override fun load() {
        oneKeyUi = loadOneKeyUi(
            "cn.ralneza.jaltetro.android.client.feat.account.onekeyui.OneKeyUiImpl"
        )
        createShanYanOneKeyUi()
    }

    /**
     * Only oneKeyUi is asked, whichever UI the show calls pick. A null answer or a missing
     * oneKeyUi becomes an empty string.
     */
    override fun interceptJumpAction(): String {
        return oneKeyUi?.interceptJumpAction() ?: ""
    }

    /**
     * Calls unLoad on the held instances, then drops the references.
     */
    override fun unLoad() {
        shanYanOneKeyUi?.unLoad()
        oneKeyUi?.unLoad()
        // After this, getGrayOneKeyUi hands null to the show methods, so they report false until
        // load runs again.
        shanYanOneKeyUi = null
        oneKeyUi = null
    }

    /**
     * 拉起原一键登录页
     */
    override fun showOneKeyLoginUi(context: FragmentActivity, configuration: AccountConfiguration, lunchCallBack: (Boolean) -> Unit) {
        // If the chosen UI is null, nothing is shown and lunchCallBack receives false.
        getGrayOneKeyUi {
            it?.showOneKeyLoginUi(context, configuration, lunchCallBack) ?: lunchCallBack(false)
        }
    }

    /**
     * 拉起原一键登录绑定手机号页
     */
    override fun showOneKeyBindUi(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String?,
        lunchCallBack: (Boolean) -> Unit
    ) {
        // Picks the instance by the same gray check as login, and passes bizToken through
        // unchanged.
        getGrayOneKeyUi {
            it?.showOneKeyBindUi(activity, configuration, bizToken, lunchCallBack) ?: lunchCallBack(false)
        }
    }

}
