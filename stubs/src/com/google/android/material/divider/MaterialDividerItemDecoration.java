// Stand-in for com.google.android.material.divider.MaterialDividerItemDecoration, which exists only in material 1.5
// and later (1.5.0 is not served, 1.6.0 needs API-31 resources). A divider of the given colour and thickness after
// each item of a linear list (below it for VERTICAL, to its right for HORIZONTAL), with start/end insets and an
// option to leave out the last item's divider.
package com.google.android.material.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MaterialDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int orientation;
    private int dividerThickness;
    private int dividerColor;
    private int insetStart;
    private int insetEnd;
    private boolean lastItemDecorated = true;

    public MaterialDividerItemDecoration(@NonNull Context context, int orientation) {
        // The orientation is stored without the check that setOrientation makes, so an invalid
        // value is accepted here, where the library's constructor rejects it.
        this.orientation = orientation;
        // Thickness and colour are fixed defaults here (one density-rounded dp, black at alpha
        // 0x1F), not read from the theme's divider attributes as in the library.
        this.dividerThickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        this.dividerColor = Color.argb(0x1F, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
        this.orientation = orientation;
    }

    public int getOrientation() { return orientation; }
    public void setDividerThickness(int thickness) { this.dividerThickness = thickness; }
    public int getDividerThickness() { return dividerThickness; }
    public void setDividerColor(int color) { this.dividerColor = color; }
    public int getDividerColor() { return dividerColor; }
    public void setDividerInsetStart(int inset) { this.insetStart = inset; }
    public int getDividerInsetStart() { return insetStart; }
    public void setDividerInsetEnd(int inset) { this.insetEnd = inset; }
    public int getDividerInsetEnd() { return insetEnd; }
    public void setLastItemDecorated(boolean decorated) { this.lastItemDecorated = decorated; }
    public boolean isLastItemDecorated() { return lastItemDecorated; }

    private boolean decorates(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        return position != RecyclerView.NO_POSITION && (lastItemDecorated || !last);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null || dividerThickness <= 0) {
            return;
        }
        paint.setColor(dividerColor);
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int count = parent.getChildCount();
        canvas.save();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!decorates(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                int left = parent.getPaddingLeft() + (rtl ? insetEnd : insetStart);
                int right = parent.getWidth() - parent.getPaddingRight() - (rtl ? insetStart : insetEnd);
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                canvas.drawRect(left, bottom - dividerThickness, right, bottom, paint);
            } else {
                int top = parent.getPaddingTop() + insetStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - insetEnd;
                int right = bounds.right + Math.round(child.getTranslationX());
                canvas.drawRect(right - dividerThickness, top, right, bottom, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (!decorates(view, parent)) {
            return;
        }
        if (orientation == VERTICAL) {
            outRect.bottom = dividerThickness;
        } else {
            outRect.right = dividerThickness;
        }
    }
}
