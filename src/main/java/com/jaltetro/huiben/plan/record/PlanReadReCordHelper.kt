/*
 * Marks readable book items as read or unread by matching them against the read records held by
 * PlanBookRecordService. It also registers record-change listeners with the service and ties each
 * one to the given LifecycleOwner, so that the listener is removed again when the owner reaches
 * onDestroy.
 */
package com.jaltetro.huiben.plan.record

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import bookitem.ReadableBookItem
import com.jaltetro.huiben.plan.service.PlanBookRecordService

class PlanReadReCordHelper(private val lifecycleOwner: LifecycleOwner) {
    fun addRecordChangeListener(recordChangeListener: RecordChangeListener){
        PlanBookRecordService.addRecordChangeListener(recordChangeListener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeRecordChangeListener(recordChangeListener)
            }

        })
    }
    fun removeRecordChangeListener(recordChangeListener: RecordChangeListener){
        PlanBookRecordService.removeRecordChangeListener(recordChangeListener)
    }
    /**
     * Entries that are null or not ReadableBookItem are skipped, and the remaining items are
     * checked one at a time in list order.
     */
    suspend fun setRecordData(list: List<Any?>) {
        list.forEach {any ->
            (any as? ReadableBookItem)?.let {
                setRecordData(it)
            }
        }
    }

    suspend fun setRecordData(item: ReadableBookItem) {
       // The record set is queried again for every item. A record matches only when both its resId
       // and its type agree with the item.
       val r =  PlanBookRecordService.queryReadRecords().firstOrNull {
            it.resId == item.contentId().toLong() && TextUtils.equals(it.type, item.bookType())
        }
        item.setRead(r!=null)

    }
}
