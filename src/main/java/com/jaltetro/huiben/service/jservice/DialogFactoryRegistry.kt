/*
 * A thin adapter over a BookNavigationService. BookDialogFactory turns each call into
 * createBookPreviewDialog, toBookGroupActivity or startBookAlbumActivity, passing only the
 * arguments those methods take. DialogFactoryRegistry builds the factory on demand from
 * BookNavigationServiceProvider, so callers get null rather than a factory when no service is
 * registered.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum

/**
 * 绘本相关的页面与弹窗（合辑页、专辑页、阅读鉴权弹窗），由 [BookNavigationService] 打开或创建。
 */
class BookDialogFactory(private val service: BookNavigationService) {

    /** 阅读鉴权弹窗（未登录、无会员或需单本购买时） */
    fun createAuthenticationDialog(bookBean: AniBookBean): BaseDialogFragment<*> =
        service.createBookPreviewDialog(bookBean)

    /** 合辑页 */
    fun openBookGroup(
        context: Context,
        groupId: String,
        cardType: String,
        groupDataSourceEnum: GroupDataSourceEnum,
        cardName: String,
    ) = service.toBookGroupActivity(context, groupId, cardType, sourceEnum = groupDataSourceEnum, title = cardName)

    /**
     * Makes the same toBookGroupActivity call as openBookGroup; only the parameter names differ,
     * with sourceName used as the page title.
     */
    fun showBookGroupNavigator(
        context: Context,
        groupId: String,
        cardType: String,
        dataSource: GroupDataSourceEnum,
        sourceName: String,
    ) = service.toBookGroupActivity(context, groupId, cardType, sourceEnum = dataSource, title = sourceName)

    /** 合辑页（阅读记录等），[readRecordMonth] 为页面标题 */
    fun openBookGroupPage(
        context: Context,
        bookGroupId: String,
        bookGroupName: String,
        dataSourceEnum: GroupDataSourceEnum,
        readRecordMonth: String,
    ) = service.toBookGroupActivity(
        context,
        bookGroupId,
        "",
        sourceEnum = dataSourceEnum,
        title = readRecordMonth.ifEmpty { bookGroupName },
    )

    /** 专辑页；[position] 为专辑在卡片中的位置 */
    fun openAlbumDetail(
        context: Context,
        albumId: Int?,
        title: String?,
        cardName: String?,
        referrer: String,
        position: Int,
    ) = service.startBookAlbumActivity(context, albumId, title.orEmpty(), cardName.orEmpty(), referrer)
}

/**
 * [BookDialogFactory] over the registered BookNavigationService; null while none is registered.
 */
object DialogFactoryRegistry {
    /**
     * Builds a new BookDialogFactory on every call, around whatever service the provider returns
     * at that moment; a null service gives null.
     */
    @JvmStatic
    fun get(): BookDialogFactory? = BookNavigationServiceProvider.getService()?.let { BookDialogFactory(it) }

    /**
     * Alias of get(), so it too returns a new factory or null.
     */
    @JvmStatic
    fun getFactory(): BookDialogFactory? = get()

    /**
     * Alias of get(); it returns a factory, not the underlying BookNavigationService.
     */
    @JvmStatic
    fun getService(): BookDialogFactory? = get()
}
