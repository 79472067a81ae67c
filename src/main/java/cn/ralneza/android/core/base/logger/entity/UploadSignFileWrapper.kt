/*
 * Pairs a file with the upload signature returned for it, which may be null.
 */
package cn.ralneza.android.core.base.logger.entity

import java.io.File

data class UploadSignFileWrapper(val sign: UploadSignInfo?, val file:File)
