/*
 * Holds the int id that the data-binding classes use for the dialog variable.
 */
package com.jaltetro.huiben.widget;

public class BindingVariableIds {

    public static final int dialogVariableId = 1;
}
