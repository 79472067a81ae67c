package com.jaltetro.huiben.player.ella

import com.jaltetro.huiben.player.ReadType
import delegate.PicDelegateOption

/**
 * What the Ella reader needs to open one book (EllaPlayer's setters fill it): the book, the host it
 * downloads from, the package kind, how it is read, and the product key pair and channel.
 */
class EllaParamsBean : PicDelegateOption {
    var bookCode: String? = null
    var ellaDomainUrl: String? = null
    var downloadType: PackageType = PackageType.FULL
    var readType: ReadType = ReadType.FORMAL_READ
    // 是否试读，随 readType 设置
    var isTryRed: Boolean = false
    var productKey: String? = null
    var productSecretKey: String? = null
    var appChannel: String? = null
}
