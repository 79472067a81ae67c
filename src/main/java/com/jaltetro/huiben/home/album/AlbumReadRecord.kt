/*
 * Tracks which book of one album was last selected, saving that choice to the database and
 * publishing it on a state flow. observeBookSelection collects selection events, and each event is
 * saved only if its book appears in the list given to setAlbumListData. Until that list is set,
 * events are dropped. Saved records are then emitted on the flow returned by getRecordFlow.
 */
package com.jaltetro.huiben.home.album

import com.jaltetro.huiben.entity.AlbumReadRecord as AlbumReadRecordEntity
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.DatabaseServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AlbumReadRecord(private val coroutineScope: CoroutineScope, private val albumId: Int) {

    private var albumListData: AlbumListData? = null
    private val albumReadRecordDao by lazy {
        // Null when no database provider is available, in which case every DAO call below is
        // skipped.
        DatabaseServiceLocator.provideAppDatabaseProvider()?.getAppDatabase()?.getAlbumReadRecordDao()
    }

    /**
     * Stays null until the first selection is saved; getRecordByAlbumId reads the database without
     * updating this flow.
     */
    private val recordFlow = MutableStateFlow<AlbumReadRecordEntity?>(null)

    suspend fun getRecordByAlbumId(albumId: Int): AlbumReadRecordEntity? {
        return albumReadRecordDao?.getByAlbumId(albumId.toLong())
    }

    private fun updateReadRecord(albumReadRecord: AlbumReadRecordEntity) {
        val firstOrNull = albumListData?.bookList?.firstOrNull {
            // A book matches if it is either the top book or the optional bottom book of a list
            // item.
            it.topBookBean.bookCode == albumReadRecord.bookCode || it.bottomBookBean?.bookCode == albumReadRecord.bookCode
        }
        if (firstOrNull != null) {
            coroutineScope.launch {
                // 数据库中有数据就更新。没有就插入。
                if (albumReadRecordDao?.update(albumReadRecord) == 0) {
                    albumReadRecordDao?.insert(albumReadRecord)
                }

                recordFlow.emit(albumReadRecord)
            }
        }
    }

    fun getRecordFlow(): MutableStateFlow<AlbumReadRecordEntity?> {
        return recordFlow
    }

    fun observeBookSelection() {
        coroutineScope.launch {
            ActionServiceProvider.provideCouponService()?.getBookSelectionFlow()?.collect {
                // Each event becomes a record that pairs this instance's albumId with the selected
                // book code.
                updateReadRecord(AlbumReadRecordEntity(albumId.toLong(), it.bookCode))
            }
        }
    }

    fun setAlbumListData(albumListData: AlbumListData) {
        this.albumListData = albumListData
    }
}
