/*
 * Contract for an audio id and file, a device flag, banner item data, and a banner time that
 * defaults to 2000.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import java.io.File
import java.util.ArrayList

interface IStudy {
    fun audioId(): Int

    fun isStudyDevice(): Boolean

    fun bannerTime(): Long = 2000L
    fun audioFile(): File

    fun getBannerListData(): ArrayList<StudyBannerItemData>
}
