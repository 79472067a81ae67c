package com.sysaro.push.core;

public final class R {

    private R() {
    }
}
