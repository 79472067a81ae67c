// Stand-in for the Ella reader SDK's ICallback (the SDK is not served): the answer of the Ella server.
package com.quanozo.saassdk;

import org.json.JSONObject;

public interface ICallback {
    void onError(String code, String msg);

    void onSuccess(JSONObject data);
}
