/*
 * Builds the request body for the upload signature call from an UploadInfo.
 * generateUploadStrategyRequestInfo copies the checksums, MIME content type, space key and
 * optional path prefix into this class and its nested ObjectChecksumV2 and SignatureRequestHeader
 * types, and puts a dot in front of the extension.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * 请求signature接口，请求信息
 * {
 * 	"ext": ".jpg",
 * 	"objectChecksumV2": {
 * 		"crc64": "",
 * 		"md5Hex": "27E02E99B8E129CE17B87EEC65F717AB"
 *        },
 * 	"objectStorageSpaceKey": "zxc_images",
 * 	"signatureRequestHeader": {
 * 		"contentType": "application/json"
 *    },
 * "fileKeyPrefix": "你的自定义路径，例如：NEW1901/100001/"
 * }
 */
class UploadStrategyRequestInfo(
        /**
         * 扩展名
         */
        val ext: String,
        /**
         * 效验和类库
         */
        val objectChecksumV2: ObjectChecksumV2,
        /**
         * space
         */
        val objectStorageSpaceKey: String,
        /**
         * 文件类型
         */
        val signatureRequestHeader: SignatureRequestHeader,

        /**
         * 自定义上传路径
         */
        val fileKeyPrefix: String? = null) {

    companion object {
        /**
         * Only adds a leading dot, so callers must pass the bare extension: "jpg" becomes ".jpg",
         * but ".jpg" would become "..jpg".
         */
        private fun convertExt2StrategyExt(ext: String?): String {
            return ".$ext"
        }

        /**
         * Nothing is validated here. Checksum values, content type, space key and prefix are
         * passed through unchanged, so either checksum may be null.
         */
        fun generateUploadStrategyRequestInfo(uploadInfo: UploadInfo): UploadStrategyRequestInfo {
            val objectChecksumV2 = ObjectChecksumV2(uploadInfo.crc64, uploadInfo.md5Hex)
            val signatureRequestHeader = SignatureRequestHeader(uploadInfo.mimeContentType)
            return UploadStrategyRequestInfo(
                    convertExt2StrategyExt(uploadInfo.ext),
                    objectChecksumV2,
                    uploadInfo.spaceKey,
                    signatureRequestHeader,
                    uploadInfo.fileKeyPrefix
            )
        }
    }

    data class SignatureRequestHeader(val contentType: String)

    data class ObjectChecksumV2(val crc64: String?, val md5Hex: String?)
}
