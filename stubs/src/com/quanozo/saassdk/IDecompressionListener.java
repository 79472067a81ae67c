// Stand-in for the Ella reader SDK's IDecompressionListener (the SDK is not served): the end of unpacking a book.
package com.quanozo.saassdk;

import java.io.File;

public interface IDecompressionListener {
    void onSuccess(String compressionKey, String srcPath, File dest);

    void onFail(String compressionKey, String msg, int code);
}
