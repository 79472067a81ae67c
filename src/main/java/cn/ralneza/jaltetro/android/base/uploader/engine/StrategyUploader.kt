/*
 * Uploads a local file in three stages: it checks the UploadInfo fields, asks
 * UploadStrategyRepository for a strategy, then sends the file through DirectFormUploader or
 * DirectPutUploader. The strategy gives a storage URL, a form-post target, a pre-signed PUT
 * target, or both, plus flags for checking and uploading. Each public entry builds one RxJava
 * chain: field checks, strategy request, conversion to UploadInfoWithStrategy, transfer, a local
 * CRC64 comparison and an optional server-side consistency check. The screenshot entry uses its
 * own strategy request and may skip the transfer when the server says no upload is needed.
 * Failures arrive as UploadException through the returned Observable.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import android.net.Uri

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.bean.CheckResp
import cn.ralneza.jaltetro.android.base.uploader.bean.FormUploadBean
import cn.ralneza.jaltetro.android.base.uploader.bean.HttpUploadResult
import cn.ralneza.jaltetro.android.base.uploader.bean.PutUploadBean
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadEnvironment
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfoWithStrategy
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadPolicyItem
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.exception.UploadException
import cn.ralneza.jaltetro.android.base.uploader.network.repository.UploadStrategyRepository

import com.blankj.utilcode.util.GsonUtils

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * 策略上传
 */
class StrategyUploader private constructor(timeoutMilliseconds: Long? = null, @UploadEnvironment environment: String,
                                           okHttpClient: OkHttpClient, customBaseUrl: String? = null) : Uploader {

    /**
     * Holds the query parameter name that removeCheckSum strips, and the only way to build an
     * instance, since the constructor is private. The factory takes environment first while the
     * constructor takes the timeout first.
     */
    companion object {
        const val VALIDATION_PARAMETER_NAME = "checksumV2"
        fun instance(@UploadEnvironment environment: String, timeoutMilliseconds: Long? = null,
                     okHttpClient: OkHttpClient , baseUrl: String? = null) =
            StrategyUploader(timeoutMilliseconds,environment, okHttpClient, baseUrl)
    }

    /**
     * The three collaborators are created lazily on first use and share the same OkHttpClient and
     * timeout, so building an instance does no network setup.
     */
    private val directFormUploader by lazy { DirectFormUploader.instance(timeoutMilliseconds, okHttpClient) }
    private val directPutUploader by lazy { DirectPutUploader.instance(timeoutMilliseconds, okHttpClient) }
    private val uploadStrategyRepository: UploadStrategyRepository by lazy {
        UploadStrategyRepository.instance(environment, okHttpClient, customBaseUrl)
    }

    private fun checkExt(uploadInfo: UploadInfo) {
        if (uploadInfo.ext.isEmpty()) {
            throw UploadException("ext is empty")
        }
    }

    /**
     * Rejects anything that is not a readable regular file. Because isFile is already false for a
     * missing path, a missing file is reported as "file is not a file" and never reaches the
     * existence check.
     */
    private fun checkFile(uploadInfo: UploadInfo) {
        val file = uploadInfo.file
        if (!file.isFile) {
            throw UploadException("file is not a file")
        }
        if (!file.canRead()) {
            throw UploadException("file can not read")
        }
        if (!file.exists()) {
            throw UploadException("file is not exists")
        }
    }

    private fun checkMimeContentType(uploadInfo: UploadInfo) {
        if (uploadInfo.mimeContentType.isEmpty()) {
            throw UploadException("mimeContentType is empty")
        }
    }

    private fun checkSpaceKey(uploadInfo: UploadInfo) {
        if (uploadInfo.spaceKey.isEmpty()) {
            throw UploadException("spaceKey is empty")
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so the exception names only
     * the first bad field. It is called inside the map of each entry point, so the exception
     * reaches the subscriber as onError instead of being thrown to the caller.
     */
    private fun checkUploadInfo(uploadInfo: UploadInfo) {
        checkFile(uploadInfo)
        checkExt(uploadInfo)
        checkMimeContentType(uploadInfo)
        checkSpaceKey(uploadInfo)
    }

    /**
     * For the screenshot flow, a needUpload of exactly 0 short-circuits: the result has no upload
     * targets and no check, and a missing storage URL becomes an empty string. Any other value,
     * including null, goes through the full conversion, which throws when the URL or the policy
     * list is missing.
     */
    private fun generateScreenUploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadStrategyInfo: UploadStrategyInfo
    ): UploadInfoWithStrategy {

        return if (uploadStrategyInfo.needUpload == 0) {
            UploadInfoWithStrategy(
                uploadInfo,
                uploadStrategyInfo.objectStorageUrl ?: "",
                needCheck = false,
                formUploadBean = null,
                putUploadBean = null,
                crc64HeaderKey = null,
                fileKey = uploadStrategyInfo.fileKey,
                needUpload = false
            )
        } else {
            generateUploadInfoWithStrategy(uploadInfo, uploadStrategyInfo)
        }
    }

    private fun generateScreenshotStrategy(uploadInfo: UploadInfo): Observable<UploadInfoWithStrategy> {

        // The request body is built inside the chain, so an exception from
        // generateUploadStrategyRequestInfo also becomes onError. The original uploadInfo is
        // captured for the last mapping because the item type changes along the stream.
        return Observable.just(uploadInfo)
            .map { UploadStrategyScreenRequestInfo.generateUploadStrategyRequestInfo(it) }
            .flatMap { uploadStrategyRepository.genUploadScreenshotStrategy(it) }
            .map { generateScreenUploadInfoWithStrategy(uploadInfo, it) }
    }

    private fun generateStrategy(uploadInfo: UploadInfo): Observable<UploadInfoWithStrategy> {

        // Same shape as the screenshot variant, but it calls the general strategy endpoint and
        // always needs a usable policy list.
        return Observable.just(uploadInfo)
            .map { UploadStrategyRequestInfo.generateUploadStrategyRequestInfo(it) }
            .flatMap { uploadStrategyRepository.genUploadStrategy(it) }
            .map { generateUploadInfoWithStrategy(uploadInfo, it) }
    }

    private fun generateUploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadStrategyInfo: UploadStrategyInfo
    ): UploadInfoWithStrategy {

        val objectStorageUrl = uploadStrategyInfo.objectStorageUrl
        if (objectStorageUrl == null) {
            throw UploadException("objectStorageUrl is null")
        }
        // needCheck is true only when requireCheckConsistency equals 1; null or 2 give false.
        // needUpload works the other way round: only 0 gives false, while null or 2 give true.
        val needCheck = (uploadStrategyInfo.requireCheckConsistency?.equals(1)) ?: false
        val fileKey = uploadStrategyInfo.fileKey
        val needUpload = uploadStrategyInfo.needUpload == null || uploadStrategyInfo.needUpload != 0

        val list = uploadStrategyInfo.uploadPolicyItemList

        if (list != null && list.isNotEmpty()) {
            // Every policy item is converted, each with its own CRC64 header name from
            // uploadRespHeader. An item with neither a form nor a PUT target therefore throws even
            // when it is not the one returned, and only the first converted item is used.
            val infoList = list.map { uploadPolicy ->
                uploadStrategyInfo2UploadInfoWithStrategy(
                    uploadInfo,
                    uploadPolicy,
                    objectStorageUrl,
                    needCheck,
                    uploadPolicy.uploadRespHeader?.crc64ecma,
                    fileKey,
                    needUpload
                )
            }
            return infoList.first()
        } else {
            // An absent or empty policy list also ends the flow with an UploadException.
            throw UploadException("objectStorageUrl is null")
        }
    }

    private fun getFormUploadObservable(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult>? {
        // Returns null when the strategy has no form target, and strategyUpload uses that null to
        // choose a path. Otherwise the result carries the storage URL and file key plus the
        // response headers, which later supply the remote CRC64.
        return uploadInfoWithStrategy
            .formUploadBean?.let { formUploadBean->
                val file = uploadInfoWithStrategy.uploadInfo.file
                directFormUploader.upload(
                    file,
                    formUploadBean.url,
                    progressCallBack,
                    formUploadBean.textField ,
                    formUploadBean.fileFieldName ,
                    formUploadBean.headerField
                ).map { response ->
                    val uploadResult = UploadResult(
                        objectStorageUrl = uploadInfoWithStrategy.objectStorageUrl,
                        file = uploadInfoWithStrategy.uploadInfo.file,
                        fileKey = uploadInfoWithStrategy.fileKey
                    )
                    HttpUploadResult(uploadResult, response.headers())
                }
            }
    }

    private fun getPutUploadObservable(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult>? {
        // Null when there is no PUT policy or its pre-signed URL is null. The file's own
        // mimeContentType is sent as the content type of the PUT body.
        return uploadInfoWithStrategy
            .putUploadBean?.let { putUploadBean ->
                putUploadBean.preSignedUrlUpload?.let { url ->
                    directPutUploader.upload(
                        uploadInfoWithStrategy.uploadInfo.file,
                        url,
                        progressCallBack,
                        uploadInfoWithStrategy.uploadInfo.mimeContentType,
                        putUploadBean.headerField
                    ).map { response ->
                        val uploadResult = UploadResult(
                            objectStorageUrl = uploadInfoWithStrategy.objectStorageUrl,
                            file = uploadInfoWithStrategy.uploadInfo.file,
                            fileKey = uploadInfoWithStrategy.fileKey
                        )
                        HttpUploadResult(uploadResult, response.headers())
                    }
                }
            }
    }

    private fun getRemoteCrc64(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        httpUploadResult: HttpUploadResult
    ): String? {
        // Without a header name from the policy there is nothing to compare, and localValidation
        // treats that as no local check.
        if (uploadInfoWithStrategy.crc64HeaderKey == null) {
            return null
        }

        return httpUploadResult.getValueHeaderWithKey(uploadInfoWithStrategy.crc64HeaderKey)
    }



    private fun localValidation(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        httpUploadResult: HttpUploadResult
        ): Observable<UploadResult> {
        // A null local CRC64 returns the result unchanged. A null remote CRC64 also returns it
        // unchanged when needCheck is set, because the server check follows; when needCheck is not
        // set, checksumV2 is removed first. Otherwise the two strings must match exactly, so "123"
        // against "0123" fails.
        return Observable.just(uploadInfoWithStrategy)
            .map {
                val localCrc64 = uploadInfoWithStrategy.uploadInfo.crc64
                val remoteCrc64 = getRemoteCrc64(uploadInfoWithStrategy, httpUploadResult)

                // localCrc64 = null 代表要跳过本地校验
                if (localCrc64 == null ) {
                    //上传结果校验
                    return@map httpUploadResult.uploadResult
                }

                // remoteCrc64 为空代表，策略要求不进行本地单独校验
                if (remoteCrc64 == null) {
                    // 服务端要求检验，进行远程校验
                    if (uploadInfoWithStrategy.needCheck) {
                        return@map httpUploadResult.uploadResult
                    }
                    // 服务端不要求检验，不进行远程校验，去除上传结果链接中的校验参数 checksumV2
                    return@map removeCheckSum(httpUploadResult.uploadResult)

                }

                // 本地计算的 crc64 和接口返回的不一致，抛出异常
                if (!localCrc64.equals(remoteCrc64)) {
                    // Throwing here ends the chain before remoteValidation runs.
                    throw UploadException("upload validation is fail,localCrc64:$localCrc64,remoteCrc64:$remoteCrc64")
                }

                return@map httpUploadResult.uploadResult

            }
    }

    private fun remoteValidation(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        uploadResult: UploadResult
    ): Observable<UploadResult> {
        val needCheck = uploadInfoWithStrategy.needCheck
        val objectStorageUrl = uploadInfoWithStrategy.objectStorageUrl
        // Skipped entirely when needCheck is false; otherwise the server is asked to check this
        // one storage URL.
        return if (!needCheck) {
            Observable.just(uploadResult)
        } else {
            return Observable.just(uploadInfoWithStrategy)
                .map { UploadCheckInfo(listOf(objectStorageUrl)) }
                .flatMap {
                    uploadStrategyRepository.checkUpload(it)
                }.map {
                    val checkRespList = it.checkRespList
                    if (checkRespList == null) {
                        throw UploadException("upload validation is fail result is null or empty")
                    }
                    //过滤
                    val filterList =
                        checkRespList.fold(mutableListOf<CheckResp>()) { list, item ->
                            if (item.objectStorageUrl == objectStorageUrl) {
                                list.add(item)
                            }
                            list
                        }
                    if (filterList.isEmpty()) {
                        throw UploadException("upload validation is fail filter is null or empty")
                    }
                    return@map filterList.first().checksumMatch == true
                }.map {
                    if (!it) {
                        throw UploadException("upload validation is fail")
                    } else {
                        uploadResult
                    }
                }
        }
    }

    private fun removeCheckSum(uploadResult: UploadResult): UploadResult {
        // Rebuilds the URL from the scheme, authority, path and the remaining query parameters, so
        // a query "a=1&checksumV2=x" keeps only "a=1". The fragment is not copied.
        // queryParameterNames is a set and getQueryParameter returns the first value, so a
        // repeated name keeps just one value.
        val uri = Uri.parse(uploadResult.objectStorageUrl)
        val newUriBuilder = Uri.Builder()
            .scheme(uri.scheme)
            .path(uri.path)
            .authority(uri.authority)

        uri.queryParameterNames.forEach { queryParameterName ->
            if (queryParameterName != VALIDATION_PARAMETER_NAME) {
                newUriBuilder.appendQueryParameter(queryParameterName, uri.getQueryParameter(queryParameterName))
            }
        }
        return UploadResult(objectStorageUrl = newUriBuilder.build().toString(), file = uploadResult.file, fileKey = uploadResult.fileKey)
    }

    private fun strategyNeedUpload(uploadInfoWithStrategy: UploadInfoWithStrategy,
                            progressCallBack: ProgressCallBack) :Observable<UploadResult> {
        // needUpload false means the server already has the file, so the known storage URL is
        // returned with no transfer and no validation.
        return if (uploadInfoWithStrategy.needUpload == false) {
            Observable.just(UploadResult(uploadInfoWithStrategy.objectStorageUrl, uploadInfoWithStrategy.uploadInfo.file, fileKey = uploadInfoWithStrategy.fileKey))
        } else {
            strategyUploadWithCheck(uploadInfoWithStrategy, progressCallBack)
        }
    }

    private fun strategyUpload(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult> {
        val formUpload = getFormUploadObservable(uploadInfoWithStrategy, progressCallBack)
        val putUpload = getPutUploadObservable(uploadInfoWithStrategy, progressCallBack)
        // The form upload is tried first; if it errors, the PUT upload is subscribed as a
        // fallback, and both report to the same progress callback. With neither target the chain
        // fails with "strategy is empty".
        return when {
            formUpload != null && putUpload != null -> formUpload.onErrorResumeNext(putUpload)
            formUpload != null && putUpload == null -> formUpload
            formUpload == null && putUpload != null -> putUpload
            else -> Observable.error(UploadException("strategy is empty"))
        }
    }

    private fun strategyUploadWithCheck(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<UploadResult> {
        // Validation runs for each emitted upload result, after the transfer has completed.
        return strategyUpload(uploadInfoWithStrategy, progressCallBack)
            .flatMap { httpUploadResult ->
                validation(uploadInfoWithStrategy, httpUploadResult)
            }
    }


    private fun uploadStrategyInfo2UploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadPolicy: UploadPolicyItem,
        objectStorageUrl: String,
        needCheck: Boolean,
        crc64: String?, fileKey: String?, needUpload: Boolean
    ): UploadInfoWithStrategy {


        // A form target needs both a field name and a URL, and a PUT target needs a URL; these
        // takeIf checks keep the !! from failing. If neither target qualifies, the message
        // includes the policy as JSON, or the serialization error message if that fails.
        val formUploadBean = uploadPolicy.formUploadPolicy
            ?.takeIf { it.fileFieldName != null && it.url != null }
            ?.let {
                FormUploadBean(
                    it.fileFieldName!!,
                    it.textField,
                    it.headerField,
                    it.url!!
                )
            }
        val putUploadBean = uploadPolicy.preSignedUrlUploadPolicy
            ?.takeIf { it.url != null }
            ?.let {
                PutUploadBean(
                    it.url!!,
                    it.headerField
                )
            }

        if (formUploadBean == null && putUploadBean == null) {
            throw UploadException(
                "strategy err is null ${
                    runCatching {
                        GsonUtils.toJson(uploadPolicy)
                    }.getOrElse {
                        it.message
                    }
                }"
            )
        }



        return UploadInfoWithStrategy(
            uploadInfo,
            objectStorageUrl,
            needCheck,
            formUploadBean,
            putUploadBean,
            crc64HeaderKey = crc64,
            fileKey = fileKey,
            needUpload = needUpload
        )
    }


    private fun validation(uploadInfoWithStrategy: UploadInfoWithStrategy, httpUploadResult: HttpUploadResult) : Observable<UploadResult> {

        // The local CRC64 comparison runs first and may rewrite the URL, and the remote check
        // receives that possibly rewritten result.
        return Observable.just(httpUploadResult)
            .flatMap { localValidation(uploadInfoWithStrategy, httpUploadResult) }
            .flatMap { remoteValidation(uploadInfoWithStrategy, it) }
    }



    /**
     * Always transfers and validates. Unlike uploadScreenshot, it does not look at needUpload
     * before uploading.
     */
    fun upload(uploadInfo: UploadInfo, progressCallBack: ProgressCallBack): Observable<UploadResult> {
        return Observable.just(uploadInfo)
            .map {
                checkUploadInfo(it)
                uploadInfo
            }.flatMap{
               generateStrategy(it)
            }.flatMap {
                strategyUploadWithCheck(it, progressCallBack)
            }
    }

    /**
     * Runs the same field checks, then the screenshot strategy. A strategy with needUpload 0
     * returns at once, with no upload and no validation.
     */
    fun uploadScreenshot(uploadInfo: UploadInfo, progressCallBack: ProgressCallBack): Observable<UploadResult> {
        return Observable.just(uploadInfo)
            .map {
                checkUploadInfo(it)
                uploadInfo
            }.flatMap{
                generateScreenshotStrategy(it)
            }.flatMap {
                strategyNeedUpload(it, progressCallBack)
            }
    }

}
