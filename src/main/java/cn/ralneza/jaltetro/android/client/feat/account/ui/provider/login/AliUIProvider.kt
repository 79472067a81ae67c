package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 定义阿里UI
 */
interface AliUIProvider : UIProvider {

}
