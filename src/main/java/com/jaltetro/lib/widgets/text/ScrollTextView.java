/*
 * A TextView that scrolls its own text and, while text remains to scroll in the finger's
 * direction, asks its parent not to intercept touches. At the top or bottom edge it hands the
 * gesture back, so an enclosing scroll container can take over. Every constructor installs
 * ScrollingMovementMethod, which does the actual scrolling inside super.onTouchEvent.
 */
package com.jaltetro.lib.widgets.text;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 滚动TextView（嵌套滚动）
 */
public class ScrollTextView extends AppCompatTextView {
    /**
     * Raw screen Y of the previous touch event, used to tell which way the finger moved.
     */
    float lastScrollY = 0;

    public ScrollTextView(Context context) {
        super(context);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent is only managed when the text has more lines than it can show; otherwise
        // touches pass straight to super.
        if (getLineCount() > getMaxLines()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastScrollY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Largest scroll offset. For example, lineHeight 40, 10 lines and maxLines 4 give
                // 400 - 160 = 240.
                int maxTop = getLineHeight() * getLineCount() - getLineHeight() * getMaxLines();
                float dy = lastScrollY - event.getRawY();
                // Positive dy means the finger moved up, scrolling toward the end; within 5 px of
                // maxTop the parent may intercept again.
                if (dy > 0) {
                    if (Math.abs(maxTop - getScrollY()) < 5) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (dy < 0) {
                    // Moving down while already at scrollY 0 lets the parent take the gesture.
                    if (getScrollY() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastScrollY = event.getRawY();
            } else {
                // Any other action, such as up or cancel, releases the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public ScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public ScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
