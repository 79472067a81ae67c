/*
 * Converts an API resource record into the UI book model, picking the charge tag, cover and file
 * entry from the book type and screen width. It then attaches local download info and stores the
 * result in SignStateCache.aniBookCache under bookCode, so the cache holds the newest instance for
 * each code.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.toAniBookType
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.service.DownloadServiceLocator
import com.jaltetro.huiben.util.DeviceUtils2

/**
 * 将 [AniBookResBean]（API 原始数据）映射为 [AniBookBean]（UI 渲染模型）。
 */
fun AniBookResBean.toAniBookBean(
    coverUrl: String? = null,
    page: String? = "",
): AniBookBean {
    val resBean = this
    // Only ELLA books use this code, to pick the file entry that matches the screen.
    val dimensionCode = if (DeviceUtils2.isWideScreen()) "SIZE_2208" else "SIZE_1334"
    val bookType = resBean.sourceType.toAniBookType()
    // For example, charge 1 gives tag 2 for ELLA and 1 for other types; any other charge value
    // gives 0.
    val charge = when (bookType) {
        AniBookType.ELLA -> if (resBean.charge == 1) 2 else 0
        else -> if (resBean.charge == 1) 1 else 0
    }
    val bookFlag = resBean.bookFlag.orEmpty()
    val resName = resBean.resName
    val pages = resBean.pages
    // A non-blank coverUrl argument overrides the resource picture; null or blank falls back to
    // resPic.
    val resourcesIcon = if (!coverUrl.isNullOrBlank()) coverUrl else resBean.resPic
    val sourceUrlBean = when (bookType) {
        AniBookType.ELLA -> {
            // ELLA：按设备尺寸精确匹配，匹配不到再取第一个
            resBean.fileDetailResps?.firstOrNull { it.fileDimension == dimensionCode }
                ?: resBean.fileDetailResps?.firstOrNull()
        }
        else -> resBean.fileDetailResps?.firstOrNull()
    }
    val aniBook = AniBookBean(
        bookTag = charge,
        bookCode = bookFlag,
        title = resName,
        coverUrl = resourcesIcon,
        bookType = bookType,
        resBean = sourceUrlBean,
        resId = resBean.resId,
        page = page,
        pages = pages,
        notFreeCause = resBean.notFreeCause,
        userBookAccess = resBean.userBookAccess,
        isLimitFree = resBean.limitFree,
        userMagicCardResp = resBean.userMagicCardResp ?: UserMagicCardResBean(magicCardInfo = MagicCardInfoBean()),
        trialReadPage = resBean.trialReadPage,
        limitFreeCountdown = resBean.limitFreeCountdown,
    )
    // If downloadService is null, localBookInfo becomes null.
    aniBook.localBookInfo = DownloadServiceLocator.downloadService?.getLocalBook(aniBook.bookCode, aniBook.bookType)
    // Before the new instance replaces an older cached one for the same code, the older one gets
    // the fresh local info, so anyone still holding it sees the same download state.
    SignStateCache.aniBookCache[aniBook.bookCode]?.let {
        it.localBookInfo = aniBook.localBookInfo
    }
    SignStateCache.aniBookCache[aniBook.bookCode] = aniBook
    return aniBook
}
