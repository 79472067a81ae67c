// Stand-in for HMS Core (not served): the exception of a failed HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
