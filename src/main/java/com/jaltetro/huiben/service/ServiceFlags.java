/*
 * Holds two public int constants, 0 and 2, and no behavior.
 */
package com.jaltetro.huiben.service;

public class ServiceFlags {
  public static final int firstValue = 0;

  public static final int secondValue = 2;

  public ServiceFlags() {
  }
}
