/*
 * Draws text as a single vertical column, one token per row, each centered horizontally.
 * setText(String) splits the string into tokens with getKeyChar. It then posts a step that
 * reapplies the stored size, measures one reference glyph's height, sets the row height to that
 * height times space and resizes the view to fit every row plus padding. onDraw paints each token
 * at the middle of its row, optionally over an outline. Size, spacing, letter grouping, bold width
 * and outline settings come from the VerticalTextView attributes.
 */
package com.jaltetro.lib.widgets.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetro.lib.widgets.base.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * @Description 竖排文字
 */
public class VerticalTextView extends AppCompatTextView {
    /**
     * Tokens in display order, one per row.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Row height in px; it stays 0 until the step posted by setText has run.
     */
    private float childHeight = 0;
    private Paint charPaint = new Paint(); // 绘制内容字体Paint
    private float textSize; // 字体大小
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP; // 字体大小单位

    /**
     * Multiplier on the reference glyph height; 1.5 makes each row one and a half glyphs tall.
     */
    private float space; // 间隔
    private String textString;
    /**
     * When true, each letter gets its own row. When false, letters join digits in runs that share
     * one row.
     */
    private boolean enIsEnter; // 英文是否逐字竖排 - 默认为true
    /**
     * Stroke width added to the fill to make the text heavier; -1 leaves the paint as plain fill.
     */
    private final float textBold; //字体粗细
    private TextPaint strokePaint;//描绘画笔
    private int strokeColor;//描绘颜色
    private float strokeWith;//描绘画笔宽度
    private boolean drawStroke;//是否绘制描边

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        charPaint.setAntiAlias(true); // 抗锯齿

        @SuppressLint("Recycle") TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);

        // Read as a plain number, not a dimension, and applied later together with textSizeUnit,
        // which is SP by default.
        textSize = typedArray.getFloat(R.styleable.VerticalTextView_vt_text_size, 12);
        space = typedArray.getFloat(R.styleable.VerticalTextView_vt_space, 1.0f);
        enIsEnter = typedArray.getBoolean(R.styleable.VerticalTextView_vt_en_enter, true);

        //描绘边框
        strokeColor = typedArray.getColor(R.styleable.VerticalTextView_vt_stroke_color, Color.BLUE);
        strokeWith = typedArray.getDimension(R.styleable.VerticalTextView_vt_stroke_width, 4);
        drawStroke = typedArray.getBoolean(R.styleable.VerticalTextView_vt_draw_stroke, false);

        textBold = typedArray.getFloat(R.styleable.VerticalTextView_vt_bold, -1.0f);

        typedArray.recycle();
    }

    /**
     * Joins the collected characters and empties the list, so the next run starts fresh; returns
     * null for an empty list.
     */
    private String charArrayToString(List<Character> list) {
        String str = null;
        if (!list.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Character character : list) {
                stringBuilder.append(character);
            }
            list.clear();
            str = stringBuilder.toString();
        }
        return str;
    }
    @SuppressLint("SetTextI18n")
    private Pair<Integer, Integer> getChildH(){
        TextView textView = new TextView(getContext());
        textView.setTextSize(textSizeUnit, textSize);
        textView.setText("你");
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        return new Pair<>((int)textView.getPaint().measureText("你"),(int)(fontMetrics.bottom - fontMetrics.top));
    }
    /**
     * Digits, and letters when enIsEnter is false, collect into runs; every other char flushes the
     * pending run and becomes its own token. For "ab12中", true gives a, b, 12, 中, and false gives
     * ab12, 中.
     */
    protected List<String> getKeyChar(String str) {
        List<Character> keyCharList = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        int count = str.length();
        char[] chars = new char[count];
        for (int i = 0; i < chars.length; i++) {
            char aChar = str.charAt(i);
            if (Character.isDigit(aChar)) { // 数字
                keyCharList.add(aChar);
            } else if (!enIsEnter && (Character.isLowerCase(aChar) || Character.isUpperCase(aChar))) { // 英文
                keyCharList.add(aChar);
            } else {
                String words = charArrayToString(keyCharList);
                if (words != null) {
                    strings.add(words);
                }
                strings.add(String.valueOf(aChar));
            }
        }
        // 无符号结尾数字是否需要添加
        if (!keyCharList.isEmpty()) {
            String words = charArrayToString(keyCharList);
            if (words != null) {
                strings.add(words);
            }
        }

        return strings;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setText(String) has run. super.onDraw is never called, so the
        // normal TextView rendering never appears.
        if (stringList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(textString)) {
            return;
        }
        if (drawStroke){
            if (strokePaint == null) {
                strokePaint = new TextPaint();
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStyle(Paint.Style.STROKE);
            }
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWith);
            strokePaint.setTypeface(getTypeface());
            strokePaint.setTextSize(getTextSize());
            strokePaint.setTextAlign(Paint.Align.CENTER);
        }

        charPaint.setTextSize(getTextSize());
        charPaint.setTextAlign(Paint.Align.CENTER);
        charPaint.setColor(getCurrentTextColor());
        charPaint.setTypeface(getTypeface());
        if (textBold != -1) {
            charPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            charPaint.setStrokeWidth(textBold);
        }

        Paint.FontMetrics fm = charPaint.getFontMetrics();
        int len = stringList.size();
        for (int i = 0; i < len; i++) {
            float itemX = getWidth() >> 1;
            // Row center (i + 0.5) * childHeight, shifted by -(ascent + descent) / 2. With
            // childHeight 17, ascent -13 and descent 3, row 0 lands at 8.5 + 5 = 13.5 plus top
            // padding.
            float itemY = (float)((i + 0.5) * childHeight - (fm.ascent + fm.descent) / 2) + getPaddingTop();
            if (drawStroke){
                canvas.drawText(stringList.get(i), itemX, itemY, strokePaint);
            }
            canvas.drawText(stringList.get(i), itemX, itemY, charPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setText(String text) {
        // Null or empty text is ignored, and the previous tokens stay in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textString = text;

        Logger2.log("text = %s", text);
        stringList.clear();
        stringList.addAll(getKeyChar(text));

        // Runs later from the view's message queue. For example, glyph height 17, space 1.0, 4
        // tokens and no padding give a height of 68.
        post(()->{
            setTextSize(textSizeUnit, textSize);
            Pair<Integer, Integer> childH = getChildH();
            int h = (int)(childH.second * space * stringList.size()) + getPaddingTop() + getPaddingBottom();

            childHeight = childH.second * space;
            setHeight(h);

            Logger2.log("宽度 = " + childH.first + ", 高度 = " + h + ", childH = " + childH.second);
            invalidate();
        });
    }

    @Override
    public void setTextSize(float size) {
        // Only the number is stored; the posted step in setText reapplies it with whatever unit
        // textSizeUnit already holds.
        this.textSize = size;
        super.setTextSize(size);
    }


    @Override
    public void setTextSize(int unit, float size) {
        // The number is kept with its unit. getChildH and setText later apply both.
        this.textSize = size;
        this.textSizeUnit = unit;
        super.setTextSize(unit, size);
    }
}
