/*
 * Non-suspending contract for passing a read request into a chain.
 */
package com.jaltetro.huiben.anibook.jojo.pic.chain

import java.io.Serializable

interface IChainDelegate : Serializable {

    fun handChain(request: PicReadRequest)

}
