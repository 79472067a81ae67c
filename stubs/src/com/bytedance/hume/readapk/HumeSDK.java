// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk, no public artifact). Hume reads a
// channel that ByteDance's ad packaging writes into the APK; this build's APKs never carry one, so there is no
// channel to read and the answer is null (the callers fall back to their default channel).
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
