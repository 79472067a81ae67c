/*
 * Posts a possibly null ad config bean into the module's adConfigLiveData, which postValue allows
 * from any thread.
 */
package unnamed

import com.jaltetro.huiben.bean.WxH5AdBean

private class StoryAdConfigCallback(private val module: StoryViewModule) : (WxH5AdBean?) -> Unit {
    override fun invoke(bean: WxH5AdBean?) {
        module.adConfigLiveData.postValue(bean)
    }
}
