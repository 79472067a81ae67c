// Stand-in for Aliyun number auth (no public artifact): results of checkEnvAvailable and getLoginToken, as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
