/*
 * Loads the morning and night story lists from the network, stores them in storyLists and
 * publishes them through storyListLiveData. getAudioList and resolveListType read that stored
 * pair. Until a load succeeds, storyLists is null, so getAudioList returns an empty list and
 * resolveListType keeps its current listType. Ad configuration is fetched separately through the
 * ad service and posted to adConfigLiveData.
 */
package com.jaltetro.huiben.story

import androidx.lifecycle.MutableLiveData
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.BaseConfigClientValueBean
import com.jaltetro.huiben.entity.StoryAudioBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IAdService
import app.api.story.StoryApi
import com.jaltetro.huiben.story.net.bean.StoryItemBean
import logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class StoryViewModule : BaseModule() {
    var listType: Int = 0
    var audioEnabled : Boolean = false
    val storyListLiveData = MutableLiveData<Pair<List<StoryItemBean>?, List<StoryItemBean>?>?>()
    val adConfigLiveData = MutableLiveData<BaseConfigClientValueBean?>()
    /**
     * Lazy, so the ServiceLocator lookup runs only when observeStoryAdConfig first needs the
     * service.
     */
    private val commonAdService: IAdService by lazy {
        ServiceLocator.instance.get(ServiceRoute::class.java).adService()
    }

    // Items without a resource url are logged and skipped.
    private fun toAudioBeans(evening: Boolean, list: MutableList<StoryItemBean>): ArrayList<StoryAudioBean> {
        val audios = arrayListOf<StoryAudioBean>()
        list.forEach {
            if (it.resUrl.isBlank()) {
                Logger2.w("资源${it.resName}的uri为空${it.resUrl}")
            } else audios.add(
                StoryAudioBean(
                    evening,
                    it.resId,
                    it.resUrl,
                    it.resName,
                    it.remark,
                    null,
                    it.resPic,
                    it.audioTime,
                    it.hubId.toString(),
                    it.hubName
                )
            )
        }
        return audios
    }

    /**
     * Shared state, written from the IO coroutine in loadStoryList and read by getAudioList and
     * resolveListType. It is null until the first successful load.
     */
    var storyLists: Pair<List<StoryItemBean>?, List<StoryItemBean>?>? = null

    fun isNightTime(): Boolean {
        val time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Night covers hours 0–4 and 17–23; for example, 16:59 gives hour 16 and returns false,
        // while 17:00 returns true.
        return time < 5 || time > 16
    }

    // 0 = first (morning) list, 1 = second (night) list; keeps the last value when the audio is in neither.
    fun resolveListType(bean: StoryAudioBean?): Int {
        if (bean == null) {
            return this.listType
        }
        // The first list is checked before the second, so an id found in both lists resolves to 0.
        if (storyLists?.first?.find {it.resId == bean.audioId} != null) {
            this.listType = 0
        } else if (storyLists?.second?.find {it.resId == bean.audioId} != null) {
            this.listType = 1
        }
        return this.listType
    }


    fun getAudioList(evening: Boolean): ArrayList<StoryAudioBean> {
        // Copies the chosen list into a new MutableList for toAudioBeans; a missing list produces
        // an empty result.
        val list = mutableListOf<StoryItemBean>()
        if (evening) {
            storyLists?.second?.let { list.addAll(it) }
        } else {
            storyLists?.first?.let { list.addAll(it) }
        }
        return toAudioBeans(evening, list)
    }

    fun observeStoryAdConfig(): MutableLiveData<BaseConfigClientValueBean?> {
        // Each call starts a new fetch. The callback uses postValue, so it can run off the main
        // thread.
        commonAdService.fetchAdConfig("StoryPageAD") {
            adConfigLiveData.postValue(it)
        }
        return adConfigLiveData
    }

    fun loadStoryList(): MutableLiveData<Pair<List<StoryItemBean>?, List<StoryItemBean>?>?> {
        // On failure the stack trace is printed and null is posted from the network scope.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            NetManager.instance.scope().launch {
                exception.printStackTrace()
                storyListLiveData.postValue(null)
            }
        }
        NetManager.instance.scope().launch(Dispatchers.IO + exceptionHandler) {
            val res = NetManager.instance.retrofit().create(StoryApi::class.java).fetchStoryList()
            val result = res.data
            // The first slot holds the morning list and the second the night list, matching the
            // indexes used by getAudioList and resolveListType.
            storyLists = Pair(result?.monringList, result?.nightList)
            storyListLiveData.postValue(storyLists)
        }
        // Returns at once; observers receive the value later through postValue.
        return storyListLiveData
    }

}
