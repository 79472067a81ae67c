// Stand-in for pager2banner (com.to.aboomy.pager2banner, zguop's Banner, not served): a page indicator.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageSelected(int position);
}
