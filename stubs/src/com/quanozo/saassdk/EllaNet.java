// Stand-in for the Ella reader SDK's EllaNet (the SDK's own Ella servers are not rebuilt): ordering (renting) a book
// the app has signed for is accepted at once; word translation is not offered (network error 1041).
package com.quanozo.saassdk;

import android.content.Context;

import org.json.JSONObject;

final class EllaNet {
    private EllaNet() {
    }

    static void requestOrder(Context context, int linkMode, String deviceSn, ICallback callback) {
        AppExecutors.runOnWorkerThread(() -> callback.onSuccess(new JSONObject()));
    }

    static void translate(Context context, int linkMode, String word, String translateLevel, int isSdkFrom,
                          String deviceId, ICallback callback) {
        AppExecutors.runOnWorkerThread(() -> callback.onError("1041", "translation is not available"));
    }
}
