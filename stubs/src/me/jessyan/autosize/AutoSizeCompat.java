// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): sets a Resources' density so that the design
// size (in dp) fills the screen width or height, or puts the system density back.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0f) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screenSize <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        float scale = config.getInitDensity() > 0f ? config.getInitScaledDensity() / config.getInitDensity() : 1f;
        apply(resources.getDisplayMetrics(), density, (int) (density * 160), density * scale);
    }

    public static void cancelAdapt(Resources resources) {
        if (resources == null) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        apply(resources.getDisplayMetrics(), config.getInitDensity(), config.getInitDensityDpi(), config.getInitScaledDensity());
    }

    private static void apply(DisplayMetrics dm, float density, int densityDpi, float scaledDensity) {
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }
}
