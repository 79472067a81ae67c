package com.sysaro.push.mi;

public final class R {

    private R() {
    }

}
