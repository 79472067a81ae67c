/*
 * Calls the callback's onStart on the calling thread, with no dispatcher switch.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean

private fun notifyVersionUpdateV2Start(callback: JoJoConfigClient.OnConfigCallback<VersionInfoV2Bean>) {
    callback.onStart()
}
