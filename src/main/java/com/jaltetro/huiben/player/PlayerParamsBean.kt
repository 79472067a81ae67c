package com.jaltetro.huiben.player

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
}
