package com.jaltetro.huiben.base;

/**
 * Compile-time constants are copied into callers, so changing a value needs callers recompiled.
 */
public class BaseIntConstants {
    public static final int valueSix = 6;
    public static final int valueTen = 10;

    /** Data-binding variable ids (BR) of the dialogs the base layouts bind: their one variable, dialog. */
    public static final int msgDialog = 1;
    public static final int topPictureDialog = 1;
}
