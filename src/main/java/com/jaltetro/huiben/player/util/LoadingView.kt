/*
 * Declares an empty ConstraintLayout subclass with a protected no-argument constructor.
 */
package com.jaltetro.huiben.player.util

import androidx.constraintlayout.widget.ConstraintLayout

class LoadingView protected constructor() : ConstraintLayout(null) {
}
