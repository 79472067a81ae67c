/*
 * A serializable cache entry whose only requirement is a string key identifying it.
 */
package cn.ralneza.jaltetro.android.base.network.cache

import java.io.Serializable

interface ICacheContent : Serializable {

  val key : String

}
