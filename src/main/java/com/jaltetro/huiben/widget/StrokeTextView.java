/*
 * Draws text with an outline by first drawing each layout line with a stroke paint and then
 * letting the normal text drawing paint over it. The stroke color and width come from styled
 * attributes read in the constructor, with black and 4 as defaults. A second, inner TextView is
 * built from the same attributes. It is kept in step with this view's text, measure specs, layout
 * bounds and layout params, but onDraw reads only this view's own layout and paint.
 */
package com.jaltetro.huiben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一个带边框的TextView
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView innerTextView = null;
    private TextPaint strokePaint;
    private int strokeColor = Color.parseColor("#000000");
    private float strokeWidth = 4;

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerTextView = new TextView(context, attrs, defStyleAttr);

        // getDimension returns pixels, so a 2dp attribute becomes 2 times the screen density,
        // while the fallback 4 is already taken as pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.strokeTextView);
        strokeColor = typedArray.getColor(StyleableRes.strokeTextViewStrokeColor, Color.parseColor("#000000"));
        strokeWidth = typedArray.getDimension(StyleableRes.strokeTextViewStrokeWidth, 4);
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The stroke paint is created on the first draw and reused after that, but every property
        // below is reset on each draw, so it follows changes to text size, flags and typeface.
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }

        final Paint selfPaint = getPaint();

        strokePaint.setTextSize(selfPaint.getTextSize());
        strokePaint.setFlags(selfPaint.getFlags());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        // Scales the stroke alpha by the text paint's alpha, so fading the text also fades the
        // outline. A color alpha of 255 with a paint alpha of 128 gives 255 * 128 / 255 = 128,
        // using integer division.
        strokePaint.setAlpha(Color.alpha(strokeColor) * selfPaint.getAlpha() / 255);
        strokePaint.setStrokeWidth(strokeWidth);

        strokePaint.setTypeface(getTypeface());

        // The outline is drawn line by line at the positions the text layout gives each line, so
        // it follows wrapping, gravity and padding.
        Layout layout = getLayout();

        // outline first, the regular text is drawn over it
        if (layout != null) {
            CharSequence text = layout.getText();
            float dx = getCompoundPaddingLeft();
            // getBaseline is the first line's baseline inside the view. Subtracting the layout's
            // own first baseline gives the vertical offset from layout space to view space, which
            // covers top padding and gravity.
            float dy = getBaseline() - layout.getLineBaseline(0);
            for (int i = 0; i < layout.getLineCount(); i++) {
                // getLineVisibleEnd leaves out trailing whitespace, so no outline is drawn for
                // spaces at the end of a line.
                canvas.drawText(text, layout.getLineStart(i), layout.getLineVisibleEnd(i),
                        dx + layout.getLineLeft(i), dy + layout.getLineBaseline(i), strokePaint);
            }
        }
        // Called after the outline loop so the filled text lands on top of the stroke.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        innerTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence txt = innerTextView.getText();
        // The text is copied into the inner view only when the two differ, and postInvalidate
        // queues a redraw instead of drawing during measure.
        if (txt == null || !txt.equals(getText())) {
            innerTextView.setText(getText());
            postInvalidate();
        }
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        innerTextView.setLayoutParams(params);
    }
}
