package com.jaltetro.huiben.base;

/**
 * Compile-time constants are copied into callers, so changing a value needs callers recompiled.
 */
public class BaseIntConstants {
    public static final int valueSix = 6;
    public static final int valueTen = 10;
}
