/*
 * Text view that scrolls its own lines once they exceed maxLines. On each move it decides whether
 * the parent may take over the gesture: the parent may intercept again once the text has reached
 * its top or bottom end.
 */
package com.jaltetro.huiben.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    /**
     * Raw screen Y of the previous touch. It is updated on every move, so dy is the step since the
     * last event.
     */
    float touchStartY = 0;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Text that fits within maxLines is left to the default handling, and the parent's
        // interception is not touched.
        if (getLineCount() > getMaxLines()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Full scroll range in pixels. For example, 10 lines of 20 px with maxLines 4 give
                // 200 - 80 = 120.
                int maxScrollY = getLineHeight() * getLineCount() - getLineHeight() * getMaxLines();
                float dy = touchStartY - event.getRawY();
                if (dy > 0) {//向上滑动
                    // Within 5 px of the bottom end the parent may take the swipe; otherwise the
                    // text keeps it.
                    if (Math.abs(maxScrollY - getScrollY()) < 5) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (dy < 0) {//向下滑动
                    if (getScrollY() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                touchStartY = event.getRawY();
            } else {
                // Up, cancel and any other action let the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
