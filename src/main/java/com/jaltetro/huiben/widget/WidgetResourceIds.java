/*
 * Holds one int resource id constant for the widget package.
 */
package com.jaltetro.huiben.widget;

public final class WidgetResourceIds {

    public static final int resourceId = 2131099757;
}
