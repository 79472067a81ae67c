/*
 * Holds styleable arrays and attribute indexes from R.styleable for the selected layout, divider,
 * drawable text, stroke text and vertical text attributes, several under new names. For example,
 * dividerView is R.styleable.DividerView and dividerViewColor is DividerView_dividerViewColor. The
 * int[] fields go to obtainStyledAttributes, and the int fields are positions in the TypedArray it
 * returns, not resource ids. An index therefore only means something with the array of its own
 * group.
 */
package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StyleableRes {
    /**
     * SelectedViewLayout keeps its R names unchanged, and checked and iconSize index into this
     * array.
     */
    public static final int[] SelectedViewLayout = R.styleable.SelectedViewLayout;

    public static final int SelectedViewLayout_checked = R.styleable.SelectedViewLayout_checked;

    public static final int SelectedViewLayout_iconSize = R.styleable.SelectedViewLayout_iconSize;

    /**
     * From here on the array fields are lower camel case, and their index fields drop the array
     * name and the underscore.
     */
    public static final int[] dividerView = R.styleable.DividerView;

    public static final int dividerViewColor = R.styleable.DividerView_dividerViewColor;

    public static final int dividerViewDashGap = R.styleable.DividerView_dividerViewDashGap;

    public static final int dividerViewDashWidth = R.styleable.DividerView_dividerViewDashWidth;

    public static final int dividerViewOrientation = R.styleable.DividerView_dividerViewOrientation;

    public static final int dividerViewStrokeWidth = R.styleable.DividerView_dividerViewStrokeWidth;

    /**
     * Each of the four sides has a drawable, a width and a height index, and they are valid only
     * in the array read with drawableTextView.
     */
    public static final int[] drawableTextView = R.styleable.DrawableTextView;

    public static final int drawableTextViewBottomDrawable = R.styleable.DrawableTextView_drawableTextViewBottomDrawable;

    public static final int drawableTextViewBottomHeight = R.styleable.DrawableTextView_drawableTextViewBottomHeight;

    public static final int drawableTextViewBottomWidth = R.styleable.DrawableTextView_drawableTextViewBottomWidth;

    public static final int drawableTextViewLeftDrawable = R.styleable.DrawableTextView_drawableTextViewLeftDrawable;

    public static final int drawableTextViewLeftHeight = R.styleable.DrawableTextView_drawableTextViewLeftHeight;

    public static final int drawableTextViewLeftWidth = R.styleable.DrawableTextView_drawableTextViewLeftWidth;

    public static final int drawableTextViewRightDrawable = R.styleable.DrawableTextView_drawableTextViewRightDrawable;

    public static final int drawableTextViewRightHeight = R.styleable.DrawableTextView_drawableTextViewRightHeight;

    public static final int drawableTextViewRightWidth = R.styleable.DrawableTextView_drawableTextViewRightWidth;

    public static final int drawableTextViewTopDrawable = R.styleable.DrawableTextView_drawableTextViewTopDrawable;

    public static final int drawableTextViewTopHeight = R.styleable.DrawableTextView_drawableTextViewTopHeight;

    public static final int drawableTextViewTopWidth = R.styleable.DrawableTextView_drawableTextViewTopWidth;

    /**
     * strokeTextView and verticalTextView alias the Widget-prefixed arrays WidgetStrokeTextView
     * and WidgetVerticalTextView.
     */
    public static final int[] strokeTextView = R.styleable.WidgetStrokeTextView;

    public static final int strokeTextViewStrokeColor = R.styleable.WidgetStrokeTextView_strokeTextViewStrokeColor;

    public static final int strokeTextViewStrokeWidth = R.styleable.WidgetStrokeTextView_strokeTextViewStrokeWidth;

    public static final int[] verticalTextView = R.styleable.WidgetVerticalTextView;

    public static final int verticalTextViewLineSpacing = R.styleable.WidgetVerticalTextView_verticalTextViewLineSpacing;

    public static final int verticalTextViewTextSize = R.styleable.WidgetVerticalTextView_verticalTextViewTextSize;

    private StyleableRes() {
    }
}
