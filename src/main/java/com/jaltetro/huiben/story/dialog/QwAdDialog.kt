/*
 * Shows a dismissible dialog whose image, when tapped, opens a WxH5AdBean ad through the ad
 * service and later unlocks a free album. create stores the bean in the fragment arguments, and
 * initData reads it back, records a screen-view event, wires the close and image clicks and loads
 * the image. The unlock runs in the host activity's coroutine scope 1200 ms after the ad's skip
 * callback fires, and only once the activity is at least STARTED or on its next resume.
 */
package com.jaltetro.huiben.story.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.databinding.StoryDialogQwAdBinding
import com.jaltetro.huiben.story.utils.AddQwUnLockFreeAlbumHandle
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.onClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QwAdDialog : BaseDialogFragment<StoryDialogQwAdBinding>() {
    private var adBean:WxH5AdBean?=null
    companion object{
        /**
         * Passes the bean through the fragment arguments under "key_ad", so it survives fragment
         * recreation and is read back in initData.
         */
        fun create(wxH5AdBean: WxH5AdBean): QwAdDialog {
            val qrDialog = QwAdDialog()
            val bundle = Bundle()
            bundle.putSerializable("key_ad", wxH5AdBean)
            qrDialog.arguments = bundle
            return qrDialog
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.story_dialog_qw_ad
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing or non-matching argument leaves adBean null, and loadImage and onImgClick then
        // log and return early.
        adBean = arguments?.getSerializable("key_ad") as? WxH5AdBean
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "音频播放页点击添加企微解锁弹窗")
        }
        binding.ivClose.onClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "音频播放页点击添加企微解锁弹窗")
                put("custom_state", "关闭")
            }
            dismiss()
        }
        binding.ivImg.onClick {
            onImgClick()
        }
        loadImage()
    }


    /**
     * 延迟触发解锁免费专辑
     */
    private fun lazyUnlockFreeAlbum(activity: FragmentActivity){
        // Runs in the activity's scope rather than the dialog's, so the pending unlock still runs
        // after onImgClick has dismissed the dialog.
        activity.lifecycleScope.launch{
            withContext(Dispatchers.IO){
                delay(1200)
            }
            //activity在可见
            if(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                unlockFreeAlbum()
            } else{
                // If the activity is below STARTED after the wait, the unlock is deferred to its
                // next onResume, and the observer removes itself so it fires only once.
                activity.lifecycle.addObserver(object :DefaultLifecycleObserver{
                    override fun onResume(owner: LifecycleOwner) {
                        unlockFreeAlbum()
                        activity.lifecycle.removeObserver(this)
                    }
                })
            }
        }
    }

    /**
     * 点击图片
     */
    private fun onImgClick(){
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页点击添加企微解锁弹窗")
            put("custom_state", "立即添加")
        }
        if(null == adBean){
            logging.Logger2.i("onImgClick,mWxH5AdBean is null")
            return
        }
        // When the host is not a FragmentActivity, no ad is opened and the dialog stays open.
        var context  = this.context as? FragmentActivity ?: return
        var adService = AdServiceProvider.getAdService()
        // If getAdService returns null, no ad opens, yet the dialog is still dismissed below.
        adService?.openWxH5Ad(context, context.lifecycle, adBean!!, BusinessParams(
            skipTaskType = "音频", skipCallback = {
                lazyUnlockFreeAlbum(context)
            }
        ))
        dismiss()
    }

    /**
     * 加载大图
     */
    private fun loadImage(){
        if(null == adBean){
            logging.Logger2.i("mWxH5AdBean is null")
            return
        }
        binding.ivImg.load(adBean?.imageUrl)
    }

    /**
     * 解锁免费专辑
     */
    private fun unlockFreeAlbum(){
        AddQwUnLockFreeAlbumHandle.unlock()
    }

}
