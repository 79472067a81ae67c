package com.jaltetro.huiben.bean

/** Marks the beans that are read from the ad configuration. */
interface AdConfigSource
