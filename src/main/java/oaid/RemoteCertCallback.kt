/*
 * Single-method callback that receives a remote certificate string, possibly null.
 */
package oaid

fun interface RemoteCertCallback {
    fun onCertReceived(remoteCert: String?)
}
