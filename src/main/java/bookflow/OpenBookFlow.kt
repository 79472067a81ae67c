package bookflow

import actiondata.ActionDataContext
import android.content.Context
import com.jaltetro.huiben.bean.OpenBookParams
import com.jaltetro.huiben.bean.OpenType
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.ella.EllaActionClickReport
import com.jaltetro.huiben.service.book.flow.jojopic.JoJoPicActionClickReport
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.ActionReStart
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.book.flow.sherlock.SherlockActionAuthenticationCheck
import com.jaltetro.huiben.service.book.flow.sherlock.SherlockActionAuthenticationClickReport

/**
 * Opens a book by running the flow actions of its type, one after the other, until one of them
 * stops the chain:
 * - re-open (after reading, or restart): [ActionReStart];
 * - ELLA: click report, then the Ella delegate (network and storage check, permission: full or
 *   trial read, the read chain of the Ella reader);
 * - SHERLOCK / JOJO: click report, login/VIP/coupon check, then the JOJO delegate (download and
 *   unzip when the book is not on the device, else the Cocos2d-x player);
 * - JOJO_PIC: click report, then the picture-book delegate (its own trial-read rules).
 */
class OpenBookFlow private constructor(
    private val context: Context,
    private val params: OpenBookParams,
) {

    suspend fun run() {
        val dataContext = ActionDataContext(context, params.bookBean, params.openType)
        val actions = actions()
        if (actions.isEmpty()) {
            FlowLogger.get().log("OpenBookFlow, no flow for bookType ${params.bookBean.bookType}")
            return
        }
        // each linkNext returns its argument, so this builds first -> second -> ...
        actions.reduce { prev, next -> prev.linkNext(next) }
        actions.first().execute(dataContext)
    }

    private fun isReOpen() =
        params.openType == OpenType.RE_OPEN_LAUNCH || params.openType == OpenType.RE_OPEN_NOT_LAUNCH

    private fun actions(): List<AbsFlowAction> {
        if (isReOpen()) {
            return listOf(ActionReStart(params.openType == OpenType.RE_OPEN_LAUNCH))
        }
        return when (params.bookBean.bookType) {
            AniBookType.ELLA -> listOf(EllaActionClickReport(), DelegateOpen())

            AniBookType.SHERLOCK, AniBookType.JOJO -> listOf(
                SherlockActionAuthenticationClickReport(),
                SherlockActionAuthenticationCheck(),
                DelegateOpen(),
            )

            AniBookType.JOJO_PIC -> listOf(JoJoPicActionClickReport(), DelegateOpen())
            else -> emptyList()
        }
    }

    /**
     * The last step of the flows: the delegate of the book's type (OpenBookHelper.OpenBookDelegate)
     * takes the book from here. JOJO_PIC and ELLA books go through the delegate's own permission
     * step (trial read when not paid); JOJO and SHERLOCK books have passed the authentication step
     * already.
     */
    private class DelegateOpen : AbsFlowAction() {
        override suspend fun runStep(dataContext: ActionDataContext): Boolean {
            val bean = dataContext.bean
            val context = dataContext.context
            val bookPath = OpenBookHelper.getBookFilePath(context, bean)
            if (bean.bookType == AniBookType.JOJO_PIC || bean.bookType == AniBookType.ELLA) {
                OpenBookHelper.OpenBookDelegate.startAuthFlow(context, bean, bookPath)
            } else {
                OpenBookHelper.OpenBookDelegate.openFreeBook(context, bean, bookPath)
            }
            return true
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, params: OpenBookParams): OpenBookFlow = OpenBookFlow(context, params)
    }
}
