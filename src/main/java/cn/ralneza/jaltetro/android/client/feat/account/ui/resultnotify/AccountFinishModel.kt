/*
 * Restricts an Int to two finish modes, and FINISH_MODEL_NOT_DESTROY makes ResultNotify.flowFinish
 * only notify and keep its pages open.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

import androidx.annotation.IntDef

@IntDef(AccountFinishModel.FINISH_MODEL_NORMAL, AccountFinishModel.FINISH_MODEL_NOT_DESTROY)
annotation class AccountFinishModel {
    companion object {
        const val FINISH_MODEL_NORMAL = 0
        const val FINISH_MODEL_NOT_DESTROY = 1
    }
}
