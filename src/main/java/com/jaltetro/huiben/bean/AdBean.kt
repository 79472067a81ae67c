package com.jaltetro.huiben.bean

/**
 * Marks a bean that an ad configuration entry is parsed into (IAdService.requestAdConfig).
 */
interface AdBean
