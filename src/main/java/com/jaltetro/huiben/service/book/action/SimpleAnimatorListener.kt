/*
 * Provides empty start, cancel and repeat callbacks so subclasses only need to implement
 * onAnimationEnd.
 */
package com.jaltetro.huiben.service.book.action

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
