/*
 * Common view of update-check results, implemented by both version beans.
 */
package com.jaltetro.biz.config_center.bean

interface IVersionBean {
    val desc: String?
    val updateUrl: String?
    val isForceUpdate: Boolean
    val isUpdate: Boolean
}
