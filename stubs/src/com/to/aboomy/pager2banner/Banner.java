// Stand-in for pager2banner (com.to.aboomy.pager2banner, zguop's Banner, not served): a ViewPager2 that turns to
// the next page every autoTurningTime ms while attached and visible, with an optional indicator laid over it.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager;
    private Indicator indicator;
    private long autoTurningTime = 3000L;
    private boolean attached;

    /**
     * Turning goes on while the user touches the pager here; pager2banner pauses it during a touch
     * and resumes afterwards.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            if (attached && adapter != null && adapter.getItemCount() > 1 && autoTurningTime > 0) {
                // From the last page this scrolls back to page 0 across every page, whereas
                // pager2banner pads its adapter with extra pages so turning keeps going forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public Banner setAutoTurningTime(long time) {
        this.autoTurningTime = time;
        restart();
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        return this;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.initIndicatorCount(adapter == null ? 0 : adapter.getItemCount());
        }
        restart();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return viewPager.getAdapter();
    }

    private void restart() {
        removeCallbacks(task);
        if (attached && autoTurningTime > 0) {
            postDelayed(task, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
