// Stand-in for pager2banner (com.to.aboomy.pager2banner, zguop's Banner, not served): a row of dots, the selected
// one drawn in its own colour and stretched by the selected ratio. Sizes are given in dp.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View implements Indicator {
    public static final int INDICATOR_CIRCLE = 0;
    public static final int INDICATOR_CIRCLE_RECT = 1;
    public static final int INDICATOR_BEZIER = 2;
    public static final int INDICATOR_DASH = 3;
    public static final int INDICATOR_BIG_CIRCLE = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private RelativeLayout.LayoutParams params;
    private int count;
    private int selected;
    private float radius;
    private float spacing;
    private float selectedRatio = 1f;
    private int color = 0x88FFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    private int style = INDICATOR_CIRCLE;

    public IndicatorView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        spacing = 10f * density;
    }

    public IndicatorView setIndicatorRadius(float radiusDp) {
        radius = radiusDp * density;
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacingDp) {
        spacing = spacingDp * density;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        selectedRatio = Math.max(1f, ratio);
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        this.selectedColor = color;
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        // The style is only stored here and every style draws the same row of rounded bars, while
        // pager2banner's IndicatorView draws each style in its own shape.
        this.style = style;
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) (10 * density);
        }
        return params;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        count = pagerCount;
        selected = 0;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        // The selected bar jumps only when a page is selected; pager2banner's indicator also moves
        // with the scroll offset while a page slides.
        selected = count == 0 ? 0 : position % count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = count <= 0 ? 0 : (count - 1) * spacing + 2 * radius * (count - 1 + selectedRatio);
        setMeasuredDimension((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            float w = 2 * radius * (i == selected ? selectedRatio : 1f);
            paint.setColor(i == selected ? selectedColor : color);
            rect.set(x, top, x + w, top + 2 * radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + spacing;
        }
    }
}
