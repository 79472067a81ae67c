/*
 * Decides whether to show a full-screen birthday animation dialog on the home screen, and shows it
 * at most once per birthday each year. startPlay first runs quick checks on the calling thread: a
 * Rive resource must be present and the user must be logged in and VIP. It then works in the
 * activity's lifecycle scope: it awaits a remote feature switch, resolves the baby's birthday
 * (remote first, then the local record), and compares today with that birthday and with the last
 * recorded show time. A failed check calls onFail; once the dialog step is reached, onComplete is
 * called instead.
 */
package com.jaltetro.huiben.home.content.utils

import androidx.lifecycle.lifecycleScope
import api.BookApi
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.base.DismissListener as DialogDismissListener
import com.jaltetro.huiben.entity.UserBirthDayRecord
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.dialog.BirthdayAnimationFullDialog
import com.jaltetro.huiben.home.content.pop.ChainHelper
import com.jaltetro.huiben.home.data.RiveResource
import com.jaltetro.huiben.home.data.UserBirthdayInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.AdServiceHolder
import com.jaltetro.huiben.service.DatabaseServiceLocator
import com.jaltetro.huiben.service.IUserService
import dao.UserBirthDayDao
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.logError
import logging.logException
import logging.logger
import org.joda.time.DateTime

/**
 * 生日动画
 *
 * 播放流程：
 * 1. 判断当前是否满足基本条件，不满足直接返回
 * 2. 当天是否是生日，不是生日则不播放
 * 3. 判断当天的生日，是否播放过，播放过不再播放
 * 4. 如果生日正常播放生日动画
 */
class BirthdayAnimationPlay {

    /**
     * Resolved from ServiceLocator on first use, not at construction.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).get()
    }
    /**
     * Null when the database service or database is unavailable; every use goes through ?., so
     * then no record is read or written.
     */
    private val mUserBirthDayDao: UserBirthDayDao? by lazy {
        DatabaseServiceLocator.getDatabaseService()?.getAppDatabase()?.getUserBirthDayDao()
    }



    /**
     * At most one of onFail and onComplete fires per call; if the lifecycle scope is cancelled
     * during the suspending checks, neither fires.
     */
    fun startPlay(ac: HomeActivity, riveResource: RiveResource?, onFail: () -> Unit,onComplete: () -> Unit) {
        if (riveResource == null) {
            "riveResource is null，not play birthday animation".logger()
            onFail()
            return
        }

        // 检查用户是否满足规则
        if (!checkUserState()) {
            "checkUserState fail，not play birthday animation".logger()
            onFail()
            return
        }
        ac.lifecycleScope.launch {
            // 生日动画开关是否开启
            if (!isBirthdayAnimationOpen()) {
                "isBirthdayAnimationOpen false，not play birthday animation".logger()
                onFail()
                return@launch
            }
            // 今天是否是生日
            if (!checkHitCurrentBirthDay()) {
                onFail()
                return@launch
            }

            // 显示生日动画弹窗
            showBirthDayAnimationPop(ac, riveResource, onComplete)
        }
    }

    /**
     * 是否命中了生日动画
     */
    private suspend fun checkHitCurrentBirthDay(): Boolean {
        // 读取生日信息
        val birthday = getUserBabyBirthDayTimestamp()
        if (birthday == null) {
            return false
        }

        // 检查用户本地记录
        val userBirthDayRecord = getLocalUserBirthDayRecord()
        // Only month and day are compared, so a birthday stored as 5 March of any year matches
        // every 5 March in the default time zone; a 29 February birthday matches only in leap
        // years.
        val dateTimeBirthday = DateTime(birthday)
        val dateNow = DateTime(System.currentTimeMillis())

        // 检查今天是不是生日
        val isTodayBirthday = dateNow.monthOfYear == dateTimeBirthday.monthOfYear &&
            dateNow.dayOfMonth == dateTimeBirthday.dayOfMonth
        if (!isTodayBirthday) {
            // 今天不是生日不播放动画
            "checkHitCurrentBirthDay,isTodayBirthday false".logger()
            return false
        }

        // 获取上次展示的生日时间
        val lastShowTimestamp = userBirthDayRecord?.lastShowTimestamp
        // A missing record and a record with no show time both count as never shown.
        if (lastShowTimestamp == null) {
            // 如果为空表示从来没有看过生日动画，直接播放然后记录一下
            "checkHitCurrentBirthDay,lastShow is null,it will show".logger()
            return true
        }

        // 检查上一次展示的生日是不是在今年,并且和生日当天是否相等
        val dateTimeLastShow = DateTime(lastShowTimestamp)
        // Example: birthday 5 March, last show 5 March last year, today 5 March: sameYear is
        // false, so hit is true. If it was already shown earlier today, both flags are true and
        // hit is false.
        val isSameYearWithLastShow = dateTimeLastShow.year == dateNow.year
        val isSameTodayWithLastShow = dateTimeLastShow.monthOfYear == dateTimeBirthday.monthOfYear &&
            dateTimeLastShow.dayOfMonth == dateTimeBirthday.dayOfMonth

        // 今年生日当天已经播放过则不再播放
        val hit = !(isSameYearWithLastShow && isSameTodayWithLastShow)
        "checkHitCurrentBirthDay,hit:$hit,sameYear:$isSameYearWithLastShow,sameBirthdayDay:$isSameTodayWithLastShow".logger()
        return hit
    }

    /**
     * 命中了 显示生日动画弹窗
     */
    private fun showBirthDayAnimationPop(ac: HomeActivity, riveResource: RiveResource, onComplete: () -> Unit) {
        // A blocked display still ends with onComplete, not onFail, so the caller treats the
        // birthday step as finished.
        if (!canShowAnimation(ac)) {
            // 当前不满足展示条件，直接结束
            onComplete()
            return
        }
        "showBirthDayAnimationPop".logger()
        BirthdayAnimationFullDialog.newInstance(riveResource).apply {
            setOnDismissListener(DismissCallback(onComplete))
        }.show()

        // The show time is recorded as soon as show() is requested, not on dismiss.
        updateUserBirthDayRecord()
    }


    /**
     * 更新用户生日记录
     */
    private fun updateUserBirthDayRecord() {
        val userId = userService.getUserId()
        if (userId.isNullOrEmpty()) {
            return
        }
        // MainScope is not tied to the activity, so the write can finish after the activity is
        // gone.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                val userBirthDayRecord = mUserBirthDayDao?.getByUserId(userId)
                // Only an existing row is updated. With no row (for example, when the remote fetch
                // failed and nothing was inserted), nothing is recorded and the animation can play
                // again.
                if (userBirthDayRecord == null) {
                    ("updateUserBirthDayRecord,userBirthDayRecord is null")
                        .logError()
                    return@withContext
                }
                ("updateUserBirthDayRecord"+ " userBirthDayRecord").logger()
                userBirthDayRecord.lastShowTimestamp = System.currentTimeMillis()
                mUserBirthDayDao?.insert(userBirthDayRecord)
            }
        }
    }

    /**
     * 检查user的状态是否满足，必须是已经登录的vip用户
     */
    private fun checkUserState(): Boolean {
        // Both login and VIP status are required; either failing stops playback before any
        // coroutine starts.
        if (!userService.isLogin()) {
            return false
        }
        if (!userService.isVip()) {
            return false
        }
        return true
    }

    /**
     * 判断当前的context是否可以播放生日动画
     */
    private fun canShowAnimation(ac: HomeActivity): Boolean {
        // 当前页面不是首页不播放
        if (ActivityUtils.getTopActivity() != ac) {
            "当前页面不是首页".logger()
            return false
        }
        // 有弹窗正在展示不播放
        if (ChainHelper.hasShowingDialog(ac)) {
            "有弹窗正在显示".logger()
            return false
        }
        return true
    }

    /**
     * 获取本地的生日记录
     */
    private suspend fun getLocalUserBirthDayRecord(): UserBirthDayRecord? {
        val userId = userService.getUserId()
        // A missing user id or DAO yields null, which callers treat as no birthday or never shown.
        if (userId.isNullOrEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            mUserBirthDayDao?.getByUserId(userId)
        }
    }

    /**
     * 获取生日动画开关
     */
    private suspend fun isBirthdayAnimationOpen(): Boolean {
        // Suspends until the remote config callback runs. If no ad service exists, or the config
        // or its funSwitch is null, the result is false.
        return suspendCancellableCoroutine { conti ->
            val adService = AdServiceHolder.get()
            if (adService == null) {
                conti.resume(false)
                return@suspendCancellableCoroutine
            }
            adService.getRemoteConfig<FunSwitch>(
                "hbBirthdaySwitch",
                FunSwitch::class.java,
            ) {
                conti.resume(it?.funSwitch ?: false)
            }
        }
    }

    /**
     * 获取用户宝贝的生日
     */
    private suspend fun getUserBabyBirthDayTimestamp(): Long? {
        val birthday = getRemoteUserBirthDay()
        // A successful remote response whose birthday field is null returns null here without
        // falling back to the local record; the fallback is used only when the remote call gives
        // no info at all.
        if (birthday != null) {
            return birthday?.birthday
        }
        return getLocalUserBirthDayRecord()?.birthday

    }

    /**
     * 从远程读取生日
     */
    private suspend fun getRemoteUserBirthDay(): UserBirthdayInfo? {
        return withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    // supervisorScope runs the request, and any exception thrown is caught below,
                    // so a network failure becomes null rather than failing startPlay.
                    val res = NetManager.getClient().create(BookApi::class.java).getUserBabyBirthday()
                    if (res.isSuccess) {
                        // A fetched birthday is saved locally before it is returned, so later
                        // offline runs can use the fallback and updateUserBirthDayRecord finds a
                        // row.
                        res.data?.also {
                            it.birthday?.let { insertUserBirthDay(it) }
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                e.logException()
                // The error is logged on the main dispatcher, and the result is still null.
                withContext(Dispatchers.Main) {
                    ("getUserBabyBirthDay error,e:" + e).logError()
                }
                null
            }
        }
    }

    /**
     * Without a user id nothing is saved, because rows are keyed by user id.
     */
    private fun insertUserBirthDay(birthday: Long) {
        val userId = userService.getUserId()
        if (userId.isNullOrEmpty()) {
            return
        }

        // Called on the IO dispatcher, so the row is written before the caller goes on.
        // An existing row keeps its lastShowTimestamp and only its birthday changes; a new
        // row starts with no show time.
        val userBirthDayRecord = mUserBirthDayDao?.getByUserId(userId)?.let {
            it.birthday = birthday
            it
        } ?: UserBirthDayRecord(userId, birthday, null)
        mUserBirthDayDao?.insert(userBirthDayRecord)
    }

    /**
     * Adapts the onComplete lambda to the dialog's dismiss listener, so completion is signalled
     * when the birthday dialog closes.
     */
    class DismissCallback(private val onComplete: () -> Unit) : DialogDismissListener {
        override fun onDismiss() {
            onComplete()
        }
    }
}
