/*
 * Public int resource-id constants: four fixed literals, plus one raw sound resource taken from
 * the app's R class.
 */
package com.jaltetro.huiben.service;

public final class ServiceResourceIds {
  public static final int firstResId = 2131820550;

  public static final int secondResId = 2131820553;

  public static final int thirdResId = 2131820586;

  public static final int fourthResId = 2131820587;

  public ServiceResourceIds() {
  }

    public static final int downloadSuccessSound = com.jaltetro.huiben.R.raw.service_download_succeed;
}
