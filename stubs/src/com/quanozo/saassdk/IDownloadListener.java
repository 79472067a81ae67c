// Stand-in for the Ella reader SDK's IDownloadListener (the SDK is not served): the progress of a book download.
package com.quanozo.saassdk;

public interface IDownloadListener {
    void onStart(String bookCode);

    void onProgress(String bookCode, float progress);

    void onError(String bookCode, int errorCode, String errorMsg);

    void onFinish(String bookCode);
}
