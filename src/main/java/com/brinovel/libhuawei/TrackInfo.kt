package com.brinovel.libhuawei

/**
 * Attribution read from AppGallery's provider for this package: the track id and the install,
 * click and download times ("-1" when the provider has none).
 */
data class TrackInfo(
    val trackId: String,
    val installTime: String?,
    val clickTime: String?,
    val downloadTime: String?
)
