/*
 * Folds ViewPager2 pages about their horizontal axis as they scroll, rotating each page by an
 * amount set by its offset from the centre.
 */
package com.jaltetro.huiben.anibook.jojo.pic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class FoldPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        // Pages more than one page away are reset to 0; within range, an offset of 0.5 on either
        // side gives -90 degrees and ±1 gives -180.
        if (position < -1 || position > 1) {
            view.setRotationX(0f);
        } else if (position <= 0) {
            //向左切换
            view.setRotationX(position * 180);
        } else {
            //向右切换
            view.setRotationX(position * -180);
        }
    }
}
