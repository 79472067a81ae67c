// Stand-in for HMS push / aaid (com.huawei.hms, not served). The AAID is an id of this app instance, made once
// and kept in the app's preferences. A push token needs HMS Core, which this host lacks, so getToken throws.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public Task<AAIDResult> getAAID() {
        SharedPreferences sp = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
        String id = sp.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("aaid", id).apply();
        }
        AAIDResult result = new AAIDResult();
        result.setId(id);
        return Task.forResult(result);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available on this device");
    }
}
