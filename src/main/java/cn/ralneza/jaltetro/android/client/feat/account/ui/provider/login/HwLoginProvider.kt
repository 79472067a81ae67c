package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 华为登录UI提供者
 */
interface HwLoginProvider : UIProvider {

}
