/*
 * A module class that adds nothing to BaseModule; the activity obtains it through
 * ViewModelProvider.
 */
package com.jaltetro.huiben.search.searchinput

import com.jaltetro.huiben.base.BaseModule

class SearchInputModule : BaseModule()
