/*
 * Draws a string top to bottom, one entry per row, centered horizontally, where each entry is a
 * single character or a whole run of digits. setText(String) splits the string with getKeyChar. On
 * a later turn of the message loop it measures one sample glyph at the stored text size to fix a
 * row height, then sets the view height to row height times entry count. onDraw then places each
 * entry at the vertical center of its row. Only this setText overload fills keyChars.
 */
package com.jaltetro.huiben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行的垂直方向的TextView，不支持多行显示
 * 不推荐使用
 */
@Deprecated
public class VerticalTextView extends AppCompatTextView {
    private String className = getClass().getSimpleName();
    private List<String> keyChars = new ArrayList<>();
    /**
     * Height of one row in pixels; it stays 0 until the block posted by setText has run.
     */
    private float childHeight = 0;
    /**
     * Kept in the unit setTextSize(float) takes. It is read as a float attribute rather than a
     * dimension, so the XML value is a bare number.
     */
    private float textSize = 12;
    /**
     * Multiplier on the measured glyph height; 1 means rows exactly one glyph tall.
     */
    private float lineSpacing = 1;
    private String text;
    private Paint paint = new Paint();

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.verticalTextView);
        textSize = typedArray.getFloat(StyleableRes.verticalTextViewTextSize, 12);
        lineSpacing = typedArray.getFloat(StyleableRes.verticalTextViewLineSpacing, 1);
        typedArray.recycle();
    }

    /**
     * Measures one sample character in a throwaway TextView at textSize. first is its advance
     * width and second its font-metrics height, bottom minus top; both are truncated to int.
     */
    private Pair<Integer, Integer> getChildH() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setText("你");
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        int w = (int) textView.getPaint().measureText("你");
        int h = (int) (fontMetrics.bottom - fontMetrics.top);
        Pair<Integer, Integer> size = new Pair<>(w, h);
        return size;
    }

    // splits into single characters, keeping runs of digits together as one entry
    protected List<String> getKeyChar(String line) {
        List<Character> numChars = new ArrayList<>();
        List<String> tmp = new ArrayList<>();
        char[] cs = new char[line.length()];
        // Digits collect in numChars and are flushed as one entry when a non-digit arrives. For
        // example "ab12c3" yields a, b, 12, c, and the loop ends with 3 still pending.
        for (int i = 0, length = line.length(); i < length; i++) {
            char ch = line.charAt(i);
            if (Character.isDigit(ch)) {
                numChars.add(ch);
            } else {
                if (!numChars.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (Character it : numChars) {
                        sb.append(it);
                    }
                    tmp.add(sb.toString());
                    numChars.clear();
                }
                tmp.add(String.valueOf(ch));
            }
        }
        // Flushes a digit run at the very end of the line, which the loop alone would drop.
        if (!numChars.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Character it : numChars) {
                sb.append(it);
            }
            tmp.add(sb.toString());
        }

        return tmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setText(String) has filled keyChars with a non-empty string.
        if (keyChars.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the view's current pixel size, which the posted setTextSize call has set to the
        // same size used to measure rows.
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getCurrentTextColor());

        paint.setTypeface(getTypeface());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        for (int i = 0, size = keyChars.size(); i < size; i++) {
            // x is half the width, and CENTER alignment centers each entry on it. y is the row's
            // middle minus half of ascent plus descent, so the glyph is centered vertically. With
            // childHeight 40, ascent -30 and descent 8, row 0 gets 20 + 11 = 31.
            canvas.drawText(keyChars.get(i), getWidth() >> 1,
                    (float) ((i + 0.5) * childHeight - (fontMetrics.ascent + fontMetrics.descent) / 2),
                    paint);
        }
    }

    public void setText(String t) {
        // Empty or null input is ignored, so the previous entries and height are kept.
        if (TextUtils.isEmpty(t)) {
            return;
        }
        this.text = t;
        keyChars.clear();
        keyChars.addAll(getKeyChar(t));
        // Sizing runs later on the UI thread through post. keyChars is already replaced, so a draw
        // before then uses the new entries with the old row height.
        post(() -> {
            setTextSize(textSize);
            Pair<Integer, Integer> childH = getChildH();
            // A glyph height of 20 with lineSpacing 1.5 and four entries gives a row height of 30
            // and a view height of 120; the int cast truncates.
            int h = (int) (childH.second * lineSpacing * keyChars.size());
            childHeight = childH.second * lineSpacing;
            setHeight(h);
            invalidate();
        });
    }

    @Override
    public void setTextSize(float size) {
        // Also stores the size, so later setText calls and getChildH measure at the size last
        // applied.
        super.setTextSize(size);
        this.textSize = size;
    }
}
