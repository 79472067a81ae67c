/*
 * Empty marker interface that only extends ARouter's IProvider.
 */
package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IWechatService : IProvider
