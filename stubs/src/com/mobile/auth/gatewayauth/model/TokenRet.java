// Stand-in for Aliyun number auth (no public artifact): a result as the SDK reports it (code, msg, token, ...).
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String vendorName;
    private String code;
    private String msg;
    private String requestId;
    private String token;
    private String carrierFailedResultData;

    public static TokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            TokenRet r = new TokenRet();
            r.vendorName = o.optString("vendorName", null);
            r.code = o.optString("code", null);
            r.msg = o.optString("msg", null);
            r.requestId = o.optString("requestId", null);
            r.token = o.optString("token", null);
            r.carrierFailedResultData = o.optString("carrierFailedResultData", null);
            return r;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("vendorName", vendorName);
            o.putOpt("code", code);
            o.putOpt("msg", msg);
            o.putOpt("requestId", requestId);
            o.putOpt("token", token);
            o.putOpt("carrierFailedResultData", carrierFailedResultData);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getCarrierFailedResultData() { return carrierFailedResultData; }
}
