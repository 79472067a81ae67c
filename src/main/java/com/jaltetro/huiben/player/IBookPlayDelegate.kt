/*
 * Extends the play controller with lifecycle hooks: bind to a Cocos activity, later release it.
 */
package com.jaltetro.huiben.player

import android.app.Activity

import androidx.annotation.Keep

@Keep
interface IBookPlayDelegate: IBookPlayController {
    fun init(ccActivity: Activity)
    fun destroy()
}
