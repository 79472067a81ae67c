/*
 * A clickable layout that inflates the sign-entrance binding into itself. On each click it logs an
 * analytics event, then checks login through the user service. If the user is not logged in, it
 * requests login; otherwise it opens the book store through the navigation service. The user
 * service is resolved lazily by UserServiceLookup.
 */
package com.jaltetro.huiben.home.acSign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.bean.SignStateBean
import com.jaltetro.huiben.home.databinding.HomeLayoutSignEntranceBinding
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil

/**
 * 首页签到入口，自定义View
 * 点击：未登录，直接拉起登录
 * @property binding HomeLayoutSignEntranceBinding
 * @property userService IUserService
 * @property signState SignStateBean?
 */
class HomeFlameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding =
        HomeLayoutSignEntranceBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * This is resolved only on first access, so the routing lookup runs at click time rather than
     * during construction.
     */
    private val userService by lazy(UserServiceLookup)

    var signState: SignStateBean? = null

    init {
        setOnClickListener(SignEntranceClick(this, context))
    }

    /**
     * 签到入口点击处理，未登录，直接拉起登录
     * @property view HomeFlameView
     * @property context Context
     */
    private class SignEntranceClick(
        private val view: HomeFlameView,
        private val context: Context
    ) : (View) -> Unit {

        override fun invoke(clickedView: View) {
            AnalyseUtil.instance.trackAppClick {
                put("\$screen_name", "主页")
                put("\$element_name", "签到入口")
                // The element type records whether the icon was selected at the moment of the
                // click.
                put("\$element_type", if (view.binding.signIcon.isSelected) "点亮" else "熄灭")
            }
            if (!view.userService.isLogin()) {
                view.userService.login(false, "REFERRER_AC_SIGN", "签到入口")
                // Returning here means the store opens only on a later click made after login.
                return
            }
            // The safe call skips navigation when no service is returned, so the click then only
            // tracks.
            BookNavigationServiceProvider.getService()
                ?.startBookStoreActivity(context)
        }

    }

}
