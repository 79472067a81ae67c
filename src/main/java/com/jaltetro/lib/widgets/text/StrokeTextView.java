/*
 * Draws text with an outline. onDraw first paints the text with a stroke-style TextPaint in the
 * stroke color and width, then lets the normal TextView draw the filled text on top. Color and
 * width come from the stStrokeColor and stStrokeWidth attributes and default to opaque black and 4
 * px. A second TextView, built from the same attributes, is kept in step with this view's text,
 * layout params, measure specs and bounds.
 */
package com.jaltetro.lib.widgets.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetro.lib.widgets.base.R;

/**
 * @Description: 描边TextView
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView outlineTextView = null;
    private int strokeColor  = Color.parseColor("#000000");
    private float strokeWith = 4;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    @SuppressLint("Recycle")
    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private TextPaint strokePaint;
    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = a.getColor(R.styleable.StrokeTextView_stStrokeColor, Color.parseColor("#000000"));
        strokeWith = a.getDimension(R.styleable.StrokeTextView_stStrokeWidth, 4);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Created once and reused; the settings below are reapplied on every draw so that changes
        // in size, flags, typeface or alpha show up.
        if (strokePaint == null) {
            strokePaint = new TextPaint();
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        Paint paint = getPaint();
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        // Scales the stroke color's alpha by the text paint's alpha, e.g. 255 * 128 / 255 = 128,
        // so the outline fades together with the text.
        strokePaint.setAlpha(Color.alpha(strokeColor) * paint.getAlpha() / 255);
        strokePaint.setStrokeWidth(strokeWith);
        strokePaint.setTypeface(getTypeface());

        String text = getText().toString();
        float strokePaintLen = strokePaint.measureText(text);
        // The whole text is measured as one line and centered horizontally on the first baseline.
        canvas.drawText(text, (getWidth() - strokePaintLen) / 2, getBaseline(), strokePaint);
        // The fill is drawn after the stroke, so it covers the inner half of the outline.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = outlineTextView.getText();
        // Copies the text only when it differs from the current text, then schedules a redraw.
        if (text == null || !text.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}
