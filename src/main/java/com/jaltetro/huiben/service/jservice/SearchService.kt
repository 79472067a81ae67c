/*
 * Contract for opening the search screen, searching with a keyword, or showing results.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context

interface SearchService {

    fun startSearchActivity(context: Context)

    fun startSearchWithKeyword(context: Context, searchWork: String)

    fun startSearchResultActivity(context: Context, searchWork: String)
}
