package download2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index("url", "path", "file_name", unique = true)
    ]
)
/**
 * Room treats an id of 0 as unset and generates one on insert. The CURRENT_TIMESTAMP default
 * applies only to SQL inserts that omit download_time. Inserting this entity writes the Kotlin
 * value, which is 0 unless it is set.
 */
data class DownloadInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "url")
    var url: String,
    @ColumnInfo(name = "path")
    var path: String,
    @ColumnInfo(name = "file_name")
    var fileName: String,
    @ColumnInfo(name = "length")
    var length: Long = 0,
    @ColumnInfo(name = "start_size")
    var startSize: Long = 0,
    @ColumnInfo(name = "end_size")
    var endSize: Long = 0,
    @ColumnInfo(name = "current_size")
    var currentSize: Long = 0,
    @ColumnInfo(name = "download_time", defaultValue = "CURRENT_TIMESTAMP")
    var downloadTime: Long = 0,
    @ColumnInfo(name = "status")
    var status: Int = 0,
    @ColumnInfo(name = "block_count")
    var blockCount: Int = 0,
    @ColumnInfo(name = "block_num")
    var blockNum: Int = 0
)
