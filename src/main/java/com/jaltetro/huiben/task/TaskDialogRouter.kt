/*
 * Maps two router paths to factory methods for the follow-QR-code dialog and the exchange entry
 * dialog, each taking one nullable bean under its @Param name and possibly returning null.
 */
package com.jaltetro.huiben.task

import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.task.exchange.ExChangeDataBean
import com.jaltetro.huiben.task.exchange.ExChangeEnterDialog
import com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog
import router.Param
import router.Route2

interface TaskDialogRouter {
    @Route2(path = "/task/followJojoQrcode")
    fun openFollowJoJoQrCodeDialog(
        @Param(name = "adBean") adBean: WxH5AdBean?
    ): FollowJoJoQrCodeDialog?

    @Route2(path = "/task/exChangeEnter")
    fun openExChangeEnterDialog(
        @Param(name = "exChangeBean") exChangeBean: ExChangeDataBean?
    ): ExChangeEnterDialog?
}
