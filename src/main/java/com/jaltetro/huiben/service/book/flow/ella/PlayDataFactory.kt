package com.jaltetro.huiben.service.book.flow.ella

import actiondata.PlayData
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.player.BookType
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaParamsBean
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.util.AppInfo

/**
 * The play data of an Ella read started by the open-book flow: the page it starts from, the read type, the sub
 * package (as the Ella delegate reads) and the player params with the app's product info.
 */
object PlayDataFactory {
    fun create(activity: FragmentActivity?, bookType: BookType, readType: ReadType): PlayData {
        val ellaParams = EllaParamsBean().apply {
            downloadType = PackageType.SUB
            this.readType = readType
            productKey = AppInfo.productKey
            productSecretKey = AppInfo.productSecretKey
            appChannel = AppInfo.channel
        }
        val params = PlayerParamsBean().apply {
            this.bookType = bookType
            delegateOption = ellaParams
        }
        return PlayData(activity, bookType, readType, PackageType.SUB, params)
    }
}
