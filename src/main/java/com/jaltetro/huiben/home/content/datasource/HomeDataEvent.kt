package com.jaltetro.huiben.home.content.datasource

import com.jaltetro.huiben.home.data.HomeTabData

/**
 * Emitted on HomeCardDataSource's refresh flow after a load: [type] is "Refresh" (the tab list
 * was loaded again) or "append" (the other tabs' cards were added); [error] is set when the load
 * failed. [tabs] is the whole tab list, [updatedTabs] the tabs this load filled.
 */
class HomeDataEvent(
    val error: Throwable?,
    val type: String,
    val tabs: List<HomeTabData>,
    val updatedTabs: List<HomeTabData>
) {
    /** The same as [type]. */
    val action: String get() = type

    /** The same as [tabs]. */
    val list: List<HomeTabData> get() = tabs
}
