// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): the global settings of the density adaptation.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptManager;

/**
 * Holds the screen size and starting densities, read once from the system display metrics when the
 * class loads.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private int screenWidth;
    private int screenHeight;
    private boolean baseOnWidth = true;
    private boolean useDeviceSize;
    private final float initDensity;
    private final int initDensityDpi;
    private final float initScaledDensity;

    private AutoSizeConfig() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() { return externalAdaptManager; }
    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    /**
     * Ignores useDeviceSize in this stub, unlike the library, which subtracts the status bar
     * height when the flag is off.
     */
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
    public boolean isBaseOnWidth() { return baseOnWidth; }
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) { this.baseOnWidth = baseOnWidth; return this; }
    public boolean isUseDeviceSize() { return useDeviceSize; }
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) { this.useDeviceSize = useDeviceSize; return this; }
    public float getInitDensity() { return initDensity; }
    public int getInitDensityDpi() { return initDensityDpi; }
    public float getInitScaledDensity() { return initScaledDensity; }
}
