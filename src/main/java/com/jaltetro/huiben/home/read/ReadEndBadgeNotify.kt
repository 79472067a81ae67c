/*
 * After a book's reading-finish upload completes, this checks that the user is logged in. It then
 * fetches the first page of achievements on the IO dispatcher, filtered to completed and
 * unreceived reading medals, and shows a dialog for the last one returned. The caller's Lifecycle
 * is kept in a field and supplies the coroutine scope. The dialog appears only if that lifecycle
 * is still at least CREATED when the request returns.
 */
package com.jaltetro.huiben.home.read

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import api.BookApi
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class ReadEndBadgeNotify {

    /**
     * Overwritten on every call to onBookUploadReadFinishComplete and read by showEndBadge after
     * the network call, so a later call changes which lifecycle is checked.
     */
    private var lifecycle: Lifecycle? = null

    private val userService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getService()
    }

    private suspend fun getAchievements(): List<AchievementBean>? = withContext(Dispatchers.IO) {
        try {
            supervisorScope {
                val bookApi = NetManager.getRetrofit().create(BookApi::class.java)
                // First page, 20 records
                val result = bookApi.getAchievementList(
                    1,
                    20,
                    "COMPLETED", // 已完成
                    "Reading_Medal", // 阅读勋章
                    "Medal", // 勋章
                    "NOT_RECEIVE" // 未领取
                )
                if (result.isSuccess) {
                    result.data?.records
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and reported on the main thread, and yield null, so
            // showEndBadge just logs and returns.
            logging.Logger2.logException(e)
            withContext(Dispatchers.Main) {
                logging.Logger2.reportException(e)
                null
            }
        }
    }

    private fun showBadgeDialog(achievement: AchievementBean) {
        ReadEndBadgeNotifyDialog.Factory.newInstance(achievement).show()
    }

    private fun showEndBadge(achievementList: List<AchievementBean>?) {
        val lifecycle = this.lifecycle
        // The result arrives asynchronously, so the state is checked again before any UI is shown.
        if (lifecycle == null || !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            logging.Logger2.log("lifecycle is not at least created")
            return
        }
        if (achievementList.isNullOrEmpty()) {
            logging.Logger2.log("achievementList is null")
            return
        }
        // Only the last record gets a dialog; with three records, only the third is shown.
        val endAchievement = achievementList.lastOrNull() ?: return
        showBadgeDialog(endAchievement)
    }

    fun onBookUploadReadFinishComplete(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
        logging.Logger2.log("book upload read finish complete")
        if (!userService.isLogin()) {
            logging.Logger2.log("user is not login")
            return
        }
        // A null lifecycle launches nothing.
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                val achievements = getAchievements()
                showEndBadge(achievements)
            }
        }
    }
}
