package dialogfactory

import androidx.core.os.bundleOf
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.jservice.bean.IOnlyImageDialogClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnlyImageDialogParam
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.widget.dialog.OnlyImageDialog
import com.jaltetro.huiben.widget.dialog.TaskHintEnterDialog

/**
 * Creates the shared dialogs of the widget module (the follow/task hint dialog, the image dialog), under the names
 * their callers use.
 */
object DialogFactoryProvider {

    @JvmStatic
    fun get(): DialogFactory? = DialogFactory

    @JvmStatic
    fun getFactory(): DialogFactory? = DialogFactory

    @JvmStatic
    fun getDialogFactory(): DialogFactory? = DialogFactory
}

object DialogFactory {

    /** The task hint dialog: a message, a confirm button and, if asked, a return button. */
    fun createTaskHintEnterDialog(params: TaskHintEnterDialogParams, callback: OnBtnClickCallback?): BaseDialogFragment<*> =
        TaskHintEnterDialog().apply {
            arguments = bundleOf("params" to params)
            setCallback(callback)
        }

    fun create(params: TaskHintEnterDialogParams, callback: OnBtnClickCallback?): BaseDialogFragment<*> =
        createTaskHintEnterDialog(params, callback)

    fun createFragment(params: TaskHintEnterDialogParams, callback: OnBtnClickCallback?): BaseDialogFragment<*> =
        createTaskHintEnterDialog(params, callback)

    /** The promotion image dialog: one image, a close button and, if given, a button text. */
    fun createOnlyImageDialog(params: OnlyImageDialogParam, callback: IOnlyImageDialogClickCallback?): BaseDialogFragment<*> =
        OnlyImageDialog().apply {
            arguments = bundleOf("params" to params)
            setCallback(callback)
        }

    fun createImageDialog(params: OnlyImageDialogParam, callback: IOnlyImageDialogClickCallback?): BaseDialogFragment<*> =
        createOnlyImageDialog(params, callback)
}
