/*
 * Contract for any source that can hand over a ProvidedInfo on demand.
 */
package downloadinfo

interface DownloadInfoProvider {

    fun getDownloadInfo(): ProvidedInfo
}
