/*
 * Starts an activity for a given class, using the passed context or else JServiceManager's. The
 * start is posted onto a main-thread coroutine scope.
 */
package cn.ralneza.build.jservice.utils

import android.content.Context
import android.content.Intent
import cn.ralneza.build.jservice.JServiceManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NavigationUtils {

    private val scope = MainScope()

    /**
     * 跳转到下一个页面
     *
     */
    private fun navigationActivity(context: Context?, navigationClass: Class<*>) {
        // If both contexts are null, nothing starts and the call returns quietly.
        val currentContext = context ?: JServiceManager.instance.getContext() ?: return
        val intent = Intent(currentContext, navigationClass)
        //必须在主线程中执行
        scope.launch {
            currentContext?.startActivity(intent)
        }
    }

    /**
     * 通过类跳转
     */
    fun navigate(navigationClass: Class<*>, context: Context?): Any {
        navigationActivity(context, navigationClass)
        // Always returns Unit, often before the activity starts, because the launched coroutine
        // runs later.
        return Unit
    }

}
