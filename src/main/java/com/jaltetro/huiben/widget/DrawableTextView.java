/*
 * Text view that draws up to four drawables itself around its centred text, at sizes set in XML or
 * in code, instead of using compound drawables. The constructor reads each side's drawable, width
 * and height into three parallel arrays, and the setters change those arrays and post a redraw.
 * onDraw first shifts the canvas so that the text and drawables sit centred together, then lets
 * the text view draw the text. It then places each drawable next to the measured text, offset by
 * the compound drawable padding.
 */
package com.jaltetro.huiben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import logging.Logger2;

public class DrawableTextView extends AppCompatTextView {
    // 最大drawable数量（左上右下）
    private static final int MAX_DRAWABLE_SIZE = 4;

    /**
     * All three arrays share the same side index. A side's width and height stay stored even after
     * clearDrawable nulls its drawable.
     */
    private Drawable[] drawables = new Drawable[MAX_DRAWABLE_SIZE];
    private int[] drawableWidths = new int[MAX_DRAWABLE_SIZE];
    private int[] drawableHeights = new int[MAX_DRAWABLE_SIZE];

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gravity is forced to centre, because the drawable positions in onDraw are computed from
        // the view centre.
        setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.drawableTextView);
        drawables[0] = typedArray.getDrawable(StyleableRes.drawableTextViewLeftDrawable);
        drawables[1] = typedArray.getDrawable(StyleableRes.drawableTextViewTopDrawable);
        drawables[2] = typedArray.getDrawable(StyleableRes.drawableTextViewRightDrawable);
        drawables[3] = typedArray.getDrawable(StyleableRes.drawableTextViewBottomDrawable);

        drawableWidths[0] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewLeftWidth, 0);
        drawableWidths[1] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewTopWidth, 0);
        drawableWidths[2] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewRightWidth, 0);
        drawableWidths[3] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewBottomWidth, 0);

        drawableHeights[0] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewLeftHeight, 0);
        drawableHeights[1] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewTopHeight, 0);
        drawableHeights[2] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewRightHeight, 0);
        drawableHeights[3] = typedArray.getDimensionPixelSize(StyleableRes.drawableTextViewBottomHeight, 0);

        // Sizes default to 0, so a drawable given without a width and height is drawn with empty
        // bounds.
        typedArray.recycle();
    }

    private void translateText(Canvas canvas, int padding) {
        int translateX = 0;
        int translateY = 0;
        //平移canvas
        if (drawables[0] != null && drawables[2] != null) {
            //平移量 = （左边的宽 - 右边的宽) / 2 以置中显示
            translateX = (drawableWidths[0] - drawableWidths[2]) / 2;
        } else if (drawables[0] != null) {
            // With only a left drawable, the text moves right by half of drawable width plus
            // padding. For example, width 40 and padding 8 give 24.
            translateX = (drawableWidths[0] + padding) / 2;
        } else if (drawables[2] != null) {
            // With only a right drawable, the text moves left by the same amount.
            translateX = -(drawableWidths[2] + padding) / 2;
        }

        if (drawables[1] != null && drawables[3] != null) {
            //平移量 = （上边的高 - 下边的高) / 2 以置中显示
            translateY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            translateY = (drawableHeights[1] + padding) / 2;
        } else if (drawables[3] != null) {
            translateY = -(drawableHeights[3] + padding) / 2;
        }
        // The shift is not undone, so it also applies to the text and to every drawable drawn
        // later in onDraw.
        canvas.translate(translateX, translateY);
    }

    /** Sets the text style (a Typeface style: 0 normal, 1 bold, ...). */
    public void setStyle(int style) {
        setTypeface(getTypeface(), style);
    }

    public void clearDrawable(int direction) {
        // direction must be 0 to 3, or the array access throws. The stored width and height are
        // kept.
        drawables[direction] = null;
        postInvalidate();
    }

    public void setDrawable(int direction, Drawable drawable, int width, int height) {
        if (drawable != null) {
            // These bounds are replaced in onDraw, which positions each drawable from the stored
            // width and height.
            drawable.setBounds(0, 0, width, height);
        }

        drawables[direction] = drawable;
        drawableWidths[direction] = width;
        drawableHeights[direction] = height;
        postInvalidate();
    }

    public void setDrawableSize(int direction, int width, int height) {
        if (drawables[direction] == null) {
            // A side without a drawable gets no new size; the call is logged and ignored.
            Logger2.log("gravity: %s 的drawable为空", direction);
            return;
        }

        drawableWidths[direction] = width;
        drawableHeights[direction] = height;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padding = getCompoundDrawablePadding();
        // Must run before super.onDraw so that the text itself is drawn shifted.
        translateText(canvas, padding);
        super.onDraw(canvas);

        // Halved below, this gives the x of the text centre. For example, width 200 with left
        // padding 10 and right padding 20 gives aX 190 and a centre of 95.
        float aX = getWidth() + getPaddingLeft() - getPaddingRight();
        float aY = getHeight() + getPaddingTop() - getPaddingBottom();
        // Half the drawn text width. When the text is empty the hint is measured instead, so the
        // drawables sit beside the hint.
        float textMiddleWidth = getText() != null ? (getPaint().measureText(getText().toString().isEmpty() ? (getHint() == null ? "" : getHint().toString()) : getText().toString())) / 2 : 0;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half of the line height from ascent to descent. It keeps the top and bottom drawables
        // clear of the text.
        float textMiddleHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;

        if (drawables[0] != null) {
            // The right edge sits padding away from the text's left edge. For example, centre 95,
            // padding 8, half text width 30 and drawable width 40 give left 17 and right 57.
            int left = (int) ((aX / 2.0f) - padding - textMiddleWidth - drawableWidths[0]);
            int top = (int) ((aY / 2.0f) - (drawableHeights[0] / 2.0));
            int right = left + drawableWidths[0];
            int bottom = top + drawableHeights[0];
            drawables[0].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }

        if (drawables[2] != null) {
            // Mirrors the left case: this drawable starts padding past the text's right edge.
            int left = (int) ((aX / 2.0f) + textMiddleWidth + padding);
            int top = (int) ((aY / 2.0f) - (drawableHeights[2] / 2.0));
            int right = left + drawableWidths[2];
            int bottom = top + drawableHeights[2];
            drawables[2].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }

        if (drawables[1] != null) {
            int left = (int) ((aX / 2.0f) - (drawableWidths[1] / 2.0));
            // The top drawable ends padding above the upper half-height of the text.
            int bottom = (int) ((aY / 2.0f) - textMiddleHeight - padding);
            int top = bottom - drawableHeights[1];
            int right = left + drawableWidths[1];
            drawables[1].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }

        if (drawables[3] != null) {
            int left = (int) ((aX / 2.0f) - (drawableWidths[3] / 2.0));
            // The bottom drawable starts padding below the lower half-height of the text.
            int top = (int) ((aY / 2.0f) + textMiddleHeight + padding);
            int right = left + drawableWidths[3];
            int bottom = top + drawableHeights[3];
            drawables[3].setBounds(left, top, right, bottom);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }

    }
}
