package downloadinfo

/**
 * What a DownloadInfoProvider hands out; nothing in the app reads its members.
 */
class ProvidedInfo
