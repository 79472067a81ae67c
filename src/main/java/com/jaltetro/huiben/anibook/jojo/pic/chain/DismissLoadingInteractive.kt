/*
 * Callback contract for hiding a loading indicator after a given delay.
 */
package com.jaltetro.huiben.anibook.jojo.pic.chain

import java.io.Serializable

interface DismissLoadingInteractive: Serializable {

    fun dismiss(delayTime: Long)

}
