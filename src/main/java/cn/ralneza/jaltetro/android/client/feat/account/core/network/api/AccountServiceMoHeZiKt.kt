/*
 * Path prefixes for AccountServiceMoHeZi endpoints; CMS_PRE serves only getMiniProgramGray.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

const val CMS_PRE = "/fb"
const val UC_PRE = "/uc/r"
