/*
 * Receives upload progress as UploadProgress values through its single update method.
 */
package cn.ralneza.jaltetro.android.base.uploader

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

interface ProgressCallBack {

    fun update(uploadProgress: UploadProgress)
}
