package deviceid

import oaid.OaidProvider
import oaid.RemoteCertCallback

/**
 * Start of the device-id SDK: init loads the OAID library, addCallback gives the OAID lookup the
 * way to ask for the remote certificate (the callback answers through RemoteCertCallback).
 */
class SdkInitializer private constructor() {

    fun init() {
        OaidProvider.loadNativeLibrary()
    }

    fun addCallback(callback: (RemoteCertCallback) -> Unit) {
        OaidProvider.setRemoteCertCallback(callback)
    }

    companion object {
        val instance: SdkInitializer by lazy { SdkInitializer() }

        /** Lets go of the remote-certificate callback that addCallback gave the OAID lookup. */
        fun release() {
            OaidProvider.setRemoteCertCallback(null)
        }
    }
}
