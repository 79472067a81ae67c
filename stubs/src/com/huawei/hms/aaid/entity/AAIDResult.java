// Stand-in for HMS aaid (not served): the AAID result.
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
