package com.sysaro.push.vivo;

public final class R {

    private R() {
    }
}
