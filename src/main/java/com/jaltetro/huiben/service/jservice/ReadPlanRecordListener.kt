/*
 * Callback that ReadPlanService listeners implement to receive changed records.
 */
package com.jaltetro.huiben.service.jservice

import com.jaltetro.huiben.entity.ReadPlanReadRecord

interface ReadPlanRecordListener {

    fun onRecordChanged(readRecord: ReadPlanReadRecord)

}
