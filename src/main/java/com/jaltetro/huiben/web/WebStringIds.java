/*
 * Holds the string resource ids the web screens use: loading and network-error text, retry and
 * title labels, a go-to-app format string, and the SSL error notice title and message.
 */
package com.jaltetro.huiben.web;

public final class WebStringIds {
  public static final int webLoading = 2131887090;

  public static final int webNetworkError = 2131886423;

  public static final int webRetry = 2131887091;

  public static final int webTitle = 2131886404;

    public static final int GOTO_APP_FORMAT = com.jaltetro.huiben.R.string.web_goto_app_format;
    public static final int sslErrNotifyTitle = com.jaltetro.huiben.R.string.web_ssl_err_notify_title;
    public static final int sslErrNotifyMessage = com.jaltetro.huiben.R.string.web_ssl_err_notify_message;
}
