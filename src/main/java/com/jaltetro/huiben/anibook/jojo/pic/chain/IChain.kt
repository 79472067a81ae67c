/*
 * Contract for a suspending handler that processes a picture-book read request.
 */
package com.jaltetro.huiben.anibook.jojo.pic.chain

import java.io.Serializable

interface IChain : Serializable {

    suspend fun handle(request: PicReadRequest)

}
