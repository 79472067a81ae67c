/*
 * Holds property key names for analytics events; keys written with an escaped dollar sign keep a
 * literal $ prefix, and two keys describe online-update patches.
 */
package com.jaltetro.biz.statisitic

object StatisticKey {
    const val referrer = "\$referrer"
    const val screen_name = "\$screen_name"
    const val element_name = "\$element_name"
    const val business_type = "business_type"
    const val fail_reason = "fail_reason"
    const val custom_state = "custom_state"
    const val lob = "lob"
    const val activity_id = "activity_id"

    //在线更新补丁id
    const val patch_id = "patch_id"

    //在线更新补丁名称
    const val patch_name = "patch_name"
}
