// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper, the click hook of the Sensors SDK
// up to 6.2 (the served 6.6.1 moved it to autotrack.aop). It hands the click to the served 6.6.1 helper.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
