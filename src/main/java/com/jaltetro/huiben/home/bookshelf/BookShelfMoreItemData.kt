/*
 * Marker interface that adds nothing beyond being Serializable.
 */
package com.jaltetro.huiben.home.bookshelf

import java.io.Serializable

interface BookShelfMoreItemData : Serializable
