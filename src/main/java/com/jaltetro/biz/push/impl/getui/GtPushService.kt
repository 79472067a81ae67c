/*
 * Subclasses the push SDK's PushService without adding any members.
 */
package com.jaltetro.biz.push.impl.getui

import com.igexin.sdk.PushService

class GtPushService: PushService()
