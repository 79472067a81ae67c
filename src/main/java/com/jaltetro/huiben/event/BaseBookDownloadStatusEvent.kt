package com.jaltetro.huiben.event

/** Posted when the download state of the base books changed (e.g. they were deleted). */
class BaseBookDownloadStatusEvent
