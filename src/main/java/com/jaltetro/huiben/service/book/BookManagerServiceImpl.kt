/*
 * Removes downloaded books from disk and from the local book table, either one book or all of
 * them, and can point a stored book at a new download URL. Each public operation runs on the IO
 * dispatcher and reports true or false to its callback on the main thread. The DAO and download
 * service are looked up lazily and may be null, in which case their steps are skipped without
 * error.
 */
package com.jaltetro.huiben.service.book

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.BookPermissionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookManagerServiceImpl: BookPermissionService {
    
    /**
     * MainScope dispatches to Main by default, so each launch below switches to IO explicitly.
     */
    private val scope = MainScope()
    
    private val bookInfoDao by lazy {
        com.jaltetro.huiben.service.ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getLocalBookInfoDao()
    }

    private val downloadService by lazy {
        com.jaltetro.huiben.util.SoundResumeManager.getService()
    }
    
    override fun checkBookPermission(bookInfo: LocalBookInfo, callback: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                // The record is removed before the files; if a later step throws, the record stays
                // deleted and the callback gets false.
                bookInfoDao?.delete(bookInfo)
                FileUtils.delete(bookInfo.path)
                // True means only that nothing threw; the Boolean result of FileUtils.delete is
                // not checked.
                withContext(Dispatchers.Main) {
                    callback(true)
                }
            } catch (e: Exception) {
                logging.Logger2.error(e)
                // 如果处理失败，在主线程回调错误
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }
        }
    }
    
    override fun checkPermission(callback: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                // The root is recreated at the end, so later book paths under it have an existing
                // parent directory.
                FileUtils.delete(getBookRootDir())
                bookInfoDao?.deleteAll()
                com.jaltetro.huiben.util.SoundResumeManager.getService()?.stopAllTask()
                com.jaltetro.huiben.util.SoundResumeManager.getService()?.clear()
                FileUtils.createOrExistsDir(getBookRootDir())
                // 在主线程回调成功
                withContext(Dispatchers.Main) {
                    callback(true)
                }
            } catch (e: Exception) {
                logging.Logger2.error(e)
                // 在主线程回调错误
                withContext(Dispatchers.Main) {
                    callback(false)
                }
            }
        }
    }
    
    // Points the stored record at the new URL, deletes the old files and downloads the book again
    private suspend fun updateBook(bookName: String, newResourceUrl: String, bookType: AniBookType) {
        // Records are matched by file name with a .zip suffix, e.g. "cat" is looked up as
        // "cat.zip"; without a record, deletion and download still run.
        val needDownloadBook = bookInfoDao?.findByFileName(bookName + ".zip")
        if (needDownloadBook != null) {
            needDownloadBook.url = newResourceUrl
            bookInfoDao?.update(needDownloadBook)
        }
        FileUtils.delete(getBookPath(bookType, bookName))
        downloadService?.startBookDownload(newResourceUrl, bookName, bookType)
    }
    
    fun getBookRootDir(): String {
        return OpenBookHelper.getContentRootDir(Utils.getApp())
    }
    
    fun getBookPath(bookType: AniBookType, bookName: String): String{
        // For a type whose name is X and book "cat" this gives root/X/cat.
        return getBookRootDir() + "/${bookType.name}" + "/${bookName}"
    }
}
