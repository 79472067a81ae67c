package com.jaltetro.huiben.story.adapter

/**
 * Exposure reporting of the story home list: when the list comes to rest the adapter hears
 * [onPageIdle] and each row view that reports itself hears [recyclerAnalyse].
 */
interface RecyclerAnalysable {

    /** The list stopped scrolling: report what is on screen. */
    fun onPageIdle() {}

    /** This row is on screen: report it. */
    fun recyclerAnalyse() {}
}
