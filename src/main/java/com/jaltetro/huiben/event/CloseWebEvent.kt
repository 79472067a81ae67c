package com.jaltetro.huiben.event

/** Posted when a web page (activity or dialog) was closed. */
class CloseWebEvent
