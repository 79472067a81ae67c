/*
 * Maps the v2 check-update response onto IVersionBean, keeping the raw fields private so they are
 * read through the interface.
 */
package com.jaltetro.biz.config_center.bean

data class VersionInfoV2Bean(
    private val update: Boolean?,
    private val resourceUrl: String?,
    private val forceUpdate: Boolean?,
    private val message: String?,
    val clearList: List<String>,
    val version: String?
) : IVersionBean {

    override val desc: String?
        get() = message
    override val updateUrl: String?
        get() = resourceUrl

    /**
     * A missing flag counts as false, so null means the update is not forced.
     */
    override val isForceUpdate: Boolean
        get() = forceUpdate == true

    /**
     * A null update flag likewise means no update.
     */
    override val isUpdate: Boolean
        get() = update == true
}
