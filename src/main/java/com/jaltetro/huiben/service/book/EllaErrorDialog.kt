/*
 * Error dialog for a failed picture-book playback, built from an AniBookBean passed in the
 * arguments, that offers to exit or to replay. Both actions go through the service from
 * ActionServiceProvider and report an analytics click tagged with the book's title and code. Exit
 * attempts are counted, and after repeated attempts the dialog finishes the top activity directly.
 */
package com.jaltetro.huiben.service.book

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.ServiceLayouts
import com.jaltetro.huiben.service.databinding.ServiceDialogEllaErrorBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.doClick
import logging.Logger2

class EllaErrorDialog: BaseDialogFragment<ServiceDialogEllaErrorBinding>() {

    /**
     * Counts exit clicks. It is incremented even when no service is available, so the fallback
     * still takes over after enough clicks.
     */
    private var errorCount: Int = 0

    private var bookBean: AniBookBean? = null

    override fun setLayoutId(): Int {
        return ServiceLayouts.service_dialog_ella_error
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // A missing argument or one of another type leaves bookBean null; the analytics calls then
        // send empty strings.
        bookBean = arguments?.getSerializable("bookBean") as? AniBookBean
        binding.subtitleText.text = "《"+bookBean?.title+"绘本》出现未知异常"
        binding.btnExit.doClick(2000L) {
            // errorCount rises after each exitPlay attempt. Attempts run while the count is 0 to
            // 3, so the fifth click skips the service and finishes the activity from ActivityUtils.getTopActivity()
            // instead.
            if (errorCount > 3) {
                Logger2.warn("多次点击退出伊拉播放，执行兜底策略退出当前Activity")
                ActivityUtils.getTopActivity().finish()
                return@doClick
            }
            // With no service, the click sends nothing to a service but is still tracked and
            // counted.
            val downloadService = ActionServiceProvider.getService()
            if (downloadService != null) {
                downloadService.exitQuanoZo(requireContext()) {}
            }
            clickPoint("退出播放")
            errorCount++
        }
        binding.btnReply.doClick(2000L) {
            // The dialog is dismissed before reOpenBook is asked to reopen the book, with false as
            // its second argument.
            dismiss()
            val downloadService = ActionServiceProvider.getService()
            if (downloadService != null) {
                downloadService.reOpenBook(requireContext(), false)
            }
            clickPoint("重新播放")
        }
        // Reports the dialog's screen view once, when initData runs.
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "伊拉崩溃弹窗")
            put("book_name", bookBean?.title ?: "")
            put("book_id", bookBean?.bookCode ?: "")
            put("source", "ella")
        }
    }

    /**
     * Sends the same book properties as the screen view, plus the pressed button's label in
     * custom_state.
     */
    private fun clickPoint(str: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "伊拉崩溃弹窗")
            put("book_name", bookBean?.title ?: "")
            put("book_id", bookBean?.bookCode ?: "")
            put("source", "ella")
            put("custom_state", str)
        }
    }
}
