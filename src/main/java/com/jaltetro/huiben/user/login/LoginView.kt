/*
 * Screen callbacks for loading, login-button state, errors and logout.
 */
package com.jaltetro.huiben.user.login

interface LoginView {

    fun showLoading()

    fun setLoginEnabled(enable: Boolean)

    fun hideLoading()

    fun showError()

    fun logout()

}
