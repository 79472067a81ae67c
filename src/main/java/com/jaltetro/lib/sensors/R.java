package com.jaltetro.lib.sensors;

public final class R {

    private R() {
        // 禁止实例化
    }
}
