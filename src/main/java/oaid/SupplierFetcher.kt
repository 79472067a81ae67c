package oaid

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl

/**
 * Asks the MSA SDK for the id supplier. The certificate comes from the remote-cert callback set on
 * OaidProvider, when there is one. The SDK reports through the listener only when it has ids
 * (codes 1008610 and 1008614); for every other code an empty, unsupported supplier is reported
 * here, so a caller waiting for the answer is always released.
 */
internal object SupplierFetcher {

    private const val INIT_OK = 1008610
    private const val RESULT_DELAY = 1008614

    fun fetchSupplier(context: Context, logOn: Boolean, callback: (IdSupplier) -> Unit) {
        OaidProvider.getRemoteCertCallback()?.invoke(RemoteCertCallback { cert ->
            if (!cert.isNullOrEmpty()) {
                MdidSdkHelper.InitCert(context, cert)
            }
        })
        val code = try {
            MdidSdkHelper.InitSdk(context, logOn, IIdentifierListener { supplier -> callback(supplier) })
        } catch (e: Throwable) {
            0
        }
        if (code != INIT_OK && code != RESULT_DELAY) {
            callback(IdSupplierImpl())
        }
    }
}
