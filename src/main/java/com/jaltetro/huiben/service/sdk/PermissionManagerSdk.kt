/*
 * Sets up the shared permission manager in three calls made in order. First it sets a policy
 * function that writes two linked policy texts into a TextView. Then it sets the camera
 * permission's title, explanation and denial strings. Last it registers the camera's custom
 * descriptions. The Context is captured by the policy function and used to resolve the link labels
 * whenever the function runs, not during init.
 */
package com.jaltetro.huiben.service.sdk

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc

import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.service.StringIds
import com.jaltetro.lib.privacy.JPrivacyAgreement

object PermissionManagerSdk {
    fun init(context: Context) {
        // The URLs are read each time this function is invoked, not once when init runs.
        val policy = object : (TextView) -> Unit {
            override fun invoke(textView: TextView) {
                // A transparent highlight keeps tapped link text from showing a coloured
                // background.
                textView.highlightColor = Color.TRANSPARENT
                val spanUtils = SpanUtils.with(textView)
                // append and setUrl return the same builder, so these variables all refer to one
                // object, and each setUrl links only the segment appended just before it.
                val agreementSpanUtils = spanUtils.append(
                    context.getString(StringIds.agreement_privacy_policy)).setUrl(
                    JPrivacyAgreement.privacyAgreementUrl.getUserPrivacyAgreementUrl()
                )
                val privacySpanUtils = agreementSpanUtils.append(
                    context.getString(StringIds.privacy_policy_abstract)).setUrl(
                    JPrivacyAgreement.privacyAgreementUrl.getPrivacyPolicyAbstractUrl()
                )
                // create() builds the spans, and because the builder was bound with
                // with(textView), it also sets the result on that view.
                privacySpanUtils.create().toString()
            }
        }
        JoJoPermissionManager.setPolicyString(policy)
        // 摄像头权限配置
        JoJoPermissionManager.setPermissionConfig(
            listOf(
                PermissionConfig(
                    Permission.Camera,
                    StringIds.camera_permission_title,
                    StringIds.camera_permission_explain,
                    StringIds.camera_permission_denied_desc,
                    StringIds.camera_permission_denied_tip
                )
            )
        )
        // 权限的自定义文字描述
        JoJoPermissionManager.register(
            listOf(
                PermissionDesc(
                    Permission.Camera, "1",
                    StringIds.camera_permission_desc,
                    StringIds.camera_permission_short_desc
                )
            )
        )
    }
}
