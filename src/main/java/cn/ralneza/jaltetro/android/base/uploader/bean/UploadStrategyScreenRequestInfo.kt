/*
 * Builds the same signature request body as UploadStrategyRequestInfo, plus a mutable screenshot
 * field. Its factory reuses that class's nested checksum and header types and also carries the
 * UploadInfo screenshot info.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

class UploadStrategyScreenRequestInfo(
    /**
     * 扩展名
     */
    val ext: String,
    /**
     * 效验和类库
     */
    val objectChecksumV2: UploadStrategyRequestInfo.ObjectChecksumV2,
    /**
     * space
     */
    val objectStorageSpaceKey: String,
    /**
     * 文件类型
     */
    val signatureRequestHeader: UploadStrategyRequestInfo.SignatureRequestHeader,

    /**
     * 自定义上传路径
     */
    val fileKeyPrefix: String? = null,

    /**
     * 截屏检测
     */
    var screenshot: ScreenshotFileInfo? = null,
) {

    companion object {
        /**
         * Same dot-prefixing rule as the helper in UploadStrategyRequestInfo ("png" becomes
         * ".png"), so the two should stay in step if the extension format changes.
         */
        private fun convertExt2StrategyExt(ext: String?): String {
            return ".$ext"
        }

        fun generateUploadStrategyRequestInfo(uploadInfo: UploadInfo): UploadStrategyScreenRequestInfo {
            val objectChecksumV2 =
                UploadStrategyRequestInfo.ObjectChecksumV2(uploadInfo.crc64, uploadInfo.md5Hex)
            val signatureRequestHeader =
                UploadStrategyRequestInfo.SignatureRequestHeader(uploadInfo.mimeContentType)
            return UploadStrategyScreenRequestInfo(
                convertExt2StrategyExt(uploadInfo.ext),
                objectChecksumV2,
                uploadInfo.spaceKey,
                signatureRequestHeader,
                uploadInfo.fileKeyPrefix,
                uploadInfo.screenshotFileInfo
            )
        }
    }
}
