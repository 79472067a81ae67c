/*
 * Pairs a file with its video upload signature, which may be null.
 */
package cn.ralneza.android.core.base.logger.entity

import java.io.File

data class UploadSignVideoWrapper(val sign: UploadVideoSignInfo?, val file:File)
