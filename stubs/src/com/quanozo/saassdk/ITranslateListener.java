// Stand-in for the Ella reader SDK's ITranslateListener (the SDK is not served): the answer to a word translation.
package com.quanozo.saassdk;

import com.quanozo.saassdk.data.WordDetails;

public interface ITranslateListener {
    void onError(String code, String msg);

    void onSuccess(WordDetails wordDetails);
}
