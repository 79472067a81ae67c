/*
 * Implements ExtraService so callers that only know the interface can open the user-area screens
 * and obtain user fragments and dialogs. Every open method starts one fixed activity with an
 * explicit intent built from the given context, adding no extras or flags. A non-activity context
 * needs FLAG_ACTIVITY_NEW_TASK for startActivity, and these methods leave that to the caller. The
 * create methods return new instances that the caller must attach or show.
 */
package user.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.ExtraService
import com.jaltetro.huiben.user.ActivateVipActivity
import com.jaltetro.huiben.user.NewUserActivityGetResultAdDialog
import com.jaltetro.huiben.user.SettingActivity
import com.jaltetro.huiben.user.coupon.MyCouponActivity
import com.jaltetro.huiben.user.privacy.PermissionManagerActivity
import com.jaltetro.huiben.user.privacy.PrivacyCenterActivity
import com.jaltetro.huiben.user.read.ReadSettingActivity
import com.jaltetro.huiben.user.read.RestActivity
import com.jaltetro.huiben.user.setting.BlackListActivity
import com.jaltetro.huiben.user.setting.SettingListFragment
import com.jaltetro.huiben.user.setting.UploadLogActivity

class UserPageNavigator : ExtraService {
    /**
     * Each call asks the system for the activity again, so repeated calls may stack screens unless
     * the activity's launch mode prevents it.
     */
    override fun openActivateVip(context: Context) {
        val intent = Intent(context, ActivateVipActivity::class.java)
        context.startActivity(intent)
    }

    override fun openBlackList(context: Context) {
        val intent = Intent(context, BlackListActivity::class.java)
        context.startActivity(intent)
    }

    override fun openSettings(context: Context) {
        val intent = Intent(context, SettingActivity::class.java)
        context.startActivity(intent)
    }

    override fun openUploadLog(context: Context) {
        val intent = Intent(context, UploadLogActivity::class.java)
        context.startActivity(intent)
    }

    override fun openPermissionManager(context: Context) {
        context.startActivity(Intent(context, PermissionManagerActivity::class.java))
    }

    override fun openPrivacyCenter(context: Context) {
        context.startActivity(Intent(context, PrivacyCenterActivity::class.java))
    }

    override fun openMyCoupons(context: Context) {
        context.startActivity(Intent(context, MyCouponActivity::class.java))
    }

    /**
     * isAccount is passed in the arguments bundle under the key "isAccount", which the framework
     * keeps when it recreates the fragment.
     */
    override fun createSettingListFragment(isAccount: Boolean): BaseFragment<*> {
        val fragment = SettingListFragment()
        fragment.arguments = Bundle()
        // arguments was assigned just above, so the safe call always reaches putBoolean.
        fragment.arguments?.putBoolean("isAccount", isAccount)
        return fragment
    }

    override fun openReadSettings(context: Context) {
        context.startActivity(Intent(context, ReadSettingActivity::class.java))
    }

    override fun openRest(context: Context) {
        context.startActivity(Intent(context, RestActivity::class.java))
    }

    /**
     * adBean and the callback are set as plain properties rather than arguments, so they exist
     * only on this instance, and the callback may be null.
     */
    override fun createNewUserDialog(adBean: WxH5AdBean, onAdEventListener: DialogCallback?): BaseDialogFragment<*> {
        val dialog = NewUserActivityGetResultAdDialog()
        dialog.adBean = adBean
        dialog.adCallback = onAdEventListener
        return dialog
    }
}
