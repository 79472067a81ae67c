/*
 * Open ViewModel base with no members, for shared subclassing.
 */
package com.jaltetro.huiben.player.base

import androidx.lifecycle.ViewModel

open class BaseModule : ViewModel()
