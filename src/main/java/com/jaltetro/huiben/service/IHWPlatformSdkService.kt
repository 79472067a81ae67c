/*
 * Declares an ARouter provider type that adds no members to IProvider.
 */
package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IHWPlatformSdkService : IProvider
