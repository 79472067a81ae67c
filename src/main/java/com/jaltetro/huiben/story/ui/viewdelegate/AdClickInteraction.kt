/*
 * Marks this interaction's QR dialog as full-image by always returning true for isFullImageQr.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.service.jservice.bean.IWithoutWechatQrDialogInteraction

class AdClickInteraction : IWithoutWechatQrDialogInteraction {
    override val isFullImageQr: Boolean
        get() = true
}
