/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads dash length, gap, stroke width, colour and orientation from styled attributes
 * into a single Paint. onDraw strokes a centred line with that paint, and setBgColor only swaps
 * the paint colour and redraws.
 */
package com.jaltetro.huiben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class DividerView extends View {
    private Paint paint;
    private int orientation;

    /**
     * Orientation value 0. Any other value read from the attributes draws a vertical line.
     */
    public static int ORIENTATION_HORIZONTAL = 0;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableRes.dividerView,
                0, 0
        );

        // These defaults apply when an attribute is absent: dash 5 px, gap 5 px, stroke 3 px,
        // opaque black.
        int width = 5, gap = 5, stroke = 3, color = 0XFF000000;
        try {
            width = a.getDimensionPixelSize(StyleableRes.dividerViewDashWidth, width);
            gap = a.getDimensionPixelSize(StyleableRes.dividerViewDashGap, gap);
            stroke = a.getDimensionPixelSize(StyleableRes.dividerViewStrokeWidth, stroke);
            color = a.getColor(StyleableRes.dividerViewColor, color);
            orientation = a.getInt(StyleableRes.dividerViewOrientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        // The interval array alternates dash length and gap, with phase 0. For example, 5 and 5
        // give 5 px dashes spaced 5 px apart.
        DashPathEffect dash = new DashPathEffect(new float[]{width, gap}, 0);
        paint.setPathEffect(dash);
        // Renders the view through a software layer that uses this paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (orientation == ORIENTATION_HORIZONTAL) {
            // The line runs at half the height. For example, a 10 px tall view strokes at y = 5
            // across its full width.
            float y = this.getHeight() * 0.5f;
            canvas.drawLine(0, y, this.getWidth(), y, paint);
        } else {
            float x = this.getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, this.getHeight(), paint);
        }
    }

    public void setBgColor(@NonNull int color) {

        paint.setColor(color);
        this.invalidate();
    }
}
