/*
 * Holds a 20-entry string LRU cache and reports network connectivity through
 * NetworkUtils.isConnected.
 */
package com.jaltetro.huiben.player.util;

import android.util.LruCache;

import com.blankj.utilcode.util.NetworkUtils;

public class LruStringCacheHolder {

  private static final LruCache<String,String> cache = new LruCache<>(20);

  public static boolean isNetworkAvailable(){
      return NetworkUtils.isConnected();
  }

}
