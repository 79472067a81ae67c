/*
 * Request header names; iPKey is the header the verify-code endpoints fill with ipValue.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

const val iPKey = "tm-useragent-internetip"
const val brand = "tm-useragent-brand"
const val model = "tm-useragent-model"
