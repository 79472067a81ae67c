package com.jaltetro.huiben.bean

/**
 * Marks a bean that an ad configuration entry is parsed into (IAdService.requestAdConfig); like
 * every ad target it is shown only when enable() allows it.
 */
interface AdBean : Enableable
