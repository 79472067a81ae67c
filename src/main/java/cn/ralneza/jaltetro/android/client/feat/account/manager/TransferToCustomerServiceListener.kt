/*
 * Declares a single callback for when contact customer service is pressed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

interface TransferToCustomerServiceListener {
    /**
     * 转入人工客服
     */
    fun onPressedContactCustomerService()
}
