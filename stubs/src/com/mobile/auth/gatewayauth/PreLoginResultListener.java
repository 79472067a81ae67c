// Stand-in for Aliyun number auth (no public artifact): result of accelerateLoginPage (pre-fetching the number).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
