package com.jaltetro.huiben.service.jservice

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils

/** The activity on top (the shared dialogs show over it) and the way home (/home/content). */
class ActivityServiceImpl : ActivityService {

    override fun getCurrentActivity(): Activity = ActivityUtils.getTopActivity()

    override fun startHomeActivity(context: Context) {
        ARouter.getInstance().build("/home/content").navigation(context)
    }
}
