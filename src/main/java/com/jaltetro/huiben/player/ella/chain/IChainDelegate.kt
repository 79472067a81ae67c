package com.jaltetro.huiben.player.ella.chain

/**
 * Runs the read chain of an Ella book for a [ReadRequest] (EllaPlayer hands its request over).
 */
interface IChainDelegate {
    fun handChain(request: ReadRequest)
}
