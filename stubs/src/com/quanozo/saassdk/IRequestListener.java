// Stand-in for the Ella reader SDK's IRequestListener (the SDK is not served): the answer to a book order.
package com.quanozo.saassdk;

public interface IRequestListener {
    void onError(String bookCode, String code, String msg);

    void onSuccess(String data);
}
