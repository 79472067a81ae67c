package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * unzipFile signals failure with null, and unzipFileAsync signals it with false.
 */
interface IUnzipService : IProvider {
    /**
     * 解压缩指定路径的文件
     *
     * @param path 需要解压缩的文件路径
     * @return String? 解压缩后的目标路径，如果解压失败则返回null
     */
    fun unzipFile(path: String): String?

    suspend fun unzipFileAsync(zipPath: String, targetDir: String): Boolean

    /** The name of the folder at the root of the zip file, or null when it can't be read. */
    fun getZipRootFolder(sourcePath: String): String?

    /** Unzips sourcePath into destPath; false when it fails. */
    suspend fun unZip(sourcePath: String, destPath: String): Boolean

}
