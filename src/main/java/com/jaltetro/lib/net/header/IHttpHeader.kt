/*
 * Supplies the values the common header interceptor reads on each request.
 */
package com.jaltetro.lib.net.header

interface IHttpHeader {

    val userToken: String?

    val thirdPartyId: String?

    val globalHeader: Map<String, String>

    val appChannel: String?

    val appId: String?

    val appSecretKey: String?

}
