/*
 * Tracks the open pages of an account flow and reports one result when the flow ends. Pages
 * register through pageCreate, and flowFinish destroys them newest first through pageDestroy. Once
 * the list empties with notify on, pageDestroy passes the result to
 * AccountManager.me.notifyUserResult and clears the lazily created singleton, so the next
 * getInstance starts empty.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager.Companion.me
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.AccountFinishModel.Companion.FINISH_MODEL_NOT_DESTROY

class ResultNotify {

    /**
     * Live pages, oldest first, so index 0 is the flow's first page.
     */
    private val pages: ArrayList<IPageLife> = ArrayList()

    /**
     * Returns false only when force login is on, the page is at index 0 and config.getUserInfo
     * isn't true; an unlisted page gets -1 and may quit.
     */
    fun canQuiteBySelf(pageLife: Any?, config: AccountConfiguration? = null): Boolean {
        //强制登录时，第一个页面不能主动终止流程（需获取用户信息时除外）
        return !(me.forceLogin && pages.indexOf(pageLife) == 0) || config?.getUserInfo == true
    }

    /**
     * Drops a page without calling pageLifeDestroy or sending any result.
     */
    fun checkPageRemove(pageLife: IPageLife) {
        if (pages.contains(pageLife)) {
            pages.remove(pageLife)
            AccountLogger.i(
                ":页面销毁",
                "当前页面还在记录中 ${pageLife.javaClass.simpleName}",
            )
        }
    }

    companion object {
        private const val TAG = "ResultNotify"

        private var instance: ResultNotify? = null
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: ResultNotify().also { instance = it }
            }

        fun destroyAllPage() {
            // Destroys all pages without notifying, so the empty AccountResultCode is never
            // delivered.
            instance?.flowFinish(AccountResultCode(), notify = false)
            instance = null
        }
    }

    /***
     * 页面创建
     */
    fun pageCreate(pageLife: IPageLife) {
        pages.add(pageLife)
    }

    /**
     * 页面销毁
     * notify : 销毁后是否通知业务方结果
     */
    fun pageDestroy(pageLife: IPageLife, resultCode: AccountResultCode, notify: Boolean = true) {
        // The remove call returns false for an unknown or already removed page, so repeated calls
        // neither notify nor destroy twice.
        val remove = pages.remove(pageLife)
        if (notify && remove && pages.isEmpty()) {
            me.notifyUserResult(resultCode)
            instance = null
        }
        if (remove) {
            pageLife.pageLifeDestroy()
        }
    }

    /**
     * 仅通知，不销毁页面
     */
    fun justNotify(resultCode: AccountResultCode) {
        me.notifyUserResult(resultCode, true)
    }

    /**
     * 流程中销毁页面,然后通知业务方结果
     */
    fun flowFinish(
        resultCode: AccountResultCode,
        @AccountFinishModel finishModel: Int? = null,
        notify: Boolean = true
    ) {
        // Pages stay open here and the singleton is kept.
        if (finishModel == FINISH_MODEL_NOT_DESTROY) {
            justNotify(resultCode)
            return
        }
        // The list is copied first because pageDestroy shrinks pages. With [A, B, C] it destroys
        // C, then B, then A, and only A's removal empties the list and sends the result. With no
        // pages, nothing is sent.
        pages.asReversed().toList().forEach {
            pageDestroy(it, resultCode, notify)
        }

        AccountLogger.i(":退出流程", "返回给接入方结果 $resultCode")
        instance = null
    }

    /**
     * 构造Login成功的结果
     * 再调用流程结束
     */
    fun flowFinishByForceBind(
        userinfo: String,
        @AccountFinishModel finishModel: Int? = null
    ) {

        // Builds a successful Login result from the manager's current flow and credential.
        val resultCode = AccountResultCode(
            AccountManager.me.currentMyFlow,
            AccountManager.me.currentMyCredential,
            OperateType.Login,
            Status.Success,
            userinfo
        )
        flowFinishByUserLogin(resultCode, finishModel)
    }

    /**
     * 用户依赖于AccountResultCode这个出参的流程结束通知
     */
    fun flowFinishByUserLogin(
        resultCode: AccountResultCode,
        @AccountFinishModel finishModel: Int? = null
    ) {
        flowFinish(resultCode, finishModel)

    }
}
