/*
 * Carries the Cocos engine's writable and root search paths alongside the play parameters.
 */
package com.jaltetro.huiben.player.jojo

import delegate.PicDelegateOption
import java.io.Serializable

class JoJoDelegateOption : PicDelegateOption, Serializable {
    // cocos引擎的writablePath
    var ccWritablePath: String? = null
    // cocos引擎的rootSearchPath
    var ccRootSearchPath: String? = null
}
