/*
 * Runs the task screen's data and UI helpers: it loads the task list and the bean count in
 * parallel, loads exchange products, performs an exchange, and publishes each result through its
 * flows for the screen to collect. Network calls run on NetManager.netScope on the IO dispatcher,
 * each with its own exception handler that emits a failure value so a collector gets a result even
 * when a call fails. The loading popup is shown and dismissed through viewModelScope launches, and
 * onCleared dismisses it and destroys the sound player. It also plays sounds, opens mini program
 * ads and renders QR codes to bitmaps.
 */
package com.jaltetro.huiben.task

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncodeUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.NetTaskBean
import com.jaltetro.huiben.bean.TaskRequestBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.task.exchange.ExChangeDataBean
import com.jaltetro.huiben.task.exchange.toExChangeDataList
import com.jaltetro.huiben.bean.BaseConfigClientValueBean
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundExclusion
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class UserTaskListModule : BaseModule() {
    private val soundExclusion: SoundExclusion? by lazy { SoundExclusion() }
    
    // Flow definitions
    val taskListState: MutableStateFlow<Pair<Boolean, MutableList<TaskDataBean>?>> = MutableStateFlow(Pair(false, null))
    /**
     * Emitted as (false, true) after beanNumCount is updated; as a shared flow with no replay,
     * only collectors already subscribed receive it.
     */
    val beanNumFlow: MutableSharedFlow<Pair<Boolean, Boolean?>> = MutableSharedFlow()
    var currentTaskId: String? = null
    /**
     * Atomic because getTaskListData sets it from an IO coroutine.
     */
    val beanNumCount = AtomicInteger()
    val exChangeListFlow: MutableSharedFlow<List<ExChangeDataBean>?> = MutableSharedFlow()
    /**
     * Pairs the exchange result with the server subCode; a thrown error emits (false, "").
     */
    val exChangeResultFlow: MutableSharedFlow<Pair<Boolean?, String?>> = MutableSharedFlow()

    // Lazy services
    val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Resolved once on first access; if there is no live top activity at that moment, the lazy
     * value stays null and the popup never shows for this module.
     */
    val taskLoadingPop: TaskLoadingPopup? by lazy {
        val context: Activity? = ActivityUtils.getTopActivity()
        if (context == null || context.isDestroyed || context.isFinishing) {
            null
        } else {
            // The top activity must be a FragmentActivity, or this cast throws.
            TaskLoadingPopup(ActivityUtils.getTopActivity() as FragmentActivity)
        }
    }

    fun getTaskListData(isTest: Boolean = false, isCloseLoading: Boolean = false) {
        // Test mode skips the network and reports a finished, empty load.
        if (isTest) {
            viewModelScope.launch {
                taskListState.emit(Pair(true, null))
            }
            return
        }
        // A failure in either async child cancels the launch and ends up here, so the list state
        // still moves to (true, null) and the popup is dismissed when asked.
        val coroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    if (isCloseLoading) {
                        dismissLoadingPop()
                    }
                    NetManager.netScope.launch {
                        taskListState.emit(Pair(true, null))
                    }
                }
            }

        NetManager.netScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            var dataList: NetResponse<List<NetTaskBean>>? = null
            var beanNumData: NetResponse<List<TaskMoneyInfo>>? = null

            // Both requests run at the same time and write their results into the local vars
            // declared above.
            val listJob = async {
                val apiService = NetManager.retrofit.create(TaskApi::class.java)
                dataList = apiService.getTaskList()
            }

            val beanNumJob = async {
                val apiService = NetManager.retrofit.create(TaskApi::class.java)
                beanNumData = apiService.getCurrencyInfo()
                // The count is stored before beanNumFlow emits, so a collector that reacts to the
                // emission reads the new count.
                beanNumCount.set(beanNumData?.data.getStoryBeanQuantity())
                beanNumFlow.emit(Pair(false, true))
            }

            // Waiting on both means the popup is dismissed only after the list and the bean count
            // have both returned.
            listJob.await()
            beanNumJob.await()

            if (isCloseLoading) {
                dismissLoadingPop()
            }

            val list = dataList
            // A null response and an empty data list produce the same emission.
            if (list == null) {
                taskListState.emit(Pair(true, null))
            } else if (list.data.isNullOrEmpty()) {
                taskListState.emit(Pair(true, null))
            } else {
                // If toTaskDataBeans returns null, this emits (true, null) as well.
                val taskData = list.data.toTaskDataBeans()?.toMutableList()
                taskListState.emit(Pair(true, taskData))
            }
        }
    }

    /**
     * 兑换
     * @param v View 用于展开popup
     * @param goodsId 需要兑换的商品id
     */
    fun exChange(v: View, goodsId: String) {
        // The popup is requested before the request starts; the launch inside showLoadingPop runs
        // on viewModelScope, not the IO scope.
        showLoadingPop(v)
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.netScope.launch {
                    Logger2.logErrorWithMessage(exception, "兑换失败，商品id = $goodsId")
                    dismissLoadingPop()
                    exChangeResultFlow.emit(Pair(false, ""))
                }
            }
        }
        NetManager.netScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val apiService = NetManager.retrofit.create(TaskApi::class.java)
            val request = TaskRequestBean(
                prizeConfigId = goodsId
            )
            // Dismissal happens once a response arrives, whatever its content, and before the
            // result is emitted.
            val response = apiService.exchange(request).apply {
                dismissLoadingPop()
            }
            // A null data field counts as a failed exchange.
            exChangeResultFlow.emit(Pair(response.data ?: false, response.subCode))
        }
    }

    fun layoutBackground(cl: ConstraintLayout, ivBg: ImageView) {
        // Only phones get this layout; tablets keep the one from XML.
        if (!DeviceUtils2.isTablet()) {
            val constraintSet = ConstraintSet()
            // Sides 3 and 6 are ConstraintSet.TOP and START, and 0 is PARENT_ID, so the image is
            // pinned to the parent's top-start corner.
            constraintSet.connect(ivBg.id, 3, 0, 3, 0)
            constraintSet.connect(ivBg.id, 6, 0, 6, 0)
            constraintSet.applyTo(cl)
            val constraintLayoutParams = ivBg.layoutParams as ConstraintLayout.LayoutParams
            // Size is 298 by 256 dimen units, converted to pixels.
            constraintLayoutParams.width = DensityUtils.dimenIntToPx(298)
            constraintLayoutParams.height = DensityUtils.dimenIntToPx(256)
        }
    }

    fun showLoadingPop(v: View) {
        viewModelScope.launch {
            taskLoadingPop?.let {
                // Skipping an already showing popup avoids calling showAtLocation twice on one
                // window.
                if (!it.isShowing) {
                    it.showAtLocation(v, 0, 0, 0)
                }
            }
        }
    }

    fun dismissLoadingPop() {
        viewModelScope.launch {
            taskLoadingPop?.dismiss()
        }
    }

    fun openH5Ad(it: WxH5AdBean) {
        var link_url: String = it.link_miniprogram.orEmpty()
        // The ad link is URL-encoded so its own ? and & characters stay inside the webUrl value
        // and do not split the mini program query.
        if (!it.ad_link.isNullOrBlank()) {
            link_url =
                it.link_miniprogram + "?webUrl=" + EncodeUtils.urlEncode(it.ad_link)
        }
        // ID_miniprogram must be non-null; the !! throws otherwise.
        ShareServiceProvider.getService().openMiniProgram(it.ID_miniprogram!!, link_url)
    }

    /** The ad of a task hint dialog: its mini program, with the ad link passed as webUrl when present. */
    fun openAd(it: BaseConfigClientValueBean) {
        var link_url: String = it.link_miniprogram.orEmpty()
        if (!it.ad_link.isNullOrBlank()) {
            link_url = it.link_miniprogram + "?webUrl=" + EncodeUtils.urlEncode(it.ad_link)
        }
        ShareServiceProvider.getService().openMiniProgram(it.ID_miniprogram!!, link_url)
    }

    fun playSound(soundId: Int) {
        soundExclusion?.playSound(soundId)
    }

    fun isSoundPlaying(): Boolean {
        // Reports false when there is no sound player.
        return soundExclusion?.isPlaying ?: false
    }

    /**
     * 获取兑换商品列表
     */
    fun getExChangeList() {
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                NetManager.netScope.launch {
                    Logger2.logErrorWithMessage(exception, "获取兑换数据失败")
                    exChangeListFlow.emit(null)
                }
            }
        }
        
        NetManager.netScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val apiService = NetManager.retrofit.create(TaskApi::class.java)
            val response = apiService.getExChangeProducts()
            // Null or empty data both reach collectors as null, the same value the handler sends
            // on failure.
            if (response == null || response.data.isNullOrEmpty()) {
                exChangeListFlow.emit(null)
            } else {
                // Null items are dropped; if the conversion itself returns null, null is emitted.
                val exChangeData = response.data.toExChangeDataList()?.filterNotNull()
                exChangeListFlow.emit(exChangeData)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the popup window and the sound player when the module is cleared.
        taskLoadingPop?.dismiss()
        soundExclusion?.destroy()
    }

    /**
     * 生成二维码
     */
    fun generateQrCode(
        content: String?,
        width: Int,
        height: Int,
        characterSet: String?,
        colorBlack: Int,
        colorWhite: Int
    ): Bitmap? {
        // Returns null for blank content, negative sizes, or any exception thrown while encoding
        // or building the bitmap; a zero size passes this check.
        if (content.isNullOrBlank()) {
            return null
        }

        if (width < 0 || height < 0) {
            return null
        }
        try {
            val hints: Hashtable<EncodeHintType, String?> =
                Hashtable<EncodeHintType, String?>()
            if (!characterSet.isNullOrBlank()) {
                // With no character set given, no hint is added and the encoder uses its default.
                hints.put(EncodeHintType.CHARACTER_SET, characterSet) //设置字符编码
            }

            val writer = QRCodeWriter()
            val result = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            // Pixels are stored row by row: with width 100, point x = 3, y = 2 lands at index 2 *
            // 100 + 3 = 203.
            val pixels = IntArray(width * height)
            for (y in 0..<height) {
                for (x in 0..<width) {
                    if (result.get(x, y)) {
                        pixels[y * width + x] = colorBlack //设置二维码黑色部分的像素值
                    } else {
                        pixels[y * width + x] = colorWhite
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because each row in pixels is exactly width entries long.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: Exception) {
            Logger2.logError(e)
            return null
        }
    }
}
