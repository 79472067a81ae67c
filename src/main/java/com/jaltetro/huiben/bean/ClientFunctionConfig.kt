/*
 * Client feature switches mapped from JSON keys; both flags default to true when the constructor
 * omits them.
 */
package com.jaltetro.huiben.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClientFunctionConfig(
        @Deprecated("没有使用")
        @SerializedName("is_open_ella_new_feat")
        val isOpenEllaNewFeat: Boolean = true,
        @SerializedName("show_task_entrance")
        val isShowTaskEntrance: Boolean = true
) : Serializable, AdBean
