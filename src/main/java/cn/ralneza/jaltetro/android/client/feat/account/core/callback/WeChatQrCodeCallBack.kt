package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import androidx.lifecycle.LifecycleOwner

/**
 * 二维码登录回调
 *
 * 登录流程会分别被 onReceivedQrCode 和 finish、error 不同状态方法调用
 */
abstract class WeChatQrCodeCallBack<R>(owner: LifecycleOwner) : OperationCallBack<R>(owner) {

    /**
     * 收到二维码回调
     */
    abstract fun onReceivedQrCode(imgBuf: ByteArray)

    /**
     * 二维码已被扫描
     */
    abstract fun onQrCodeScanned()
}
