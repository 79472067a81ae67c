// Stand-in for AgentWeb (not served): asked before a page gets a permission; true blocks the request.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
