/*
 * Wraps a libpag PAGView with its own PagCacheManager and adds asynchronous loading, text
 * replacement and progress control. Both load methods first call release, which stops the view,
 * unbinds and clears the cache and detaches all listeners. Listeners and text changes therefore
 * belong after loading. loadGeneration ties each async load to the request that started it, so a
 * slower earlier load cannot overwrite a later one.
 */
package com.jaltetro.jojopag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import cache.PagCacheManager
import org.libpag.PAGView.PAGViewListener
import org.libpag.PAGFile
import org.libpag.PAGFont
import org.libpag.PAGText
import org.libpag.PAGView
import java.io.File

open class JoJoPagView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var pagView: PAGView
    private lateinit var cacheManager: PagCacheManager
    private var pagFile: PAGFile? = null
    private lateinit var downloadPath: String
    private var cacheId = -1
    private var path = ""
    private val listeners = arrayListOf<PAGView.PAGViewListener>()
    /**
     * Incremented by load and loadAsync; an async callback applies its file only while its
     * captured value is still current. It is volatile so the callback sees the newest value if it
     * runs on another thread. Example: loadAsync(A) takes 1 and loadAsync(B) takes 2; when A
     * finishes late it compares 1 with 2 and is dropped.
     */
    @Volatile
    private var loadGeneration = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.jojo_pag_view, this)
        pagView = findViewById(R.id.v_pag_view)
        cacheManager = PagCacheManager()
        cacheManager.initialize(context)
        downloadPath = File(context.filesDir, "pagFile").absolutePath
    }

    private fun onAsyncLoaded(
        view: JoJoPagView,
        loadResourceFinish: (jojoPagView: JoJoPagView) -> Unit,
        pagFile: PAGFile?
    ) {
        // A null file leaves the view empty after release, yet the finish callback still runs, so
        // callers must check the result themselves.
        pagFile?.let {
            view.pagFile = it
            view.pagView.setComposition(it)
            view.path = it.path()
        }
        loadResourceFinish.invoke(view)
    }

    private fun loadFromAssets(resourcePath: String) {
        pagFile = PAGFile.Load(context.assets, resourcePath)
        pagFile?.let {
            pagView.setComposition(it)
        } ?: Log.w("JoJoPag", "file not exist or not pagfile")
    }

    private fun loadFromFile(resourcePath: String) {
        pagFile = PAGFile.Load(resourcePath)
        pagView.setComposition(pagFile)
    }


    private fun applyText(
        index: Int,
        text: String,
        pagFile: PAGFile?,
        pagView: PAGView?,
        fontPath: String?
    ) {
        pagFile?.let { pf ->
            pagView?.let { pv ->
                if (pf.numTexts() > 0) {
                    val pagTextData = pf.getTextData(index)
                    // A null or empty fontPath, the default, keeps the layer's font; otherwise the
                    // font is registered from assets and its family and style are copied into the
                    // text data.
                    if (!TextUtils.isEmpty(fontPath)) {
                        val pagFont = PAGFont.RegisterFont(context.assets, fontPath)
                        pagTextData.fontFamily = pagFont.fontFamily
                        pagTextData.fontStyle = pagFont.fontStyle
                    }
                    pagTextData.text = text
                    pf.replaceText(index, pagTextData)
                }
            }
        }
    }

    fun removeAllListeners() {
        listeners.forEach {
            pagView.removeListener(it)
        }
        listeners.clear()
    }

    val isPlaying: Boolean get() = pagView.isPlaying

    fun load(resourcePath: String): JoJoPagView {
        release()
        // Incrementing here also invalidates any loadAsync still in flight.
        loadGeneration++
        if (File(resourcePath).exists()) {
            loadFromFile(resourcePath)
        } else {
            loadFromAssets(resourcePath)
        }
        path = resourcePath
        return this
    }

    fun loadAsync(resourceUrl: String, loadResourceFinish: ((jojoPagView: JoJoPagView) -> Unit)) {
        release()
        val jojoPagView = this
        val generation = ++loadGeneration
        PAGFile.LoadAsync(resourceUrl) {
            if (generation == jojoPagView.loadGeneration) {
                onAsyncLoaded(jojoPagView, loadResourceFinish, it)
            }
        }
    }

    fun stop() {
        pagView.stop()
        // Unlike release, stop keeps listeners and does not unbind; it only removes this view's
        // cache id and releases the manager's caches.
        releaseCache()
    }

    fun getProgress(): Double {
        return pagView.progress
    }

    fun releaseCache() {
        // removeCaches takes a list, so the single cacheId is wrapped in one.
        val cacheIds = arrayListOf<Int>()
        cacheIds.add(cacheId)
        cacheManager.apply {
            removeCaches(cacheIds)
            releaseAll()
        }
    }

    fun play() {
        // Ignored until a file is loaded; with no cache id, the manager is asked to prepare the
        // file, path and download directory.
        val pf = pagFile ?: return
        pagView.play()
        if (cacheId != -1) {
            cacheManager.resume(cacheId)
        } else {
            cacheManager.prepare(pf, path, downloadPath)
        }
    }

    fun removeListener(listener: PAGViewListener) {
        pagView.removeListener(listener)
        listeners.remove(listener)
    }

    fun replaceText(index: Int, text: String, fontPath: String? = ""): JoJoPagView {
        applyText(index, text, pagFile, pagView, fontPath)
        return this
    }

    fun resume() {
        // Resumes playback, then the cache for cacheId, then every cache the manager holds.
        pagView.play()
        resumeCache()
    }

    fun resumeCache() {
        cacheManager.apply {
            startCache(cacheId)
            resumeAll()
        }
    }

    fun addListener(listener: PAGViewListener): JoJoPagView {
        pagView.addListener(listener)
        listeners.add(listener)
        return this
    }

    fun setProgress(progress: Double): JoJoPagView {
        pagView.setProgress(progress)
        return this
    }

    fun setRepeatCount(repeatCount: Int): JoJoPagView {
        pagView.setRepeatCount(repeatCount)
        cacheManager.setRepeatCount(repeatCount)
        return this
    }

    fun setScaleMode(scaleMode: Int): JoJoPagView {
        pagView.setScaleMode(scaleMode)
        return this
    }

    fun release() {
        pagView.stop()
        cacheManager.apply {
            unbind(cacheId)
            clear()
        }
        removeAllListeners()
    }

}
