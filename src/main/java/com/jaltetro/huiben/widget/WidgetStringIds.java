/*
 * Holds one int resource id constant, read as WidgetStringIds.resourceId.
 */
package com.jaltetro.huiben.widget;

public final class WidgetStringIds {

    public static final int resourceId = 2131820552;
}
