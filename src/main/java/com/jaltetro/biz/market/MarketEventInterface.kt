/*
 * Contract for a mall event handler, which receives the parameters of a JS call as a JSONObject.
 */
package com.jaltetro.biz.market

import org.json.JSONObject

/**
 * description：商城交互事件
 */
interface MarketEventInterface {

    fun event(params: JSONObject)

}
