/*
 * Lets a UI adapter receive a PageSensor, which may be null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor

interface IALiPageSensor {

    fun setPageSensor(pageSensor : PageSensor?)
}
