/*
 * Defines the lifecycle calls a presenter for BookGroupActivity handles: attaching to it,
 * detaching, and destruction.
 */
package com.jaltetro.huiben.home.group

interface BookGroupPresenter {

    fun attach(activity: BookGroupActivity)

    fun detach()

    fun onDestroy()
}
