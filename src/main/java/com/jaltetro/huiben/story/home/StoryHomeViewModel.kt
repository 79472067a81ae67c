/*
 * Builds the row list for the story home screen. Three loads run at the same time: an ad lookup,
 * fast-play data from the handle passed in, and the story list fetched over the network. Their
 * results are merged in a fixed order into typed adapter rows. Separately, the scroll listener
 * tells an analysable adapter when the list comes to rest.
 */
package com.jaltetro.huiben.story.home

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.api.story.StoryApi
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.story.adapter.RecyclerAnalysable
import com.jaltetro.huiben.story.home.play.FastCarPlayHandle
import com.jaltetro.huiben.story.net.bean.StoryHomeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

class StoryHomeViewModel : ViewModel() {
    /**
     * Row order is always type 0 (the ad, even when null), then type 4 with the fast-play data or
     * an empty type 1, then the cover rows. If the network request fails, only those first two
     * rows come back.
     */
    suspend fun getStoryHomeData(fastCarPlayHandle: FastCarPlayHandle): MutableList<StoryHomeAdapterBean> {
        return coroutineScope {
            val adapterList = mutableListOf<StoryHomeAdapterBean>()
            val adBean = async { getAdBean() }
            val fcp = async { fastCarPlayHandle.requestFastPlayData() }
            val homeList = async { getStoryHomeListData() }
            adapterList.add(StoryHomeAdapterBean(0, adBean.await()))
            fcp.await()?.let {
                adapterList.add(StoryHomeAdapterBean(4, it))
            } ?: run {
                adapterList.add(StoryHomeAdapterBean(1))
            }
            appendCoverItems(adapterList, homeList.await())
            adapterList
        }
    }

    /**
     * Normal covers become type 2 and IP covers become type 3. Any other bean is skipped, and a
     * null list adds nothing. For example, [normal, other, IP] appends types 2 and 3.
     */
    private fun appendCoverItems(sourceList: MutableList<StoryHomeAdapterBean>, addList: List<StoryHomeBean>?) {
        sourceList.also { all ->
            addList?.also {
                it.forEach { bean ->
                    if (bean.isNormalCover()) {
                        all.add(StoryHomeAdapterBean(2, bean))
                    } else if (bean.isIPCover()) {
                        all.add(StoryHomeAdapterBean(3, bean))
                    }
                }
            }
        }
    }

    /**
     * Stays suspended until the service callback resumes it. When no service is available, it
     * resumes at once with null.
     */
    private suspend fun getAdBean(): FullAdBean<WxH5AdBean>? = suspendCancellableCoroutine {
        val service = AdConfigServiceLocator.getAdConfigService()
        if (service == null) {
            it.resume(null)
            return@suspendCancellableCoroutine
        }
        service
            .getFullAdBeanAsync("StoryHomeAD", WxH5AdBean::class.java) { bean ->
                Logger2.log("story home ad bean: $bean")
                it.resume(bean)
            }
    }

    /**
     * The request runs on the IO dispatcher. A thrown exception is logged and becomes null, and an
     * unsuccessful response also yields null, so the caller treats both cases alike.
     */
    private suspend fun getStoryHomeListData(): List<StoryHomeBean>? {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getInstance().create(StoryApi::class.java).getHjGroupStoryList()
                }
            } catch (e: Exception) {
                Logger2.logException(e)
                // on failure hop to the main thread, then yield no response
                withContext(Dispatchers.Main) {
                    null
                }
                null
            }
        }?.let {
            if (it.isSuccess) it.data else null
        }
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // Only the idle state is acted on. Dragging and settling are ignored.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    onScrollIdle(recyclerView)
                }
            }
        }
    }

    /**
     * Adapters that do not implement RecyclerAnalysable, or a missing adapter, are left alone.
     */
    fun onScrollIdle(rcView: RecyclerView) {
        rcView.adapter?.let {
            (it as? RecyclerAnalysable)?.onPageIdle()
        }
    }
}
