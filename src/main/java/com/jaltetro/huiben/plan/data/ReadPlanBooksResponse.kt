/*
 * Page of AniBookResBean records, shaped like NetPage but without alternate key names.
 */
package com.jaltetro.huiben.plan.data

import com.jaltetro.huiben.bean.AniBookResBean

import java.io.Serializable

class ReadPlanBooksResponse: Serializable {
    var current: Int = 0
    var pages: Int = 0
    var records: List<AniBookResBean>? = null
}
