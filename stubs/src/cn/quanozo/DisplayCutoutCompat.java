// Stand-in for the display-cutout helper of the QuanoZo reader SDK (cn.quanozo, not served): sets a window's
// layoutInDisplayCutoutMode on API 28 and later.
package cn.quanozo;

import android.os.Build;
import android.view.WindowManager;

public final class DisplayCutoutCompat {
    private DisplayCutoutCompat() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
