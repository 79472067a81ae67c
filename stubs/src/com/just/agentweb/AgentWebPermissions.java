// Stand-in for AgentWeb (not served): the permission groups AgentWeb asks for.
package com.just.agentweb;

import android.Manifest;

public final class AgentWebPermissions {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AgentWebPermissions() {
    }
}
