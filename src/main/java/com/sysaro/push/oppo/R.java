package com.sysaro.push.oppo;

public final class R {

    private R() {
    }
}
