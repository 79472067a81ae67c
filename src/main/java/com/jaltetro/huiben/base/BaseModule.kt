/*
 * Empty open ViewModel base for the app's view models.
 */
package com.jaltetro.huiben.base

import androidx.lifecycle.ViewModel

open class BaseModule: ViewModel() {
}
