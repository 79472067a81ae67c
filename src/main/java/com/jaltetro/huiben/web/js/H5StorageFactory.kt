package com.jaltetro.huiben.web.js

/**
 * @description 管理H5的本地缓存
 */
val h5Storage by lazy { H5StorageMMKV() }
