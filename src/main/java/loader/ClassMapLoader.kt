/*
 * Builds the JService interface-to-class map at run time from the string table SERVICES: loadInto
 * resolves each implementation name with Class.forName and puts the result into the caller's map
 * under the interface name. The caller owns the map and all later lookups in it; this class keeps
 * no state of its own.
 */
package loader

import android.util.Log
import cn.ralneza.build.jservice.log.LogProxyImpl

/**
 * The JService table of this app: service interface -> implementation, in the form the JService
 * compiler writes. Classes are named, not referenced, so a table entry whose class is not part of
 * the build is skipped (and logged) instead of breaking the lookup of all the others.
 */
class ClassMapLoader {

    /**
     * Adds to the given map and does not replace it: a resolved class overwrites a key that is
     * already present, and an entry that fails leaves whatever that key held before.
     */
    fun loadInto(serviceClasses: MutableMap<String, Class<*>>) {
        // linkedMapOf keeps the order of declaration, so entries resolve, and warnings appear, in
        // the order the table lists them.
        for ((serviceName, implName) in SERVICES) {
            try {
                // Class.forName(String) also initialises the class, so an error thrown by its
                // static initialiser lands in the catch below, and that entry is skipped just like
                // a missing one.
                serviceClasses[serviceName] = Class.forName(implName)
            } catch (e: Throwable) {
                // Catches Throwable and not just Exception, because linkage and initialiser
                // failures arrive as Errors; the warning names both sides, e.g. no implementation
                // app.navigation.SearchNavigator for ...SearchService:
                // java.lang.ClassNotFoundException.
                LogProxyImpl.instance.log(Log.WARN, "JService", "no implementation $implName for $serviceName: $e")
            }
        }
    }

    /**
     * Keys are fully qualified interface names and values are implementation names, both plain
     * strings; a key written twice would keep its last value at the position of its first entry.
     */
    companion object {
        /** interface -> implementation */
        val SERVICES: Map<String, String> = linkedMapOf(
            "com.jaltetro.huiben.service.jservice.BookNavigationService" to "com.jaltetro.huiben.home.service.HomeRouterImpl",
            "com.jaltetro.huiben.service.jservice.DialogService" to "com.jaltetro.huiben.service.jservice.BaseService",
            "com.jaltetro.huiben.service.jservice.ActivityService" to "com.jaltetro.huiben.service.jservice.ActivityServiceImpl",
            "com.jaltetro.huiben.service.jservice.WebNavigationService" to "com.jaltetro.huiben.web.WebService",
            "com.jaltetro.huiben.service.jservice.StoryPlayService" to "com.jaltetro.huiben.story.StoryNavigatorImpl",
            "com.jaltetro.huiben.service.jservice.AnalyseService" to "com.jaltetro.huiben.story.StoryService",
            "com.jaltetro.huiben.service.jservice.SearchService" to "app.navigation.SearchNavigator",
            "com.jaltetro.huiben.service.jservice.RankListService" to "com.jaltetro.huiben.rank.RankListServiceImpl",
            "com.jaltetro.huiben.service.jservice.ReadPlanService" to "com.jaltetro.huiben.plan.service.PlanService",
            "com.jaltetro.huiben.service.jservice.CollectService" to "com.jaltetro.huiben.home.service.CollectService",
            "com.jaltetro.huiben.service.jservice.ShareService" to "com.jaltetro.huiben.service.WechatService",
            "com.jaltetro.huiben.service.jservice.AdService" to "com.jaltetro.huiben.ad.AdService",
            "com.jaltetro.huiben.service.jservice.AgeDivisionService" to "com.jaltetro.huiben.ad.agdivision.AgeDivisionServiceImpl",
            "com.jaltetro.huiben.service.jservice.AppEnvService" to "com.jaltetro.huiben.dev.EnvServiceImpl",
            "com.jaltetro.huiben.service.jservice.TaskProgressService" to "com.jaltetro.huiben.service.UpgradeServiceImpl",
            "com.jaltetro.huiben.service.jservice.ExtraService" to "user.navigation.UserPageNavigator",
            "com.jaltetro.huiben.service.MusicService" to "app.audio.AudioPlayer2",
            "com.jaltetro.huiben.service.DownloadService" to "com.jaltetro.huiben.service.download.NewDownloadServiceImpl",
            "com.jaltetro.huiben.service.VipNoticeService" to "com.jaltetro.huiben.user.login.NewMsgTipService",
            "com.jaltetro.huiben.service.BookPermissionService" to "com.jaltetro.huiben.service.book.BookManagerServiceImpl",
            "com.jaltetro.huiben.service.AdConfigService" to "com.jaltetro.huiben.service.ConfigServiceImpl",
            "com.jaltetro.huiben.service.RestTimer" to "com.jaltetro.huiben.user.read.RestTimerImpl",
            "com.jaltetro.huiben.service.StoryControllerService" to "com.jaltetro.huiben.story.StoryAudioService2",
            "com.jaltetro.huiben.service.PayService" to "com.jaltetro.huiben.user.pay.PayServiceImp",
            "com.jaltetro.huiben.service.CouponService" to "com.jaltetro.huiben.service.book.OpenBookServiceDelegate",
        )
    }
}
