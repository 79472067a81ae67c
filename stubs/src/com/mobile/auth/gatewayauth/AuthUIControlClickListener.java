// Stand-in for Aliyun number auth (no public artifact): clicks on the SDK's own login page controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
