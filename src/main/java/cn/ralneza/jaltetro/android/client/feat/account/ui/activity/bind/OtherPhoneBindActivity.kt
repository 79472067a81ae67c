/*
 * Declares the default national code string and a private request code.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind

const val DEFAULT_NATIONAL_CODE = "86"
private const val REQUEST_NATIONAL_CODE = 1
