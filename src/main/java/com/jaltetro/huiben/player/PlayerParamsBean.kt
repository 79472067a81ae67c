package com.jaltetro.huiben.player

import com.jaltetro.huiben.player.ella.EllaParamsBean
import com.jaltetro.huiben.player.jojo.JoJoDelegateOption
import delegate.PicDelegateOption
import java.io.Serializable

/**
 *Description: ControllerView参数
 */
class PlayerParamsBean : Serializable {
    /**
     * This must name a View subclass; setCustomControllerView ignores anything else.
     */
    var viewClazz: Class<out IAniBookControllerView>? = null

    var bookType: BookType = BookType.UNKNOWN
    var bookPath: String? = null
    var isAutoPlay = true
    var isAutoExit = true
    var delegateOption: PicDelegateOption? = null

    /** The Cocos2d-x paths of a JOJO book (its JoJoDelegateOption), null for other books. */
    val ccRootSearchPath: String?
        get() = (delegateOption as? JoJoDelegateOption)?.ccRootSearchPath
    val ccWritablePath: String?
        get() = (delegateOption as? JoJoDelegateOption)?.ccWritablePath

    /** The product of an Ella book (its EllaParamsBean), null for other books. */
    val appChannel: String?
        get() = (delegateOption as? EllaParamsBean)?.appChannel
    val productKey: String?
        get() = (delegateOption as? EllaParamsBean)?.productKey
    val productSecretKey: String?
        get() = (delegateOption as? EllaParamsBean)?.productSecretKey
}
