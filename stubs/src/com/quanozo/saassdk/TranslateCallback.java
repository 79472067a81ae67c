// Stand-in for the Ella reader SDK's TranslateCallback (the SDK is not served): turns the server answer into the
// translation listener's calls (EllaReaderApi reads the word details).
package com.quanozo.saassdk;

import org.json.JSONObject;

class TranslateCallback implements ICallback {
    private final ITranslateListener listener;

    TranslateCallback(ITranslateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String code, String msg) {
        if (listener != null) listener.onError(code, msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (listener != null) EllaReaderApi.handleTranslateResponse(listener, data);
    }
}
